package standin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.Knot;

/**
 * What the parts' tests share: a start of the stand-in client as the README's start command makes
 * it, and reading what it printed and wrote.
 */
public final class Start {
    public static final Path CONFIG = Path.of("config", "ahguard.properties");

    private Start() {
    }

    /**
     * Runs the commands, one a line, through a new start of the game client that prints into
     * output, and returns the loader it ran in.
     */
    public static ClassLoader launch(String game, ByteArrayOutputStream output, String... commands) throws Exception {
        byte[] input = (String.join("\n", commands) + "\n").getBytes(StandardCharsets.UTF_8);
        return Knot.launch(game, new ByteArrayInputStream(input), new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    public static String run(String game, String... commands) throws Exception {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        launch(game, output, commands);
        return output.toString(StandardCharsets.UTF_8);
    }

    /**
     * The lines must stand one after the other in the output.
     */
    public static void assertPrints(String output, String... lines) {
        String expected = String.join("\n", lines);
        assertTrue(output.contains(expected), () -> "expected\n" + expected + "\nin\n" + output);
    }

    public static Properties config() throws Exception {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(CONFIG)) {
            properties.load(reader);
        }
        return properties;
    }
}
