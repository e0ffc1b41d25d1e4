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
        return Knot.run("standin.MojangGame", String.join("\n", commands) + "\n");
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
    void guardInChatOpensTheMenu() throws Exception {
        String output = run("say /guard", "look 178 128", "say hello");
        assertPrints(output, "[screen] ChatScreen \"Chat screen\"", "[screen] none", "[screen] AhGuardScreen \"Guard\"",
                "[sound] block.trial_spawner.spawn_item_begin", "text 154,94 \"Guard\"");
        assertPrints(output, "item 178,128 player_head", "item 196,128 emerald");
        assertPrints(output, "tooltip \"ᴀʜ ɢᴜᴀʀᴅ ᴏɴ\" / \"\" / \"ʏᴏᴜ ᴀʀᴇ ꜱᴀꜰᴇ ꜰʀᴏᴍ ʙᴜʏɪɴɢ ɪᴛᴇᴍꜱ ᴀʙᴏᴠᴇ $100,000\"");
        assertPrints(output, "[screen] ChatScreen \"Chat screen\"", "[server] hello", "[screen] none");
    }
}
