/*
 * Keeps the guard's on/off flag and purchase limit as static state, loads them from
 * config/ahguard.properties when the client starts, and rewrites that file after each change. The
 * ahprotection client command and consumeLocalCommand both open AhGuardScreen. The screen's limit
 * card calls startChatAmountInput, which sets a flag so the next chat line is handed to
 * consumeChatAmount, parsed by parseAmount and stored. After that, reopenAfterChatIfNeeded shows
 * the screen again, once for each consumed line. blocked and format build the chat message shown
 * when a price exceeds the limit.
 */
package com.obnevio.ahguard;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_408;

public final class AhGuardClient implements ClientModInitializer {
    /**
     * Accepts an optional dollar sign, a decimal number and at most one suffix letter (k, m, b, t
     * or q, in any case). The whole string must match, so "2.5m" passes but "2.5mb" and "-5" fail.
     */
    private static final Pattern AMOUNT = Pattern.compile("(?i)^\\$?\\s*([0-9]+(?:\\.[0-9]+)?)([kmbtq]?)$");
    /**
     * Ceiling for every parsed amount; larger values are clamped to it rather than rejected.
     */
    private static final long MAX_LIMIT = 100_000_000_000_000L;
    private static final Path CONFIG = Path.of("config", "ahguard.properties");

    private static boolean enabled = true;
    private static long limit = 100_000L;
    /**
     * Set by startChatAmountInput and cleared by consumeChatAmount or cancelChatAmountInput; while
     * it is true, the next chat line is read as a limit.
     */
    private static boolean waitingForChatAmount;
    /**
     * Set after a chat line is consumed, so reopenAfterChatIfNeeded reopens the dashboard exactly
     * once.
     */
    private static boolean reopenAfterChatAmount;

    @Override public void onInitializeClient() {
        // load runs before the command is registered, so the saved limit is in place before the
        // menu can open.
        load();
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
            dispatcher.register(ClientCommandManager.literal("ahprotection").executes(ctx -> {
                openMenu();
                return 1;
            })));
    }

    public static boolean enabled() { return enabled; }
    public static long limit() { return limit; }

    public static boolean toggleEnabled() {
        enabled = !enabled;
        save();
        return enabled;
    }

    public static void playMenuClickSound() { play(class_3417.field_14762, 1.0F, 1.0F); }

    public static void openMenu() {
        class_310 client = class_310.method_1551();
        // The screen change and the sound are queued through client.execute, so a call from a
        // command callback takes effect on the client's own thread.
        client.execute(() -> {
            client.method_1507(new AhGuardScreen());
            play(class_3417.field_50100, 1.0F, 1.0F);
        });
    }

    public static void startChatAmountInput() {
        waitingForChatAmount = true;
        class_310 client = class_310.method_1551();
        feedbackColored("Enter your maximum allowed auction price in chat. Examples: 100k, 2.5m, or 1b.", 0x55FF55);
        client.method_1507(new class_408("", true));
    }

    /**
     * Returns false and leaves the line alone when no prompt is pending. Otherwise it clears the
     * flag first and returns true, so an invalid value ends the prompt instead of asking again. A
     * valid value also turns protection back on before saving.
     */
    public static boolean consumeChatAmount(String rawValue) {
        if (!waitingForChatAmount) return false;
        waitingForChatAmount = false;
        Long parsed = parseAmount(rawValue);
        if (parsed == null) {
            feedbackColored("That limit is invalid. Use a value such as 100k, 2.5m, or 1b.", 0xFF5555);
        } else {
            limit = parsed;
            enabled = true;
            save();
            play(class_3417.field_14738, 1.0F, 1.0F);
        }
        // Set on both branches, so the dashboard comes back even after an invalid value.
        reopenAfterChatAmount = true;
        return true;
    }

    public static boolean consumeLocalCommand(String rawValue) {
        // Only the exact command text matches, after trimming and ignoring case; "/ahprotection
        // extra" returns false.
        if (rawValue != null && rawValue.trim().equalsIgnoreCase("/ahprotection")) {
            openMenu();
            return true;
        }
        return false;
    }

    public static void reopenAfterChatIfNeeded() {
        if (!reopenAfterChatAmount) return;
        reopenAfterChatAmount = false;
        class_310.method_1551().method_1507(new AhGuardScreen());
    }

    public static boolean waitingForChatAmount() { return waitingForChatAmount; }

    /** Ends the limit prompt when chat closes without a line, so later chat is sent as usual. */
    public static void cancelChatAmountInput() { waitingForChatAmount = false; }

    public static void playCloseSound() { play(class_3417.field_47206, 1.0F, 1.0F); }

    public static void blocked(long price) {
        play(class_3417.field_15008, 1.0F, 1.0F);
        feedback("Purchase stopped: " + format(price) + " exceeds your protected limit. Hold Shift and click again only to approve it.");
    }

    /**
     * Strips commas, underscores and spaces, then multiplies the number by its suffix. For
     * example, "2.5m" gives 2.5 × 1,000,000 = 2,500,000, and "1,000" gives 1000. Returns null for
     * null, non-matching or non-finite input, and rounds the result to the nearest whole unit.
     */
    public static Long parseAmount(String input) {
        if (input == null) return null;
        String text = input.trim().replace(",", "").replace("_", "").replace(" ", "");
        Matcher match = AMOUNT.matcher(text);
        if (!match.matches()) return null;

        double base;
        try { base = Double.parseDouble(match.group(1)); } catch (NumberFormatException ignored) { return null; }
        double multiplier = switch (match.group(2).toLowerCase(Locale.ROOT)) {
            case "k" -> 1_000D;
            case "m" -> 1_000_000D;
            case "b" -> 1_000_000_000D;
            case "t" -> 1_000_000_000_000D;
            case "q" -> 1_000_000_000_000_000D;
            default -> 1D;
        };
        double value = base * multiplier;
        if (!Double.isFinite(value) || value < 0) return null;
        // "200q" is 2e17, which is above MAX_LIMIT, so 100,000,000,000,000 is returned.
        return Math.min(MAX_LIMIT, Math.round(value));
    }

    /**
     * A missing or unreadable file, or a bad limit entry, falls back to protection on and a 100k
     * limit. The closing save writes the normalised values back, so the limit is stored as plain
     * digits.
     */
    private static void load() {
        Properties properties = new Properties();
        if (Files.isRegularFile(CONFIG)) {
            try (BufferedReader reader = Files.newBufferedReader(CONFIG, StandardCharsets.UTF_8)) { properties.load(reader); } catch (IOException ignored) { }
        }
        // Boolean.parseBoolean gives false for any text other than "true" (in any case), so a
        // mistyped value turns protection off.
        enabled = Boolean.parseBoolean(properties.getProperty("enabled", "true"));
        Long parsed = parseAmount(properties.getProperty("limit", "100k"));
        limit = parsed == null ? 100_000L : parsed;
        save();
    }

    /**
     * I/O failures are ignored, so a failed write leaves the in-memory settings changed but
     * unsaved.
     */
    private static void save() {
        try {
            Files.createDirectories(CONFIG.getParent());
            Properties properties = new Properties();
            properties.setProperty("enabled", Boolean.toString(enabled));
            properties.setProperty("limit", Long.toString(limit));
            try (BufferedWriter writer = Files.newBufferedWriter(CONFIG, StandardCharsets.UTF_8)) { properties.store(writer, "Fernlight AH Protection - dashboard configuration"); }
        } catch (IOException ignored) { }
    }

    private static void feedback(String message) { feedbackColored("[Fernlight Guard] " + message, 0xFFFFFF); }

    private static void feedbackColored(String message, int color) {
        class_310 client = class_310.method_1551();
        // The message is dropped while field_1724 is null.
        if (client.field_1724 != null) client.field_1724.method_7353(class_2561.method_43470(message).method_54663(color), false);
    }

    /**
     * Uses US digit grouping, so 2500000 becomes "2,500,000" whatever the system locale.
     */
    public static String format(long value) { return String.format(Locale.US, "%,d", value); }

    private static void play(class_3414 sound, float volume, float pitch) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) client.field_1724.method_5783(sound, volume, pitch);
    }
}
