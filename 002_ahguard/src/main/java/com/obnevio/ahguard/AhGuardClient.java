/*
 * Keeps the guard's on/off flag and price limit in static fields, loads them from a properties
 * file at startup and writes them back after each change. A client command opens the menu screen,
 * which calls toggleEnabled or startChatAmountInput. Entering a limit takes three steps in order:
 * startChatAmountInput raises a waiting flag and opens chat, consumeChatAmount takes the next line
 * and sets a one-shot reopen flag, and reopenAfterChatIfNeeded shows the menu again once. The
 * remaining helpers play sounds, print coloured chat feedback and format amounts with thousands
 * separators.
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
     * Accepts an optional leading "$", digits with an optional decimal part, and at most one
     * suffix letter (k, m, b, t or q, in either case); parseAmount strips spaces, commas and
     * underscores before matching.
     */
    private static final Pattern AMOUNT = Pattern.compile("(?i)^\\$?\\s*([0-9]+(?:\\.[0-9]+)?)([kmbtq]?)$");
    /**
     * Upper bound that parseAmount clamps every result to, so huge suffixed inputs still give a
     * usable limit.
     */
    private static final long MAX_LIMIT = 100_000_000_000_000L; // 100 trillion
    private static final Path CONFIG = Path.of("config", "ahguard.properties");
    private static boolean enabled = true;
    /**
     * Matches the "100k" fallback in load, so the first run and a bad stored limit end up with the
     * same value.
     */
    private static long limit = 100_000L;
    private static boolean waitingForChatAmount;
    private static boolean reopenAfterChatAmount;

    @Override
    public void onInitializeClient() {
        // Settings are loaded before the command is registered, so the menu never shows the field
        // defaults instead of the stored values.
        load();
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
            dispatcher.register(ClientCommandManager.literal("ahguard").executes(context -> {
                openMenu();
                return 1;
            }))
        );
    }

    public static boolean enabled() {
        return enabled;
    }

    public static long limit() {
        return limit;
    }

    public static boolean toggleEnabled() {
        enabled = !enabled;
        save();
        return enabled;
    }

    public static void playMenuClickSound() {
        play(class_3417.field_14762, 1f, 1f);
    }

    public static void openMenu() {
        class_310 client = class_310.method_1551();
        // The screen change and sound run as a task handed to client.execute rather than directly
        // inside the command callback.
        client.execute(() -> {
            client.method_1507(new AhGuardScreen());
            play(class_3417.field_50100, 1.0F, 1.0F);
        });
    }

    public static void startChatAmountInput() {
        waitingForChatAmount = true;
        class_310 client = class_310.method_1551();
        feedbackColored("ᴛʏᴘᴇ ᴛʜᴇ $ ᴀᴍᴏᴜɴᴛ ɪɴ ᴄʜᴀᴛ", 0x55ff55);
        client.method_1507(new class_408("", true));
    }

    /**
     * Returns true only when a prompt was pending, meaning the line was taken as an amount. The
     * prompt ends even when the input is invalid, so the next line is not taken.
     */
    public static boolean consumeChatAmount(String text) {
        if (!waitingForChatAmount) {
            return false;
        }
        waitingForChatAmount = false;
        Long parsed = parseAmount(text);
        if (parsed == null) {
            feedbackColored("ɪɴᴠᴀʟɪᴅ ᴀᴍᴏᴜɴᴛ. ᴛʀʏ 100k, 1m, ᴏʀ 1b.", 0xff5555);
        } else {
            limit = parsed;
            // Setting a new limit also switches the guard back on.
            enabled = true;
            save();
            play(class_3417.field_14738, 1f, 1f);
        }
        // Set on both the valid and the invalid path, so the menu comes back either way.
        reopenAfterChatAmount = true;
        return true;
    }

    public static boolean consumeLocalCommand(String text) {
        // Only the bare command matches, ignoring case and surrounding whitespace; "/ahguard x" is
        // not taken here.
        if (text == null || !text.trim().equalsIgnoreCase("/ahguard")) {
            return false;
        }
        openMenu();
        return true;
    }

    /**
     * One-shot: clearing the flag first means later calls do nothing until another amount is
     * taken.
     */
    public static void reopenAfterChatIfNeeded() {
        if (!reopenAfterChatAmount) {
            return;
        }
        reopenAfterChatAmount = false;
        class_310.method_1551().method_1507(new AhGuardScreen());
    }

    public static boolean waitingForChatAmount() {
        return waitingForChatAmount;
    }

    /**
     * Ends the amount prompt when chat closes without a line, so later chat is sent as usual.
     */
    public static void cancelChatAmountInput() {
        waitingForChatAmount = false;
    }

    public static void playCloseSound() {
        play(class_3417.field_47206, 1f, 1f);
    }

    public static void blocked(long amount) {
        play(class_3417.field_15008, 1f, 1f);
        feedback("Blocked $" + format(amount) + " auction click. Shift-click to buy anyway.");
    }

    /**
     * Example: "$1,500" becomes "$1500" and gives 1500; "1.5m" gives 1.5 × 1,000,000 = 1,500,000;
     * "2q" gives 2e15, which is clamped to 100,000,000,000,000. Text that does not match, such as
     * "1kk" or "-5", gives null.
     */
    public static Long parseAmount(String text) {
        if (text == null) return null;
        String cleaned = text.trim().replace(",", "").replace("_", "").replace(" ", "");
        Matcher matcher = AMOUNT.matcher(cleaned);
        if (!matcher.matches()) return null;
        double base;
        try {
            base = Double.parseDouble(matcher.group(1));
        } catch (NumberFormatException ignored) {
            return null;
        }
        double multiplier = switch (matcher.group(2).toLowerCase(Locale.ROOT)) {
            case "k" -> 1_000d;
            case "m" -> 1_000_000d;
            case "b" -> 1_000_000_000d;
            case "t" -> 1_000_000_000_000d;
            case "q" -> 1_000_000_000_000_000d;
            default -> 1d;
        };
        double value = base * multiplier;
        if (!Double.isFinite(value) || value < 0) return null;
        // Math.round rounds halves up, so "0.5" gives 1.
        return Math.min(MAX_LIMIT, Math.round(value));
    }

    private static void load() {
        Properties properties = new Properties();
        if (Files.isRegularFile(CONFIG)) {
            try (BufferedReader reader = Files.newBufferedReader(CONFIG, StandardCharsets.UTF_8)) {
                properties.load(reader);
            } catch (IOException ignored) {
            }
        }
        // A missing or unreadable file leaves the properties empty, so both defaults apply; any
        // stored value other than "true" (in any case) turns the guard off.
        enabled = Boolean.parseBoolean(properties.getProperty("enabled", "true"));
        // The stored limit goes through parseAmount again, so a hand-edited value such as "2m" is
        // accepted and clamped.
        Long parsed = parseAmount(properties.getProperty("limit", "100k"));
        limit = parsed == null ? 100_000L : parsed;
        // Writes the settings back at once, so the file always holds plain digits after startup.
        save();
    }

    private static void save() {
        try {
            // Any I/O failure is ignored; the settings then live only in memory until a later save
            // succeeds.
            Files.createDirectories(CONFIG.getParent());
            Properties properties = new Properties();
            properties.setProperty("enabled", Boolean.toString(enabled));
            properties.setProperty("limit", Long.toString(limit));
            try (BufferedWriter writer = Files.newBufferedWriter(CONFIG, StandardCharsets.UTF_8)) {
                properties.store(writer, "AH Guard client-side auction price safety");
            }
        } catch (IOException ignored) {
        }
    }

    private static void feedback(String message) {
        feedbackColored("[AH Guard] " + message, 0xffffff);
    }

    private static void feedbackColored(String message, int color) {
        class_310 client = class_310.method_1551();
        // Messages are dropped when field_1724 is null.
        if (client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470(message).method_54663(color), false);
        }
    }

    /**
     * Example: 1500000 becomes "1,500,000"; Locale.US fixes the separator to a comma.
     */
    public static String format(long value) {
        return String.format(Locale.US, "%,d", value);
    }

    private static void play(class_3414 sound, float volume, float pitch) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) client.field_1724.method_5783(sound, volume, pitch);
    }
}
