/*
 * Draws the guard settings menu as a 9-by-3 grid of item slots, and turns left and right clicks on
 * five fixed slots into calls on AhGuardClient. Slot indices run row-major from 0 to 26. init
 * centres the panel and stores left and top, and both drawing and hit-testing offset from them.
 * Clicking an emerald starts the chat amount prompt, and right-clicking the navigation head opens
 * the region map; the flags set on those paths are checked by onClose before it plays the close
 * sound. The remaining slots hold alternating glass panes that only show tooltips.
 */
package com.obnevio.ahguard;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;

public final class AhGuardScreen extends Screen {
	/**
	 * The panel is 176 by 86. The grid spans 9 × 18 = 162 pixels from left + 8 to left + 170, and
	 * 3 × 18 = 54 pixels from top + 18 to top + 72.
	 */
	private static final int IMAGE_WIDTH = 176;
	private static final int IMAGE_HEIGHT = 86;
	private static final int SLOT = 18;
	private static final int ROWS = 3;
	private static final int COLS = 9;
	/**
	 * These are row-major indices: 10, 11, 13, 15 and 16 all sit in the middle row, at columns 1,
	 * 2, 4, 6 and 7.
	 */
	private static final int AH_HEAD = 10;
	private static final int AH_EMERALD = 11;
	private static final int NAVIGATION_HEAD = 13;
	private static final int PAY_HEAD = 15;
	private static final int PAY_EMERALD = 16;
	private static final UUID WORLD_HEAD_UUID = new UUID(3236335867374420324L, -4951374324021110663L);

	private int left;
	private int top;
	/**
	 * Neither flag is ever reset, but every reopen path shown builds a new AhGuardScreen, so each
	 * one starts false.
	 */
	private boolean openingChat;
	private boolean openingMap;

	public AhGuardScreen() {
		super(Component.literal("Guard"));
	}

	@Override
	protected void init() {
		// Integer division sends any odd leftover pixel to the right or bottom: a width of 427
		// gives (427 - 176) / 2 = 125.
		left = (this.width - IMAGE_WIDTH) / 2;
		top = (this.height - IMAGE_HEIGHT) / 2;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		this.extractTransparentBackground(graphics);
		GuardPanelRenderer.draw(graphics, left, top, IMAGE_WIDTH, IMAGE_HEIGHT);
		graphics.text(this.font, "Guard", left + 2, top + 2, 0x404040, false);
		drawSlots(graphics, mouseX, mouseY);
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
		// Mouse coordinates are truncated to int before the slot lookup.
		int slot = slotAt((int) mouseButtonEvent.x(), (int) mouseButtonEvent.y());
		// Button 0 is the left button and 1 is the right one; any other button or slot falls
		// through to the Screen default.
		if (slot == AH_HEAD && mouseButtonEvent.button() == 0) {
			AhGuardClient.playMenuClickSound();
			AhGuardClient.toggleAhEnabled();
			return true;
		}
		if (slot == AH_EMERALD && mouseButtonEvent.button() == 0) {
			AhGuardClient.playMenuClickSound();
			openingChat = true;
			AhGuardClient.startChatAmountInput(AhGuardClient.AmountTarget.AH);
			return true;
		}
		if (slot == NAVIGATION_HEAD && mouseButtonEvent.button() == 0) {
			AhGuardClient.playMenuClickSound();
			AhGuardClient.cycleNavigationMode();
			return true;
		}
		if (slot == NAVIGATION_HEAD && mouseButtonEvent.button() == 1) {
			AhGuardClient.playMenuClickSound();
			openingMap = true;
			ClientScreens.set(new RegionMapScreen());
			return true;
		}
		if (slot == PAY_HEAD && mouseButtonEvent.button() == 0) {
			AhGuardClient.playMenuClickSound();
			AhGuardClient.togglePayEnabled();
			return true;
		}
		if (slot == PAY_EMERALD && mouseButtonEvent.button() == 0) {
			AhGuardClient.playMenuClickSound();
			openingChat = true;
			AhGuardClient.startChatAmountInput(AhGuardClient.AmountTarget.PAY);
			return true;
		}
		return super.mouseClicked(mouseButtonEvent, doubleClick);
	}

	@Override
	public void onClose() {
		super.onClose();
		// The close sound is skipped when leaving for chat or the map, and while an amount prompt
		// is still pending.
		if (!openingChat && !openingMap && !AhGuardClient.waitingForChatAmount()) {
			AhGuardClient.playCloseSound();
		}
	}

	private void drawSlots(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				// Uses the same index formula as slotAt, so the slot that is drawn and the slot
				// that is clicked always match.
				int slot = row * COLS + col;
				int x = left + 8 + col * SLOT;
				int y = top + 18 + row * SLOT;
				ItemStack stack = stackFor(slot);
				// Paints a grey 16-by-16 square behind each item; the remaining 2 pixels of the
				// 18-pixel pitch form the gap between slots.
				graphics.fill(x, y, x + 16, y + 16, 0xFF9A9A9A);
				graphics.item(stack, x, y);
				// Slots do not overlap, so at most one tooltip is queued per frame.
				if (inside(mouseX, mouseY, x, y, 16, 16)) {
					drawTooltip(graphics, slot, stack, mouseX, mouseY);
				}
			}
		}
	}

	/**
	 * A new stack is built for every slot on every frame, so the head and tooltip state always
	 * follow the current settings.
	 */
	private ItemStack stackFor(int slot) {
		if (slot == AH_HEAD || slot == PAY_HEAD) {
			ItemStack stack = new ItemStack(Items.PLAYER_HEAD);
			Minecraft minecraft = Minecraft.getInstance();
			if (minecraft.player != null) {
				// Without a player, the head is drawn with no profile attached.
				stack.set(DataComponents.PROFILE, ResolvableProfile.createResolved(minecraft.player.getGameProfile()));
			}
			return stack;
		}
		if (slot == NAVIGATION_HEAD) {
			ItemStack stack = new ItemStack(Items.PLAYER_HEAD);
			stack.set(DataComponents.PROFILE, ResolvableProfile.createUnresolved(WORLD_HEAD_UUID));
			return stack;
		}
		if (slot == AH_EMERALD || slot == PAY_EMERALD) {
			return new ItemStack(Items.EMERALD);
		}
		// Slot parity picks the colour: slot 0 is yellow and slot 1 is light blue. Because a row
		// has 9 slots, slot 9, the first slot of the middle row, is light blue, which shifts the
		// pattern by one on each row.
		return new ItemStack(slot % 2 == 0 ? Items.STAINED_GLASS_PANE.yellow() : Items.STAINED_GLASS_PANE.lightBlue());
	}

	private void drawTooltip(GuiGraphicsExtractor graphics, int slot, ItemStack stack, int mouseX, int mouseY) {
		if (slot == AH_HEAD) {
			boolean enabled = AhGuardClient.enabled();
			graphics.setTooltipForNextFrame(
				this.font,
				List.of(
					stateLine("ᴀʜ ɢᴜᴀʀᴅ ", enabled),
					Component.literal(""),
					Component.literal("ʏᴏᴜ ᴀʀᴇ ꜱᴀꜰᴇ ꜰʀᴏᴍ ʙᴜʏɪɴɢ ɪᴛᴇᴍꜱ ᴀʙᴏᴠᴇ ").withStyle(ChatFormatting.WHITE)
						.append(Component.literal("$" + AhGuardClient.format(AhGuardClient.limit())).withStyle(ChatFormatting.GREEN)),
					Component.literal("ꜱʜɪꜰᴛ + ᴄʟɪᴄᴋ ᴛᴏ ʙʏᴘᴀꜱꜱ ᴡʜᴇɴ ɴᴇᴇᴅᴇᴅ").withStyle(ChatFormatting.YELLOW)
				),
				Optional.empty(),
				mouseX,
				mouseY
			);
		} else if (slot == AH_EMERALD) {
			tooltip(graphics, mouseX, mouseY,
				Component.literal("ᴄʟɪᴄᴋ ᴛᴏ ꜱᴇᴛ ᴀʜ ɢᴜᴀʀᴅ ᴘʀɪᴄᴇ").withStyle(ChatFormatting.GREEN));
		} else if (slot == NAVIGATION_HEAD) {
			AhGuardClient.NavigationMode mode = AhGuardClient.navigationMode();
			boolean active = mode != AhGuardClient.NavigationMode.OFF;
			graphics.setTooltipForNextFrame(
				this.font,
				List.of(
					stateLine("ɴᴀᴠɪɢᴀᴛɪᴏɴ ", active),
					Component.literal(""),
					optionLine("ᴏꜰꜰ", mode == AhGuardClient.NavigationMode.OFF),
					optionLine("ʀᴇɢɪᴏɴ", mode == AhGuardClient.NavigationMode.REGION),
					optionLine("ᴄᴏᴏʀᴅꜱ", mode == AhGuardClient.NavigationMode.COORDS),
					Component.literal(""),
					Component.literal("RIGHT CLICK TO SEE FULL REGION MAP").withStyle(ChatFormatting.GRAY)
				),
				Optional.empty(),
				mouseX,
				mouseY
			);
		} else if (slot == PAY_HEAD) {
			boolean enabled = AhGuardClient.payEnabled();
			graphics.setTooltipForNextFrame(
				this.font,
				List.of(
					stateLine("ᴘᴀʏ ɢᴜᴀʀᴅ ", enabled),
					Component.literal(""),
					Component.literal("ʏᴏᴜ ᴀʀᴇ ꜱᴀꜰᴇ ꜰʀᴏᴍ ꜱᴇɴᴅɪɴɢ ᴘᴀʏᴍᴇɴᴛꜱ ᴀʙᴏᴠᴇ ").withStyle(ChatFormatting.WHITE)
						.append(Component.literal("$" + AhGuardClient.format(AhGuardClient.payLimit())).withStyle(ChatFormatting.GREEN))
				),
				Optional.empty(),
				mouseX,
				mouseY
			);
		} else if (slot == PAY_EMERALD) {
			tooltip(graphics, mouseX, mouseY,
				Component.literal("ᴄʟɪᴄᴋ ᴛᴏ ꜱᴇᴛ ᴘᴀʏ ɢᴜᴀʀᴅ ᴘʀɪᴄᴇ").withStyle(ChatFormatting.GREEN));
		} else if (stack.is(Items.STAINED_GLASS_PANE.lightBlue())) {
			graphics.setTooltipForNextFrame(
				this.font,
				List.of(
					Component.literal("ʙᴇꜱᴛ ꜱᴘᴀᴡɴᴇʀ ᴘʀɪᴄᴇꜱ").withStyle(ChatFormatting.WHITE),
					Component.literal("discord.gg/exampleserver").withStyle(ChatFormatting.BLUE)
				),
				Optional.empty(),
				mouseX,
				mouseY
			);
		} else {
			graphics.setTooltipForNextFrame(
				this.font,
				List.of(
					Component.literal("ᴊᴏɪɴ ᴏᴜʀ ᴇᴄᴏɴᴏᴍʏ ꜱᴇʀᴠᴇʀ").withStyle(ChatFormatting.WHITE),
					Component.literal("IP: play.server.example").withStyle(ChatFormatting.YELLOW)
				),
				Optional.empty(),
				mouseX,
				mouseY
			);
		}
	}

	private Component stateLine(String label, boolean enabled) {
		return Component.literal(label).withStyle(ChatFormatting.WHITE)
			.append(Component.literal(enabled ? "ᴏɴ" : "ᴏꜰꜰ").withStyle(enabled ? ChatFormatting.GREEN : ChatFormatting.RED));
	}

	/**
	 * Unselected options get two spaces of padding to line up with the "▶ " marker.
	 */
	private Component optionLine(String label, boolean selected) {
		return Component.literal((selected ? "▶ " : "  ") + label)
			.withStyle(selected ? ChatFormatting.GREEN : ChatFormatting.WHITE);
	}

	private void tooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY, Component line) {
		graphics.setTooltipForNextFrame(this.font, List.of(line), Optional.empty(), mouseX, mouseY);
	}

	// -1 outside the grid and in the 2px gaps between slots
	private int slotAt(int mouseX, int mouseY) {
		// For example, with left = 125, top = 100 and the mouse at (161, 120), localX = 28 gives
		// column 1 with 28 % 18 = 10, and localY = 2 gives row 0, so the slot is 1. A localX of 17
		// lands in a gap, because 17 % 18 ≥ 16.
		int localX = mouseX - (left + 8);
		int localY = mouseY - (top + 18);
		// This check is needed because Java division truncates toward zero: a localX of -5 would
		// otherwise give column 0.
		if (localX < 0 || localY < 0) {
			return -1;
		}
		int col = localX / SLOT;
		int row = localY / SLOT;
		if (col < 0 || col >= COLS || row < 0 || row >= ROWS || localX % SLOT >= 16 || localY % SLOT >= 16) {
			return -1;
		}
		return row * COLS + col;
	}

	private boolean inside(int mouseX, int mouseY, int x, int y, int width, int height) {
		// The bounds are half-open, so the right and bottom edges are excluded, matching the < 16
		// test in slotAt.
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}
}
