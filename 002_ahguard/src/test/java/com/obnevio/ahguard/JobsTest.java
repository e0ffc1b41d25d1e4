package com.obnevio.ahguard;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.Knot;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each job as the README's start command runs it: the stand-in loader weaves the mixins and starts
 * the mod, the commands go in, and the printed events are checked.
 */
class JobsTest {
    static final Path CONFIG = Path.of("config", "ahguard.properties");

    static String run(String... commands) throws Exception {
        return Knot.run("standin.IntermediaryGame", String.join("\n", commands) + "\n");
    }

    static void assertPrints(String output, String... lines) {
        String expected = String.join("\n", lines);
        assertTrue(output.contains(expected), () -> "expected\n" + expected + "\nin\n" + output);
    }

    @BeforeEach
    void freshConfig() throws Exception {
        Files.deleteIfExists(CONFIG);
    }

    @Test
    void commandOpensTheMenu() throws Exception {
        String output = run("say /ahguard", "say hello");
        assertPrints(output, "[screen] none", "[screen] AhGuardScreen \"Chest\"", "[sound] block.trial_spawner.spawn_item_begin");
        assertPrints(output, "[server] hello", "[screen] none");
    }
}
