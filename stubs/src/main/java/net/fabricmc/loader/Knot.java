// Stand-in for Fabric Loader: a launcher class loader over the class path that finds each mod's
// fabric.mod.json, weaves the mixins its mixin configs list into their targets before they load,
// and then, inside that loader, creates each client entrypoint and calls onInitializeClient().
package net.fabricmc.loader;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

import org.spongepowered.asm.mixin.Weaver;

public final class Knot extends URLClassLoader {
    /**
     * The mixins of each target class, by internal name.
     */
    private final Map<String, List<byte[]>> mixins = new HashMap<>();

    private Knot(URL[] classPath) throws IOException {
        super(classPath, getPlatformClassLoader());
        for (JsonObject mod : mods(this)) {
            // A mod with no mixins field fails here on a null array; Fabric Loader treats that
            // field as optional.
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                JsonObject json = json(getResource(config.getAsString()));
                String prefix = json.get("package").getAsString().replace('.', '/') + "/";
                // Only the config's client list is woven; Mixin also applies the common mixins
                // list.
                for (JsonElement name : json.getAsJsonArray("client")) {
                    byte[] mixin = bytes(prefix + name.getAsString() + ".class");
                    for (String target : Weaver.targets(mixin)) {
                        mixins.computeIfAbsent(target, key -> new ArrayList<>()).add(mixin);
                    }
                }
            }
        }
    }

    /**
     * The start command: args[0] names the game client class.
     */
    public static void main(String[] args) throws Exception {
        launch(args[0], System.in, new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
    }

    /**
     * Starts the game client in a new loader over this class path, reading commands from the input
     * until it ends, and returns that loader.
     */
    public static ClassLoader launch(String game, InputStream input, PrintStream output) throws Exception {
        List<URL> classPath = new ArrayList<>();
        if (Knot.class.getClassLoader() instanceof URLClassLoader loader) {
            Collections.addAll(classPath, loader.getURLs());
        } else {
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                classPath.add(new File(entry).toURI().toURL());
            }
        }
        Knot knot = new Knot(classPath.toArray(URL[]::new));
        knot.loadClass("standin.Client").getMethod("run", String.class, InputStream.class, PrintStream.class)
                .invoke(null, game, input, output);
        return knot;
    }

    /**
     * Called inside the loader once the game is up: creates each mod's client entrypoint, calls
     * onInitializeClient(), then lets the mods register their client commands.
     */
    public static void initializeClient(CommandDispatcher<FabricClientCommandSource> dispatcher) throws Exception {
        ClassLoader loader = Knot.class.getClassLoader();
        for (JsonObject mod : mods(loader)) {
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) loader.loadClass(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
        }
        // The command build context is passed as null here, where Fabric API passes the game's.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        String path = name.replace('.', '/');
        byte[] bytes;
        try {
            bytes = bytes(path + ".class");
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        List<byte[]> woven = mixins.get(path);
        if (woven != null) {
            bytes = Weaver.weave(bytes, woven);
        }
        return defineClass(name, bytes, 0, bytes.length);
    }

    private byte[] bytes(String resource) throws IOException {
        try (InputStream in = getResourceAsStream(resource)) {
            if (in == null) {
                throw new FileNotFoundException(resource);
            }
            return in.readAllBytes();
        }
    }

    private static List<JsonObject> mods(ClassLoader loader) throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            mods.add(json(url));
        }
        return mods;
    }

    private static JsonObject json(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
