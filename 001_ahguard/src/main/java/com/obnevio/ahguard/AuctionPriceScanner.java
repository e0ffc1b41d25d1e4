/*
 * Reads the price of an item in a container slot by turning its tooltip into plain text and
 * scanning each line with two patterns. A line that names the price, such as "Price: $1,250k",
 * wins whatever screen is open. A bare "$amount" is used only when the open screen's title or some
 * tooltip line points to an auction or shop. Separators are stripped from the digits, and the
 * digits are passed with their suffix to AhGuardClient.parseAmount, so "1,250" plus "k" becomes
 * "1250k".
 */
package com.obnevio.ahguard;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public final class AuctionPriceScanner {
    /**
     * A label is required, while the colon and dollar sign are optional. Group 1 captures digits
     * with comma, dot, underscore or space separators, and group 2 captures an optional magnitude
     * suffix.
     */
    private static final Pattern LABELED_PRICE = Pattern.compile("(?i)\\b(?:price|cost|display price|buy now)\\s*:?\\s*\\$?\\s*([0-9][0-9,._ ]*)([kmbtq]?)\\b");
    /**
     * The unlabelled form needs a dollar sign, then the same digit and suffix groups.
     */
    private static final Pattern MONEY_AMOUNT = Pattern.compile("(?i)\\$\\s*([0-9][0-9,._\\s]*)([kmbtq]?)\\b");

    private AuctionPriceScanner() {
    }

    /**
     * Returns null for a missing or empty slot, or when no usable price is found.
     */
    public static Long priceFrom(Slot slot) {
        if (slot == null || !slot.hasItem()) {
            return null;
        }

        ItemStack stack = slot.getItem();
        if (stack.isEmpty()) {
            return null;
        }

        // Without a loaded level, the tooltip is built with the empty context.
        Minecraft minecraft = Minecraft.getInstance();
        List<Component> lines = stack.getTooltipLines(
                minecraft.level == null ? Item.TooltipContext.EMPTY : Item.TooltipContext.of(minecraft.level),
                minecraft.player,
                TooltipFlag.NORMAL
        );

        // The screen title sets the starting value of the context flag. Tooltip lines below can
        // only turn it on, never off.
        boolean auctionContext = isProtectedPurchaseScreen(minecraft);
        Long labeledPrice = null;
        Long fallbackPrice = null;
        // Each later match replaces the value found before it, so the last labelled line and the
        // last unlabelled money line are the ones kept.
        for (Component component : lines) {
            String line = component.getString();
            String normalized = line.toLowerCase(Locale.ROOT);
            auctionContext |= normalized.contains("seller:")
                    || normalized.contains("time left:")
                    || normalized.contains("auction")
                    || normalized.contains("quick buy");

            Matcher labeled = LABELED_PRICE.matcher(line);
            if (labeled.find()) {
                labeledPrice = AhGuardClient.parseAmount(labeled.group(1).replace(",", "").replace("_", "").replace(" ", "") + labeled.group(2));
                // A labelled line is not also scanned for a bare amount.
                continue;
            }

            Matcher amount = MONEY_AMOUNT.matcher(line);
            if (amount.find()) {
                fallbackPrice = AhGuardClient.parseAmount(amount.group(1).replace(",", "").replace("_", "").replace(" ", "") + amount.group(2));
            }
        }

        if (labeledPrice != null) {
            return labeledPrice;
        }
        // Fall back to the last "$amount" only in recognised auction/market/shop contexts.
        return auctionContext ? fallbackPrice : null;
    }

    /**
     * Tests the lower-cased title of the open screen. It looks for the substrings auction, market,
     * quick buy, shop and store, and checks for exact equality with "ah" and "buy". Returns false
     * when no screen is open.
     */
    private static boolean isProtectedPurchaseScreen(Minecraft minecraft) {
        if (ClientScreens.current() == null) {
            return false;
        }
        String title = ClientScreens.current().getTitle().getString().toLowerCase(Locale.ROOT);
        return title.contains("auction")
                || title.equals("ah")
                || title.contains("market")
                || title.contains("quick buy")
                || title.contains("shop")
                || title.contains("store")
                || title.equals("buy");
    }
}
