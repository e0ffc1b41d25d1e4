package com.obnevio.ahguard;

import static standin.Start.CONFIG;
import static standin.Start.assertPrints;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * How the hooks shared by 002 and 003 read a price: a labelled price wins, and a bare amount counts
 * only in an auction or shop context, from the title or a tooltip line.
 */
class PriceRulesTest {
    @Test
    void aLabelledPriceWinsAndABareAmountCountsOnlyInAnAuctionContext() throws Exception {
        // This is the class's only test, so it clears the config itself.
        Files.deleteIfExists(CONFIG);
        String output = GuardJobs.run("buy Chest | Sword | $300,000", "buy Chest | Sword | Seller: Bob | $300,000", "buy Market | Sword | $300,000",
                "buy Auction House | Sword | $500,000 | Price: $50k", "buy Chest | Sword | Price: 1,250k", "buy Chest | Sword | Price: $100,000");
        // The same six purchases and outcomes as 001's price rules, with the screen printed under
        // its intermediary name.
        assertPrints(output, "[screen] class_465 \"Chest\"", "[server] slot 0 PICKUP",
                "[screen] class_465 \"Chest\"", "[sound] entity.villager.no");
        assertPrints(output, "[screen] class_465 \"Market\"", "[sound] entity.villager.no");
        // Labelled $50k wins over bare $500,000 and passes; labelled 1,250k is read as 1,250,000
        // and blocked.
        assertPrints(output, "[screen] class_465 \"Auction House\"", "[server] slot 0 PICKUP",
                "[screen] class_465 \"Chest\"", "[sound] entity.villager.no", "[chat] [AH Guard] Blocked $1,250,000 auction click.");
        assertPrints(output, "[screen] class_465 \"Chest\"", "[server] slot 0 PICKUP\n");
    }
}
