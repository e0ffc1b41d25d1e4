package com.obnevio.ahguard;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Reads a purchase price from a slot's tooltip, as 001 reads it. A labelled price always wins; a
 * bare "$amount" counts only when the screen title or a tooltip line suggests an auction or shop.
 */
public final class AuctionPriceScanner {
    /**
     * The label's colon and "$" are optional; digits may hold ",", ".", "_" or spaces, followed by
     * at most one k, m, b, t or q.
     */
    private static final Pattern LABELED_PRICE = Pattern.compile("(?i)\\b(?:price|cost|display price|buy now)\\s*:?\\s*\\$?\\s*([0-9][0-9,._ ]*)([kmbtq]?)\\b");
    private static final Pattern MONEY_AMOUNT = Pattern.compile("(?i)\\$\\s*([0-9][0-9,._\\s]*)([kmbtq]?)\\b");

    private AuctionPriceScanner() {
    }

    /**
     * Returns null for an empty slot, when no price is found, or when only a bare amount is found
     * outside an auction context.
     */
    public static Long priceFrom(class_1735 slot) {
        if (slot == null || !slot.method_7681()) {
            return null;
        }
        class_1799 stack = slot.method_7677();
        class_310 client = class_310.method_1551();
        // When field_1687 is null the tooltip is built without it, so the call never receives null
        // there.
        List<class_2561> lines = stack.method_7950(
                client.field_1687 == null ? class_1792.class_9635.field_51353 : class_1792.class_9635.method_59528(client.field_1687),
                client.field_1724,
                class_1836.field_41070);

        // The title can only set the flag; the tooltip lines can only add to it, never clear it.
        boolean auctionContext = isProtectedPurchaseScreen(client);
        Long labeledPrice = null;
        Long fallbackPrice = null;
        for (class_2561 text : lines) {
            String line = text.getString();
            String normalized = line.toLowerCase(Locale.ROOT);
            // Context words are matched anywhere in the lowercased line, whether or not that line
            // holds a price.
            auctionContext |= normalized.contains("seller:")
                    || normalized.contains("time left:")
                    || normalized.contains("auction")
                    || normalized.contains("quick buy");
            // The last labelled price wins, and its line is never read as a bare amount.
            Matcher labeled = LABELED_PRICE.matcher(line);
            if (labeled.find()) {
                labeledPrice = amount(labeled);
                continue;
            }
            Matcher amount = MONEY_AMOUNT.matcher(line);
            if (amount.find()) {
                // A later bare amount replaces an earlier one.
                fallbackPrice = amount(amount);
            }
        }
        if (labeledPrice != null) {
            return labeledPrice;
        }
        // Context is judged after every line, so a "Seller:" line below the price still counts.
        return auctionContext ? fallbackPrice : null;
    }

    private static Long amount(Matcher matcher) {
        // Only commas, underscores and spaces are stripped and the dot is kept: "1,250" + "k"
        // reaches parseAmount as "1250k", which is 1,250,000.
        return AhGuardClient.parseAmount(matcher.group(1).replace(",", "").replace("_", "").replace(" ", "") + matcher.group(2));
    }

    private static boolean isProtectedPurchaseScreen(class_310 client) {
        if (client.field_1755 == null) {
            return false;
        }
        // "ah" and "buy" must be the whole title; the other words may appear anywhere in it.
        String title = client.field_1755.method_25440().getString().toLowerCase(Locale.ROOT);
        return title.contains("auction")
                || title.equals("ah")
                || title.contains("market")
                || title.contains("quick buy")
                || title.contains("shop")
                || title.contains("store")
                || title.equals("buy");
    }
}
