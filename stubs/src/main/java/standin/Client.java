// The stand-in game client, the part that both naming sets share: it reads the player's commands
// from standard input, one a line, and prints what the player sees and what reaches the server.
// Tasks handed to the client's execute run after each line, as the game runs them between frames.
// It is no game: no renderer, no network, no world simulation.
package standin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.Knot;

public final class Client {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 270;
    public static final int ESCAPE = 256;
    public static final int ENTER = 257;
    public static final GameProfile PLAYER = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player");
    public static final CommandDispatcher<FabricClientCommandSource> COMMANDS = new CommandDispatcher<>();

    private static final Queue<Runnable> TASKS = new ArrayDeque<>();
    private static PrintStream out = System.out;
    private static double pointerX = -1;
    private static double pointerY = -1;

    private Client() {
    }

    /**
     * Starts the game client that the class names, initialises the mods and reads commands until the
     * input ends.
     */
    public static void run(String game, InputStream input, PrintStream output) throws Exception {
        out = output;
        Game client = (Game) Class.forName(game).getConstructor().newInstance();
        Knot.initializeClient(COMMANDS);
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            command(client, line.trim());
            runTasks();
        }
    }

    public static void runTasks() {
        for (Runnable task = TASKS.poll(); task != null; task = TASKS.poll()) {
            task.run();
        }
    }

    private static void command(Game game, String line) {
        String[] words = line.split("\\s+");
        String rest = line.substring(words[0].length()).trim();
        View screen = game.screen();
        switch (words[0]) {
            case "say" -> {
                if (screen == null || !screen.type(rest)) {
                    game.chat();
                    game.screen().type(rest);
                }
                game.screen().key(ENTER);
            }
            case "chat" -> game.chat();
            case "look" -> game.look(words.length > 2 ? Integer.parseInt(words[1]) : -1, words.length > 2 ? Integer.parseInt(words[2]) : -1);
            case "at" -> game.at(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), line.endsWith(" nether"));
            case "buy" -> {
                boolean shift = rest.startsWith("shift ");
                List<String> parts = Arrays.stream((shift ? rest.substring(6) : rest).split("\\|")).map(String::trim).toList();
                game.buy(parts.get(0), parts.subList(1, parts.size()), shift);
            }
            case "click", "drag", "release", "esc" -> {
                double fromX = pointerX;
                double fromY = pointerY;
                if (words.length > 2) {
                    pointerX = Double.parseDouble(words[1]);
                    pointerY = Double.parseDouble(words[2]);
                }
                if (screen == null) {
                    return;
                }
                switch (words[0]) {
                    case "click" -> screen.click(pointerX, pointerY, line.endsWith(" right") ? 1 : 0);
                    case "drag" -> screen.drag(pointerX, pointerY, pointerX - fromX, pointerY - fromY);
                    case "release" -> screen.release(pointerX, pointerY);
                    default -> screen.key(ESCAPE);
                }
            }
            case "" -> {
            }
            default -> print("unknown command: " + words[0]);
        }
    }

    public static void print(String event) {
        out.println(event);
    }

    public static void execute(Runnable task) {
        TASKS.add(task);
    }

    /**
     * A line that chat sends: a slash command the client command dispatcher knows runs here, and
     * anything else goes to the server.
     */
    public static void send(String message) {
        if (!message.startsWith("/") || !COMMANDS.execute(message.substring(1), null)) {
            print("[server] " + message);
        }
    }

    public static void screenChanged(View screen) {
        print(screen == null ? "[screen] none" : "[screen] " + screen.getClass().getSimpleName() + " \"" + screen.title() + "\"");
    }

    /**
     * The game's own client in one naming set, as the commands use it.
     */
    public interface Game {
        View screen();

        /**
         * Opens an empty chat screen.
         */
        void chat();

        /**
         * Draws one frame with the pointer at x, y, the screen and then the HUD, and prints it.
         */
        void look(int x, int y);

        void at(int x, int y, int z, boolean nether);

        /**
         * The server opens a container with one item whose tooltip shows the lines; the player
         * clicks it.
         */
        void buy(String title, List<String> lines, boolean shift);
    }

    /**
     * A screen, as the commands use it.
     */
    public interface View {
        String title();

        void click(double x, double y, int button);

        /**
         * Types the text into the screen's input box, if it has one, and says whether it had.
         */
        default boolean type(String text) {
            return false;
        }

        default void drag(double x, double y, double deltaX, double deltaY) {
        }

        default void release(double x, double y) {
        }

        void key(int key);
    }
}
