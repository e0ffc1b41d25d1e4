/*
 * Pins down the parsing and clamping rules under the end-to-end jobs, calling MoneyParser and
 * RegionGrid directly and running the game for price reading, config and HUD bounds. Game runs
 * reuse JobsTest.run. Each test starts from a deleted config, but successive runs within one test
 * share the file, which the clamp and drag tests rely on.
 */
package com.obnevio.ahguard;

import static com.obnevio.ahguard.JobsTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static standin.Start.CONFIG;
import static standin.Start.assertPrints;
import static standin.Start.config;

import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on: amounts, pay commands, price reading, the region grid, the config
 * file and the HUD's bounds.
 */
class RulesTest {
    @BeforeEach
    void freshConfig() throws Exception {
        Files.deleteIfExists(CONFIG);
    }

    @Test
    void amountsTakeSeparatorsAndSuffixesAndAreCapped() {
        // Suffixes ignore case and may follow a fraction: 2.5k is 2,500 and 3B is 3,000,000,000;
        // commas, spaces and a leading $ are dropped.
        assertEquals(2_500L, MoneyParser.parseAmount("2.5k"));
        assertEquals(1_000_000L, MoneyParser.parseAmount("1,000,000"));
        assertEquals(1_000L, MoneyParser.parseAmount("$ 1 000"));
        assertEquals(3_000_000_000L, MoneyParser.parseAmount("3B"));
        assertEquals(100_000_000_000_000L, MoneyParser.parseAmount("1q"));
        assertNull(MoneyParser.parseAmount("abc"));
        // Negative, doubled-suffix, empty and null input all give null rather than zero.
        assertNull(MoneyParser.parseAmount("-5"));
        assertNull(MoneyParser.parseAmount("5mm"));
        assertNull(MoneyParser.parseAmount(""));
        assertNull(MoneyParser.parseAmount(null));
    }

    @Test
    void payCommandsNeedAPlayerAndAnAmount() {
        // The slash is optional and the amount parses as above, so $1,500 is 1,500; a missing
        // amount, an extra word or another command name gives null.
        assertEquals(5_000_000L, MoneyParser.payAmountFromCommand("/pay Bob 5m"));
        assertEquals(1_500L, MoneyParser.payAmountFromCommand("pay Bob $1,500"));
        assertNull(MoneyParser.payAmountFromCommand("/pay Bob"));
        assertNull(MoneyParser.payAmountFromCommand("/payall Bob 5"));
        assertNull(MoneyParser.payAmountFromCommand("/pay Bob 5m now"));
        assertNull(MoneyParser.payAmountFromCommand("/msg Bob 5m"));
    }

    @Test
    void aLabelledPriceWinsAndABareAmountCountsOnlyInAnAuctionContext() throws Exception {
        // Against the default 100,000: a bare $300,000 in a Chest passes, but a Seller: line or a
        // Market title blocks it; a labelled $50k beats a bare $500,000 and passes; a labelled
        // 1,250k is blocked with no context; a labelled $100,000 equals the limit and passes.
        String output = run("buy Chest | Sword | $300,000", "buy Chest | Sword | Seller: Bob | $300,000", "buy Market | Sword | $300,000",
                "buy Auction House | Sword | $500,000 | Price: $50k", "buy Chest | Sword | Price: 1,250k", "buy Chest | Sword | Price: $100,000");
        assertPrints(output, "[screen] AbstractContainerScreen \"Chest\"", "[server] slot 0 PICKUP",
                "[screen] AbstractContainerScreen \"Chest\"", "[sound] entity.villager.no");
        assertPrints(output, "[screen] AbstractContainerScreen \"Market\"", "[sound] entity.villager.no");
        assertPrints(output, "[screen] AbstractContainerScreen \"Auction House\"", "[server] slot 0 PICKUP",
                "[screen] AbstractContainerScreen \"Chest\"", "[sound] entity.villager.no",
                "[chat] ah guard just saved you from buying an item over $1,250,000!");
        // The trailing newline makes this the last event printed.
        assertPrints(output, "[screen] AbstractContainerScreen \"Chest\"", "[server] slot 0 PICKUP\n");
    }

    @Test
    void regionGridCellsAndBounds() {
        // Nine 50,000-wide cells cover -225,000 to 224,999, matching (x + 225,000) / 50,000
        // rounded down: -175,001 gives 49,999/50,000 = 0 and 0 gives 4; outside gives -1.
        assertEquals(0, RegionGrid.cellIndex(-225_000));
        assertEquals(0, RegionGrid.cellIndex(-175_001));
        assertEquals(1, RegionGrid.cellIndex(-175_000));
        assertEquals(4, RegionGrid.cellIndex(0));
        assertEquals(8, RegionGrid.cellIndex(224_999));
        assertEquals(-1, RegionGrid.cellIndex(225_000));
        assertEquals(-1, RegionGrid.cellIndex(-225_001));
        assertEquals(RegionGrid.Region.OC, RegionGrid.regionAt(-225_000, -225_000));
        assertEquals(RegionGrid.Region.EW, RegionGrid.regionAt(-150_000, 200_000));
        // One coordinate past the grid makes the whole position OUTSIDE.
        assertEquals(RegionGrid.Region.OUTSIDE, RegionGrid.regionAt(0, 300_000));
    }

    @Test
    void configDefaultsAndClamps() throws Exception {
        // An empty script only starts the mod, which writes the default config.
        run();
        Properties defaults = config();
        assertEquals("true", defaults.getProperty("ahEnabled"));
        assertEquals("100000", defaults.getProperty("ahLimit"));
        assertEquals("100000", defaults.getProperty("payLimit"));
        assertEquals("OFF", defaults.getProperty("navigationMode"));
        assertEquals("3", defaults.getProperty("navigationHudX"));
        // On the next start an unparsable limit falls back to 100000, the mode matches ignoring
        // case, X is floored at 0 and scale capped at 2.0, while a valid payEnabled is kept.
        Files.writeString(CONFIG, "ahLimit=lots\nnavigationMode=region\nnavigationHudX=-4\nnavigationHudScale=5\npayEnabled=false\n");
        run();
        Properties clamped = config();
        assertEquals("100000", clamped.getProperty("ahLimit"));
        assertEquals("REGION", clamped.getProperty("navigationMode"));
        assertEquals("0", clamped.getProperty("navigationHudX"));
        assertEquals("2.0", clamped.getProperty("navigationHudScale"));
        assertEquals("false", clamped.getProperty("payEnabled"));
        // An unknown mode falls back to OFF and scale 0.1 is raised to 0.5.
        Files.writeString(CONFIG, "navigationMode=SIDEWAYS\nnavigationHudScale=0.1\n");
        run();
        assertEquals("OFF", config().getProperty("navigationMode"));
        assertEquals("0.5", config().getProperty("navigationHudScale"));
    }

    @Test
    void hudDragStaysOnScreenAndScaleWithinBounds() throws Exception {
        // Dragging far past the corner stops at 411,248 so the HUD stays on screen.
        run("say /guard", "click 232 128", "esc", "chat", "click 20 15", "drag 1000 1000", "release 1000 1000");
        assertEquals("411", config().getProperty("navigationHudX"));
        assertEquals("248", config().getProperty("navigationHudY"));
        // From 411,248 the body dragged to -500,-500 stops at 0,0; the resize handle near 69,3 is
        // then dragged out and scale stops at 2.0.
        run("chat", "click 420 255", "drag -500 -500", "release -500 -500", "click 69 3", "drag 300 -300", "release 300 -300");
        Properties config = config();
        assertEquals("0", config.getProperty("navigationHudX"));
        assertEquals("0", config.getProperty("navigationHudY"));
        assertEquals("2.0", config.getProperty("navigationHudScale"));
        // At scale 2 the handle sits near 138,44; dragging it to 1,1 shrinks scale to its 0.5
        // floor.
        run("chat", "click 138 44", "drag 1 1", "release 1 1");
        assertEquals("0.5", config().getProperty("navigationHudScale"));
    }
}
