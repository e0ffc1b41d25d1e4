/*
 * Holds the guard settings as static state (auction and pay limits with on/off switches, and the
 * navigation HUD mode, position and scale), loads them from a properties file at client start and
 * rewrites the whole file after each change. Initialisation registers a client-side /guard command
 * that opens the settings screen, and a HUD element that hands drawing to NavigationHud. The
 * amount prompt spans several calls: startChatAmountInput stores a target and opens chat,
 * consumeChatAmount takes the next chat line as the new limit and raises a reopen flag, and
 * reopenAfterChatIfNeeded then shows the menu again. consumeLocalCommand returns true for /guard
 * and for pay amounts at or above the pay limit while pay guard is on.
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

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public final class AhGuardClient implements ClientModInitializer {
	/**
	 * Relative path, so it resolves against the process's working directory.
	 */
	private static final Path CONFIG = Path.of("config", "ahguard.properties");

	/**
	 * These defaults hold only until load runs, which replaces each one from the file or from the
	 * same default values.
	 */
	private static boolean ahEnabled = true;
	private static long ahLimit = 100_000;
	private static boolean payEnabled = true;
	private static long payLimit = 100_000;
	private static NavigationMode navigationMode = NavigationMode.OFF;
	private static int navigationHudX = 3;
	private static int navigationHudY = 3;
	private static float navigationHudScale = 1.0F;
	/**
	 * Non-null only between opening the amount prompt and the next chat line, which
	 * consumeChatAmount then swallows, or the chat screen closing without one.
	 */
	private static AmountTarget waitingForAmount;
	/**
	 * Set by consumeChatAmount whether or not the amount parsed, and cleared by
	 * reopenAfterChatIfNeeded, so each handled prompt line leads to one menu reopen.
	 */
	private static boolean reopenAfterChatAmount;

	@Override
	public void onInitializeClient() {
		load();
		// A bare literal with no arguments; the lambda returns 1 as the command's success count.
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
			dispatcher.register(ClientCommands.literal("guard").executes(context -> {
				openMenu();
				return 1;
			}))
		);
		// Added after the HUD elements already registered, and redrawn every frame by the HUD
		// pass.
		HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("ahguard", "navigation"), (graphics, deltaTracker) -> NavigationHud.render(graphics));
	}

	public static boolean enabled() {
		return ahEnabled;
	}

	public static long limit() {
		return ahLimit;
	}

	public static boolean toggleAhEnabled() {
		// Each toggle writes the file at once and returns the new state to the caller.
		ahEnabled = !ahEnabled;
		save();
		return ahEnabled;
	}

	public static boolean payEnabled() {
		return payEnabled;
	}

	public static long payLimit() {
		return payLimit;
	}

	public static boolean togglePayEnabled() {
		payEnabled = !payEnabled;
		save();
		return payEnabled;
	}

	public static NavigationMode navigationMode() {
		return navigationMode;
	}

	public static NavigationMode cycleNavigationMode() {
		// The cycle runs OFF to REGION to COORDS and back to OFF; this switch expression has no
		// default, so a new enum constant must be handled here or the code will not compile.
		navigationMode = switch (navigationMode) {
			case OFF -> NavigationMode.REGION;
			case REGION -> NavigationMode.COORDS;
			case COORDS -> NavigationMode.OFF;
		};
		save();
		return navigationMode;
	}

	public static int navigationHudX() {
		return navigationHudX;
	}

	public static int navigationHudY() {
		return navigationHudY;
	}

	public static float navigationHudScale() {
		return navigationHudScale;
	}

	public static void setNavigationHudLayout(int x, int y, float scale, boolean persist) {
		// Clamps the layout: x and y never go below 0, and scale stays within 0.5 to 2.0, so x =
		// -5 becomes 0 and scale 3.1 becomes 2.0. With persist false only memory changes, which
		// lets load clamp its values before making its own save.
		navigationHudX = Math.max(0, x);
		navigationHudY = Math.max(0, y);
		navigationHudScale = Math.max(0.5F, Math.min(2.0F, scale));
		if (persist) {
			save();
		}
	}

	public static void playMenuClickSound() {
		play(SoundEvents.COMPARATOR_CLICK, 1.0F, 1.0F);
	}

	public static void openMenu() {
		// Queues the screen change and the sound onto the client thread through execute rather
		// than running them inside the command callback.
		Minecraft.getInstance().execute(() -> {
			ClientScreens.set(new AhGuardScreen());
			play(SoundEvents.TRIAL_SPAWNER_SPAWN_ITEM_BEGIN, 1.0F, 1.0F);
		});
	}

	public static void startChatAmountInput(AmountTarget target) {
		// The target is set before chat opens, so the first line typed afterwards is caught as the
		// amount.
		waitingForAmount = target;
			feedback(Component.literal("ᴛʏᴘᴇ ᴛʜᴇ ").withStyle(ChatFormatting.WHITE)
				.append(Component.literal("$ ᴀᴍᴏᴜɴᴛ").withStyle(ChatFormatting.GREEN))
				.append(Component.literal(" ɪɴ ᴄʜᴀᴛ").withStyle(ChatFormatting.WHITE)));
		ClientScreens.set(new ChatScreen("", true));
	}

	public static boolean consumeChatAmount(String message) {
		if (waitingForAmount == null) {
			return false;
		}

		AmountTarget target = waitingForAmount;
		// Cleared before parsing, so an invalid amount also ends the prompt; the user must click
		// the emerald again to retry.
		waitingForAmount = null;
			Long value = parseAmount(message);
			if (value == null) {
				feedback(Component.literal("ɪɴᴠᴀʟɪᴅ ᴀᴍᴏᴜɴᴛ. ᴛʀʏ 100k, 1m, ᴏʀ 1b.").withStyle(ChatFormatting.RED));
			} else {
				// Any target other than AH goes to the pay branch. Setting a limit also switches
				// that guard on.
				if (target == AmountTarget.AH) {
					ahLimit = value;
					ahEnabled = true;
				} else {
					payLimit = value;
					payEnabled = true;
				}
			// Reached only for a valid amount, so a failed parse neither saves nor plays the
			// sound.
			save();
			play(SoundEvents.ILLUSIONER_PREPARE_MIRROR, 1.0F, 1.0F);
		}
		// Returning true tells the caller the line was taken as prompt input.
		reopenAfterChatAmount = true;
		return true;
	}

	public static boolean consumeLocalCommand(String message) {
		if (message == null) {
			return false;
		}
		// Trimming and a case-insensitive match mean " /GUARD " also opens the menu.
		String trimmed = message.trim();
		if (trimmed.equalsIgnoreCase("/guard")) {
			openMenu();
			return true;
		}

			Long amount = payAmountFromCommand(trimmed);
			if (amount != null && payEnabled) {
				// The comparison is inclusive: with a limit of 100,000, a 100,000 payment is
				// blocked and 99,999 passes. A null amount or pay guard being off always falls
				// through to false.
				if (amount >= payLimit) {
					blockedPay(amount);
					return true;
				}
			}
		return false;
	}

	public static Long payAmountFromCommand(String message) {
		return MoneyParser.payAmountFromCommand(message);
	}

	public static void reopenAfterChatIfNeeded() {
		if (!reopenAfterChatAmount) {
			return;
		}
		reopenAfterChatAmount = false;
		ClientScreens.set(new AhGuardScreen());
	}

	public static boolean waitingForChatAmount() {
		return waitingForAmount != null;
	}

	/**
	 * Ends the amount prompt when chat closes without a line, so later chat is sent as usual.
	 */
	public static void cancelChatAmountInput() {
		waitingForAmount = null;
	}

	public static void playCloseSound() {
		play(SoundEvents.TRIAL_SPAWNER_SPAWN_MOB, 1.0F, 1.0F);
	}

	public static void blocked(long price) {
		play(SoundEvents.VILLAGER_NO, 1.0F, 1.0F);
		feedback(Component.literal("ah guard just saved you from buying an item over ").withStyle(ChatFormatting.WHITE)
			.append(Component.literal("$" + format(price)).withStyle(ChatFormatting.RED))
			.append(Component.literal("!").withStyle(ChatFormatting.WHITE)));
		feedback(Component.literal(""));
		feedback(Component.literal("discord.gg/exampleserver").withStyle(ChatFormatting.YELLOW));
	}

	private static void blockedPay(long amount) {
		play(SoundEvents.VILLAGER_NO, 1.0F, 1.0F);
		feedback(Component.literal("pay guard just saved you from sending ").withStyle(ChatFormatting.WHITE)
			.append(Component.literal("$" + format(amount)).withStyle(ChatFormatting.RED))
			.append(Component.literal("!").withStyle(ChatFormatting.WHITE)));
		feedback(Component.literal(""));
		feedback(Component.literal("discord.gg/exampleserver").withStyle(ChatFormatting.YELLOW));
	}

	public static Long parseAmount(String input) {
		return MoneyParser.parseAmount(input);
	}

	private static void load() {
		Properties properties = new Properties();
		// A missing file, or a read that fails, leaves the properties empty, so every setting
		// takes its default.
		if (Files.isRegularFile(CONFIG)) {
			try (BufferedReader reader = Files.newBufferedReader(CONFIG, StandardCharsets.UTF_8)) {
				properties.load(reader);
			} catch (IOException ignored) {}
		}

		// ahEnabled/ahLimit fall back to the plain "enabled"/"limit" keys
		ahEnabled = Boolean.parseBoolean(properties.getProperty("ahEnabled", properties.getProperty("enabled", "true")));
		// Limits go through the same amount parser as chat input, and 100,000 is used when it
		// returns null.
		ahLimit = parsedOrDefault(properties.getProperty("ahLimit", properties.getProperty("limit", "100k")), 100_000);
		// Boolean.parseBoolean gives false for any text other than "true" in any case, so a
		// mistyped value turns the guard off.
		payEnabled = Boolean.parseBoolean(properties.getProperty("payEnabled", "true"));
		payLimit = parsedOrDefault(properties.getProperty("payLimit", "100k"), 100_000);
		try {
			// The mode name is matched case-insensitively, and an unknown name falls back to OFF.
			navigationMode = NavigationMode.valueOf(properties.getProperty("navigationMode", "OFF").toUpperCase(Locale.ROOT));
		} catch (IllegalArgumentException ignored) {
			navigationMode = NavigationMode.OFF;
		}
		navigationHudX = parseInt(properties.getProperty("navigationHudX"), 3);
		navigationHudY = parseInt(properties.getProperty("navigationHudY"), 3);
		navigationHudScale = parseFloat(properties.getProperty("navigationHudScale"), 1.0F);
		// Sends the file values through the clamping setter; persist is false because save follows
		// anyway.
		setNavigationHudLayout(navigationHudX, navigationHudY, navigationHudScale, false);
		// Rewriting right after load leaves only the current keys in the file, which drops the
		// older "enabled" and "limit" keys and stores clamped values.
		save();
	}

	private static long parsedOrDefault(String input, long fallback) {
		Long parsed = parseAmount(input);
		return parsed == null ? fallback : parsed;
	}

	private static int parseInt(String value, int fallback) {
		try {
			return value == null ? fallback : Integer.parseInt(value);
		} catch (NumberFormatException ignored) {
			return fallback;
		}
	}

	private static float parseFloat(String value, float fallback) {
		try {
			return value == null ? fallback : Float.parseFloat(value);
		} catch (NumberFormatException ignored) {
			return fallback;
		}
	}

	/**
	 * Builds a fresh Properties with every setting and overwrites the file. Any IOException is
	 * swallowed, so a failed write leaves the settings changed in memory only.
	 */
	private static void save() {
		try {
			Files.createDirectories(CONFIG.getParent());
			Properties properties = new Properties();
			properties.setProperty("ahEnabled", Boolean.toString(ahEnabled));
			properties.setProperty("ahLimit", Long.toString(ahLimit));
			properties.setProperty("payEnabled", Boolean.toString(payEnabled));
			properties.setProperty("payLimit", Long.toString(payLimit));
			properties.setProperty("navigationMode", navigationMode.name());
			properties.setProperty("navigationHudX", Integer.toString(navigationHudX));
			properties.setProperty("navigationHudY", Integer.toString(navigationHudY));
			properties.setProperty("navigationHudScale", Float.toString(navigationHudScale));
			try (BufferedWriter writer = Files.newBufferedWriter(CONFIG, StandardCharsets.UTF_8)) {
				properties.store(writer, "Guard client-side safety and navigation settings");
			}
		} catch (IOException ignored) {}
	}

	private static void feedback(Component message) {
		// With no player present, such as outside a world, the message is dropped without notice;
		// play below does the same for sounds.
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player != null) {
			minecraft.player.sendSystemMessage(message);
		}
	}

	public static String format(long value) {
		// Locale.US grouping gives comma separators, so 1234567 becomes "1,234,567" whatever the
		// system locale is.
		return String.format(Locale.US, "%,d", value);
	}

	private static void play(SoundEvent sound, float volume, float pitch) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player != null) {
			minecraft.player.playSound(sound, volume, pitch);
		}
	}

	public enum AmountTarget {
		AH,
		PAY
	}

	public enum NavigationMode {
		OFF,
		REGION,
		COORDS
	}
}
