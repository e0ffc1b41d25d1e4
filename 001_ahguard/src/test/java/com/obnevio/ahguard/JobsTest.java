/*
 * Checks the 001 features end to end by feeding scripts of typed commands to the game and matching
 * the events it prints: opening the menu by chat or by the registered command, the auction and pay
 * guards with their limits, the navigation HUD and the region map. Saved properties are then read
 * back through config(). Menu places recur across tests: 178 128 is the head, 196 128 the emerald,
 * 232 128 the compass, and 268 128 and 286 128 the pay guard's toggle and limit.
 */
package com.obnevio.ahguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Start.CONFIG;
import static standin.Start.assertPrints;
import static standin.Start.config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Start;

/**
 * Each job as the README's start command runs it: the stand-in loader weaves the mixins and starts
 * the mod, the commands go in, and the printed events are checked.
 */
class JobsTest {
    /**
     * Also used by RulesTest through a static import; returns everything the run printed as one
     * string.
     */
    static String run(String... commands) throws Exception {
        return Start.run("standin.MojangGame", commands);
    }

    /**
     * Without this, a setting saved by an earlier test, such as ahEnabled=false, would carry into
     * the next one.
     */
    @BeforeEach
    void freshConfig() throws Exception {
        Files.deleteIfExists(CONFIG);
    }

    @Test
    void guardInChatOpensTheMenu() throws Exception {
        // The /guard line is consumed and never reaches the server, while the later hello is sent
        // normally because no amount prompt is open.
        String output = run("say /guard", "look 178 128", "say hello");
        assertPrints(output, "[screen] ChatScreen \"Chat screen\"", "[screen] none", "[screen] AhGuardScreen \"Guard\"",
                "[sound] block.trial_spawner.spawn_item_begin", "text 154,94 \"Guard\"");
        assertPrints(output, "item 178,128 player_head", "item 196,128 emerald");
        assertPrints(output, "tooltip \"ᴀʜ ɢᴜᴀʀᴅ ᴏɴ\" / \"\" / \"ʏᴏᴜ ᴀʀᴇ ꜱᴀꜰᴇ ꜰʀᴏᴍ ʙᴜʏɪɴɢ ɪᴛᴇᴍꜱ ᴀʙᴏᴠᴇ $100,000\"");
        assertPrints(output, "[screen] ChatScreen \"Chat screen\"", "[server] hello", "[screen] none");
    }

    @Test
    void registeredGuardCommandOpensTheMenu() throws Exception {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // launch returns the loader holding the game and mod classes, so Client is reached by
        // reflection rather than a direct reference.
        ClassLoader game = Start.launch("standin.MojangGame", output);
        Class<?> client = game.loadClass("standin.Client");
        Object commands = client.getField("COMMANDS").get(null);
        assertEquals(true, commands.getClass().getMethod("execute", String.class, Object.class).invoke(commands, "guard", null));
        client.getMethod("runTasks").invoke(null);
        assertPrints(output.toString(StandardCharsets.UTF_8), "[screen] AhGuardScreen \"Guard\"", "[sound] block.trial_spawner.spawn_item_begin");
    }

    @Test
    void headTogglesTheAuctionGuard() throws Exception {
        // One click flips ahEnabled from its default true to false.
        String output = run("say /guard", "click 178 128", "look 178 128");
        assertPrints(output, "[sound] block.comparator.click", "text 154,94 \"Guard\"");
        assertPrints(output, "tooltip \"ᴀʜ ɢᴜᴀʀᴅ ᴏꜰꜰ\"");
        assertEquals("false", config().getProperty("ahEnabled"));
    }

    @Test
    void auctionLimitIsTypedInChat() throws Exception {
        // Script: guard off, open the prompt, answer 250k, open it again, answer abc, then hover
        // the head; each answer reopens the menu.
        String output = run("say /guard", "click 178 128", "click 196 128", "say 250k", "click 196 128", "say abc", "look 178 128");
        assertPrints(output, "[chat] ᴛʏᴘᴇ ᴛʜᴇ $ ᴀᴍᴏᴜɴᴛ ɪɴ ᴄʜᴀᴛ", "[screen] ChatScreen \"Chat screen\"",
                "[sound] entity.illusioner.prepare_mirror", "[screen] none", "[screen] AhGuardScreen \"Guard\"");
        assertPrints(output, "[chat] ɪɴᴠᴀʟɪᴅ ᴀᴍᴏᴜɴᴛ. ᴛʀʏ 100k, 1m, ᴏʀ 1b.", "[screen] none", "[screen] AhGuardScreen \"Guard\"");
        assertPrints(output, "tooltip \"ᴀʜ ɢᴜᴀʀᴅ ᴏɴ\" / \"\" / \"ʏᴏᴜ ᴀʀᴇ ꜱᴀꜰᴇ ꜰʀᴏᴍ ʙᴜʏɪɴɢ ɪᴛᴇᴍꜱ ᴀʙᴏᴠᴇ $250,000\"");
        assertFalse(output.contains("[server]"));
        // Neither answer reaches the server, and 250k is stored expanded as 250000.
        assertEquals("250000", config().getProperty("ahLimit"));
    }

    @Test
    void closingChatEndsTheAmountPrompt() throws Exception {
        // Escape closes chat while the prompt waits, so the later hello is sent instead of being
        // read as an amount.
        String output = run("say /guard", "click 196 128", "esc", "say hello");
        assertPrints(output, "[screen] ChatScreen \"Chat screen\"", "[screen] none", "[screen] ChatScreen \"Chat screen\"", "[server] hello");
        assertFalse(output.contains("ɪɴᴠᴀʟɪᴅ"));
    }

    @Test
    void auctionGuardBlocksAClickOverTheLimit() throws Exception {
        // Against the default 100,000 limit, $300,000 is blocked, the shift variant passes as
        // QUICK_MOVE, and $100,000 equals the limit and passes as PICKUP.
        String output = run("buy Auction House | Diamond Sword | Price: $300,000", "buy shift Auction House | Diamond Sword | Price: $300,000",
                "buy Auction House | Diamond Sword | Price: $100,000");
        assertPrints(output, "[screen] AbstractContainerScreen \"Auction House\"", "[sound] entity.villager.no",
                "[chat] ah guard just saved you from buying an item over $300,000!", "[chat] ", "[chat] discord.gg/exampleserver",
                "[screen] AbstractContainerScreen \"Auction House\"", "[server] slot 0 QUICK_MOVE",
                "[screen] AbstractContainerScreen \"Auction House\"", "[server] slot 0 PICKUP");
    }

    @Test
    void payGuardBlocksAPaymentAtOrOverItsLimit() throws Exception {
        String output = run("say /guard", "click 268 128", "click 268 128", "click 286 128", "say 2m", "esc",
                "say /pay Bob 5m", "say /pay Bob 2m", "say /pay Bob 50k");
        assertPrints(output, "[chat] pay guard just saved you from sending $5,000,000!");
        // Unlike the auction guard, the pay guard also blocks a payment equal to its limit.
        assertPrints(output, "[chat] pay guard just saved you from sending $2,000,000!");
        assertPrints(output, "[server] /pay Bob 50k");
        assertFalse(output.contains("[server] /pay Bob 5m") || output.contains("[server] /pay Bob 2m"));
        assertEquals("2000000", config().getProperty("payLimit"));
    }

    @Test
    void payGuardToggles() throws Exception {
        String output = run("say /guard", "click 268 128", "esc", "say /pay Bob 5m");
        assertPrints(output, "[server] /pay Bob 5m");
        assertEquals("false", config().getProperty("payEnabled"));
    }

    @Test
    void navigationCyclesAndTheHudShowsRegionAndCoordinates() throws Exception {
        // Three compass clicks cycle navigationMode from OFF through two modes and back to OFF:
        // the first shows the region name, the second adds coordinate rows for both dimensions.
        String output = run("say /guard", "click 232 128", "esc", "look", "say /guard", "click 232 128", "esc",
                "at -30000 70 120000", "look", "at 100 64 -50 nether", "look", "say /guard", "click 232 128", "esc", "look");
        assertPrints(output, "[sound] block.trial_spawner.spawn_mob", "item 6,6 compass", "text 26,10 \"NA East\"", "[screen] ChatScreen");
        // At overworld X -30000, Z 120000 the Nether row shows -30000/8 = -3750 and 120000/8 =
        // 15000, Y unchanged; rows sit 19 pixels apart.
        assertPrints(output, "text 26,10 \"Overworld  X -30000  Y 70  Z 120000\"", "item 6,25 netherrack",
                "text 26,29 \"Nether  X -3750  Y 70  Z 15000\"", "item 6,44 compass", "text 26,48 \"EU Central\"");
        // In the Nether at X 100, Z -50, the overworld row shows 100*8 = 800 and -50*8 = -400.
        assertPrints(output, "text 26,10 \"Overworld  X 800  Y 64  Z -400\"");
        assertTrue(output.endsWith("[sound] block.trial_spawner.spawn_mob\n"), output);
        assertEquals("OFF", config().getProperty("navigationMode"));
    }

    @Test
    void hudMovesAndResizesWhileChatIsOpen() throws Exception {
        String output = run("say /guard", "click 232 128", "esc", "chat", "click 20 15", "drag 200 100", "release 200 100", "look",
                "click 250 108", "drag 321 132", "release 321 132", "look");
        // Dragging from 20,15 to 200,100 moves the HUD by 180,85, from 3,3 to 183,88; the compass
        // sits 3 in (186,91) and the text 23,7 in (206,95), offsets that double at scale 2: 189,94
        // and 229,102.
        assertPrints(output, "item 186,91 compass", "text 206,95 \"NA East\"", "item 189,94 compass", "text 229,102 \"NA East\"");
        Properties config = config();
        assertEquals(183, Integer.parseInt(config.getProperty("navigationHudX")));
        assertEquals(88, Integer.parseInt(config.getProperty("navigationHudY")));
        assertEquals(2.0F, Float.parseFloat(config.getProperty("navigationHudScale")));
    }

    @Test
    void rightClickOnTheCompassOpensTheRegionMap() throws Exception {
        String output = run("say /guard", "click 232 128 right", "look 240 130", "esc");
        assertPrints(output, "[sound] block.comparator.click", "[screen] RegionMapScreen");
        assertPrints(output, "text 234,125 \"NE\"");
        assertPrints(output, "tooltip \"NE = NA EAST\"", "[screen] AhGuardScreen \"Guard\"");
    }

    @Test
    void olderKeysAreCarriedOver() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "enabled=false\nlimit=2m\n");
        assertPrints(run("say /guard", "look 178 128"), "tooltip \"ᴀʜ ɢᴜᴀʀᴅ ᴏꜰꜰ\" / \"\" / \"ʏᴏᴜ ᴀʀᴇ ꜱᴀꜰᴇ ꜰʀᴏᴍ ʙᴜʏɪɴɢ ɪᴛᴇᴍꜱ ᴀʙᴏᴠᴇ $2,000,000\"");
        Properties config = config();
        assertEquals("false", config.getProperty("ahEnabled"));
        assertEquals("2000000", config.getProperty("ahLimit"));
        // The old keys are gone once their values sit under ahEnabled and ahLimit.
        assertFalse(config.containsKey("enabled") || config.containsKey("limit"));
    }
}
