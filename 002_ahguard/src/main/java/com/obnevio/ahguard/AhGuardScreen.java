/*
 * Draws a chest-styled panel holding a 3-by-9 grid of item slots and turns primary clicks on two
 * of them into guard controls: slot 12 toggles the guard and slot 14 starts the chat amount
 * prompt. The other slots alternate between two items, each with a fixed tooltip. left and top are
 * computed once at init, and drawSlots and slotAt both place slots at offsets 8 and 18 from them
 * on an 18-pixel pitch, so the areas that take clicks line up with the ones drawn. The openingChat
 * flag keeps the close sound from playing when the screen closes because chat is being opened.
 */
package com.obnevio.ahguard;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

public final class AhGuardScreen extends class_437 {
    private static final int IMAGE_WIDTH = 176;
    private static final int IMAGE_HEIGHT = 86;
    private static final int SLOT = 18;
    private static final int ROWS = 3;
    private static final int COLS = 9;

    private int left;
    private int top;
    private boolean openingChat;

    public AhGuardScreen() {
        super(class_2561.method_43470("Chest"));
    }

    @Override
    protected void method_25426() {
        // Centres the 176x86 image; for example, a width of 480 gives left = (480 - 176) / 2 =
        // 152.
        left = (field_22789 - IMAGE_WIDTH) / 2;
        top = (field_22790 - IMAGE_HEIGHT) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_52752(context);
        drawPanel(context);
        drawTitle(context);
        drawSlots(context, mouseX, mouseY);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        int slot = slotAt((int) click.comp_4798(), (int) click.comp_4799());
        // Only button 0 reaches the two controls; other buttons and other slots fall through to
        // the superclass.
        if (click.method_74245() == 0 && slot == 12) {
            AhGuardClient.playMenuClickSound();
            AhGuardClient.toggleEnabled();
            return true;
        }
        if (click.method_74245() == 0 && slot == 14) {
            AhGuardClient.playMenuClickSound();
            // Raised before startChatAmountInput replaces this screen, so the close path below
            // sees it during the switch to chat.
            openingChat = true;
            AhGuardClient.startChatAmountInput();
            return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public void method_25419() {
        super.method_25419();
        // The close sound is skipped both for this screen's own chat switch and while any amount
        // prompt is still pending.
        if (!openingChat && !AhGuardClient.waitingForChatAmount()) {
            AhGuardClient.playCloseSound();
        }
    }

    private void drawPanel(class_332 context) {
        int x1 = left - 10;
        int y1 = top - 10;
        int x2 = left + IMAGE_WIDTH + 10;
        int y2 = top + IMAGE_HEIGHT + 10;

        // Nested fills drawn from the outside in: a translucent outer shadow, then layers inset by
        // 3, 8 and 12 pixels, each painted over the last.
        context.method_25294(x1 - 2, y1 - 2, x2 + 2, y2 + 2, 0xcc000000);
        context.method_25294(x1, y1, x2, y2, 0xff17191d);
        context.method_25294(x1 + 3, y1 + 3, x2 - 3, y2 - 3, 0xff2c2f34);
        context.method_25294(x1 + 8, y1 + 8, x2 - 8, y2 - 8, 0xffe3e0da);
        context.method_25294(x1 + 12, y1 + 12, x2 - 12, y2 - 12, 0xffcfcbc3);

        // Border accents and corner ornaments.
        drawLineH(context, x1 + 13, x2 - 13, y1 + 7, 0xffffcc55);
        drawLineH(context, x1 + 13, x2 - 13, y2 - 8, 0xffffcc55);
        drawLineV(context, x1 + 7, y1 + 13, y2 - 13, 0xffffcc55);
        drawLineV(context, x2 - 8, y1 + 13, y2 - 13, 0xffffcc55);
        drawCorner(context, x1 + 5, y1 + 5, 1, 1);
        drawCorner(context, x2 - 14, y1 + 5, -1, 1);
        drawCorner(context, x1 + 5, y2 - 14, 1, -1);
        drawCorner(context, x2 - 14, y2 - 14, -1, -1);

        // Grey backing slightly larger than the slot grid, which spans left+8 to left+168 across
        // and top+18 to top+70 down.
        context.method_25294(left + 7, top + 17, left + 169, top + 72, 0xff8b8b8b);
    }

    private void drawLineH(class_332 context, int x1, int x2, int y, int color) {
        context.method_25294(x1, y, x2, y + 2, color);
    }

    private void drawLineV(class_332 context, int x, int y1, int y2, int color) {
        context.method_25294(x, y1, x + 2, y2, color);
    }

    /**
     * dx and dy pick which edges of the 9x9 ornament get the light and dark strips, so each corner
     * mirrors towards the panel's centre.
     */
    private void drawCorner(class_332 context, int x, int y, int dx, int dy) {
        context.method_25294(x, y, x + 9, y + 9, 0xff4b3213);
        context.method_25294(x + 1, y + 1, x + 8, y + 8, 0xffffc84d);
        context.method_25294(x + (dx > 0 ? 2 : 5), y + 2, x + (dx > 0 ? 7 : 8), y + 4, 0xffffe08a);
        context.method_25294(x + 2, y + (dy > 0 ? 2 : 5), x + 4, y + (dy > 0 ? 7 : 8), 0xff8a5a19);
        context.method_25294(x + 4, y + 4, x + 6, y + 6, 0xff24262b);
    }

    private void drawTitle(class_332 context) {
        context.method_51433(field_22793, "Chest", left + 2, top + 2, 0x404040, false);
    }

    private void drawSlots(class_332 context, int mouseX, int mouseY) {
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                // Row-major index, so slot 12 is row 1, column 3 and slot 14 is row 1, column 5.
                int slot = row * COLS + col;
                int x = left + 8 + col * SLOT;
                int y = top + 18 + row * SLOT;
                class_1799 stack = stackFor(slot);
                drawSlot(context, x, y, stack);
                // Uses the same 16x16 area that slotAt treats as clickable.
                if (inside(mouseX, mouseY, x, y, 16, 16)) {
                    drawTooltip(context, slot, stack, mouseX, mouseY);
                }
            }
        }
    }

    private void drawSlot(class_332 context, int x, int y, class_1799 stack) {
        context.method_25294(x, y, x + 16, y + 16, 0xff9a9a9a);
        if (!stack.method_7960()) {
            context.method_51427(stack, x, y);
        }
    }

    /**
     * A fresh stack is built for each slot on every frame. For slot 12, a component built from
     * field_1724.method_7334() is added only when field_1724 is not null.
     */
    private class_1799 stackFor(int slot) {
        if (slot == 12) {
            class_1799 head = new class_1799(class_1802.field_8575);
            class_310 client = class_310.method_1551();
            if (client.field_1724 != null) {
                head.method_57379(class_9334.field_49617, class_9296.method_73307(client.field_1724.method_7334()));
            }
            return head;
        }
        if (slot == 14) return new class_1799(class_1802.field_8687);
        // Parity of the index decides the item, and because each row has 9 (an odd number) slots,
        // the pattern forms a checkerboard: slot 0 is even and slot 9, directly below it, is odd.
        if (slot % 2 == 0) return new class_1799(class_1802.field_8703);
        return new class_1799(class_1802.field_8196);
    }

    /**
     * Slot 12 shows the ON/OFF state, the player's name (or "Player" without one) and the current
     * limit; for example, a limit of 100000 reads "$100,000+".
     */
    private void drawTooltip(class_332 context, int slot, class_1799 stack, int mouseX, int mouseY) {
        if (slot == 12) {
            String name = "Player";
            class_310 client = class_310.method_1551();
            if (client.field_1724 != null) name = client.field_1724.method_5477().getString();
            boolean enabled = AhGuardClient.enabled();
            context.method_64038(field_22793, List.of(
                class_2561.method_43470(enabled ? "ON" : "OFF").method_27692(enabled ? class_124.field_1060 : class_124.field_1061),
                class_2561.method_43470(name).method_27692(class_124.field_1068),
                class_2561.method_43470(""),
                class_2561.method_43470("ʏᴏᴜ ᴀʀᴇ ꜱᴀꜰᴇ ꜰʀᴏᴍ ᴘᴜʀᴄʜᴀꜱᴇꜱ ᴀʙᴏᴠᴇ ")
                    .method_27692(class_124.field_1068)
                    .method_10852(class_2561.method_43470("$" + AhGuardClient.format(AhGuardClient.limit()) + "+")
                        .method_27692(class_124.field_1060)),
                class_2561.method_43470("ꜱʜɪꜰᴛ ᴄʟɪᴄᴋ ᴛᴏ ʙᴜʏ ɪꜰ ᴛʜᴇ $ ᴀᴍᴏᴜɴᴛ ɪꜱ ʜɪɢʜᴇʀ")
                    .method_27692(class_124.field_1054)
            ), Optional.empty(), mouseX, mouseY);
            return;
        }
        if (slot == 14) {
            context.method_64038(field_22793, List.of(
                class_2561.method_43470("ᴄʟɪᴄᴋ ᴛᴏ ꜱᴇᴛ ᴘʀɪᴄᴇ ɢᴜᴀʀᴅ")
                    .method_27692(class_124.field_1060)
            ), Optional.empty(), mouseX, mouseY);
            return;
        }
        // The remaining tooltips are picked by item type rather than by index, matching the parity
        // choice in stackFor.
        if (stack.method_31574(class_1802.field_8196)) {
            context.method_64038(field_22793, List.of(
                class_2561.method_43470("ʙᴇꜱᴛ ꜱᴘᴀᴡɴᴇʀ ᴘʀɪᴄᴇꜱ")
                    .method_27692(class_124.field_1068),
                class_2561.method_43470("discord.gg/exampleserver")
                    .method_27692(class_124.field_1078)
            ), Optional.empty(), mouseX, mouseY);
            return;
        }
        if (stack.method_31574(class_1802.field_8703)) {
            context.method_64038(field_22793, List.of(
                class_2561.method_43470("ᴊᴏɪɴ ᴏᴜʀ ᴇᴄᴏɴᴏᴍʏ ꜱᴇʀᴠᴇʀ")
                    .method_27692(class_124.field_1068),
                class_2561.method_43470("IP: play.server.example")
                    .method_27692(class_124.field_1054)
            ), Optional.empty(), mouseX, mouseY);
        }
    }

    /**
     * Maps a point to a slot index, or -1 for points outside the grid or in the 2-pixel gaps
     * between slots. Example: localX 20 gives column 1 at offset 2, so it is a hit; localX 17
     * gives offset 17, which is in the gap, so -1.
     */
    private int slotAt(int mouseX, int mouseY) {
        int containerX = left + 8;
        int containerY = top + 18;
        int localX = mouseX - containerX;
        int localY = mouseY - containerY;
        // Needed because integer division truncates toward zero: localX -5 would otherwise give
        // column 0.
        if (localX < 0 || localY < 0) return -1;
        int col = localX / SLOT;
        int row = localY / SLOT;
        if (col < 0 || col >= COLS || row < 0 || row >= ROWS) return -1;
        if ((localX % SLOT) >= 16 || (localY % SLOT) >= 16) return -1;
        return row * COLS + col;
    }

    private boolean inside(int mouseX, int mouseY, int x, int y, int sizeX, int sizeY) {
        // Half-open bounds: x + sizeX itself is outside.
        return mouseX >= x && mouseY >= y && mouseX < x + sizeX && mouseY < y + sizeY;
    }
}
