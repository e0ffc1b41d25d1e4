/*
 * Draws a dashboard with two clickable cards. The left card toggles protection through
 * AhGuardClient.toggleEnabled, and the right card starts chat entry of a new limit. method_25426
 * computes the top-left corner from the screen size, and every drawing call and hit test is an
 * offset from left and top, so the card rectangles in drawSlots and in the click handler must stay
 * in step. Each frame draws the background, panel, cards with icons and tooltips, then text, so
 * later layers paint over earlier ones. The openingChat flag suppresses the close sound when the
 * screen gives way to chat.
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
import org.lwjgl.glfw.GLFW;

public final class AhGuardScreen extends class_437 {
    /**
     * Together with SLOT, ROWS and COLS, these describe the slot grid read by slotAt; IMAGE_WIDTH
     * and IMAGE_HEIGHT also size the panel.
     */
    private static final int IMAGE_WIDTH = 176;
    private static final int IMAGE_HEIGHT = 86;
    private static final int SLOT = 18;
    private static final int ROWS = 3;
    private static final int COLS = 9;

    private int left;
    private int top;
    private boolean openingChat;

    public AhGuardScreen() {
        super(class_2561.method_43470("AH Protection Dashboard"));
    }

    @Override protected void method_25426() {
        // The panel is IMAGE_WIDTH + 110 = 286 wide and IMAGE_HEIGHT + 90 = 176 tall. On a 480 by
        // 270 screen, left is (480 - 286) / 2 = 97 and top is (270 - 176) / 2 = 47.
        this.left = (this.field_22789 - (IMAGE_WIDTH + 110)) / 2;
        this.top = (this.field_22790 - (IMAGE_HEIGHT + 90)) / 2;
    }

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        this.method_52752(g);
        drawPanel(g);
        drawSlots(g, mouseX, mouseY);
        drawTitle(g);
    }

    @Override public void method_25419() {
        super.method_25419();
        // Skips the close sound when this instance started chat input or when a limit prompt is
        // still pending.
        if (!this.openingChat && !AhGuardClient.waitingForChatAmount()) AhGuardClient.playCloseSound();
    }

    @Override public boolean method_25402(class_11909 event, boolean preciseInput) {
        // Pointer coordinates are truncated to whole pixels for the integer hit tests.
        int mouseX = (int) event.comp_4798();
        int mouseY = (int) event.comp_4799();
        if (event.method_74245() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            // Same 120 by 82 rectangle as the left card drawn in drawSlots; moving one without the
            // other puts clicks and visuals out of step.
            if (inside(mouseX, mouseY, left + 16, top + 56, 120, 82)) {
                AhGuardClient.playMenuClickSound();
                AhGuardClient.toggleEnabled();
                return true;
            }
            if (inside(mouseX, mouseY, left + 150, top + 56, 120, 82)) {
                AhGuardClient.playMenuClickSound();
                // Set before startChatAmountInput replaces this screen, so that method_25419, if
                // it runs during the switch, already sees it.
                this.openingChat = true;
                AhGuardClient.startChatAmountInput();
                return true;
            }
        }
        // Other buttons, and clicks outside both cards, fall through to the base screen.
        return super.method_25402(event, preciseInput);
    }

    /**
     * Fills a two-pixel-thick line; x2 is the exclusive end.
     */
    private void drawLineH(class_332 g, int x1, int x2, int y, int color) {
        g.method_25294(x1, y, x2, y + 2, color);
    }

    /**
     * Vertical counterpart of drawLineH; y2 is the exclusive end.
     */
    private void drawLineV(class_332 g, int x, int y1, int y2, int color) {
        g.method_25294(x, y1, x + 2, y2, color);
    }

    private void drawPanel(class_332 g) {
        // r and b are the exclusive right and bottom edges of the panel; the outer frames extend 3
        // and 7 pixels beyond them.
        int r = left + IMAGE_WIDTH + 110;
        int b = top + IMAGE_HEIGHT + 90;

        // Fills run from outermost to innermost, each one covering the middle of the one before.
        // This leaves a translucent shadow, a dark border, the body, a top accent strip, a divider
        // at top+44, the card area, and a footer bar 18 pixels tall.
        g.method_25294(left - 7, top - 7, r + 7, b + 7, 0x99000000);
        g.method_25294(left - 3, top - 3, r + 3, b + 3, 0xFF090A0E);
        g.method_25294(left, top, r, b, 0xFF11131A);
        g.method_25294(left, top, r, top + 4, 0xFF9B5CFF);
        g.method_25294(left, top + 44, r, top + 45, 0xFF5E35A8);
        g.method_25294(left + 10, top + 48, r - 10, b - 18, 0xFF171A23);
        g.method_25294(left, b - 18, r, b, 0xFF090A0E);
    }

    /**
     * A positive xs puts the horizontal highlight bar from x+2 to x+7, otherwise from x+5 to x+8.
     * ys does the same for the vertical shade bar.
     */
    private void drawCorner(class_332 g, int x, int y, int xs, int ys) {
        g.method_25294(x, y, x + 9, y + 9, 0xFF4B3213);
        g.method_25294(x + 1, y + 1, x + 8, y + 8, 0xFFFFC84D);
        g.method_25294(x + (xs > 0 ? 2 : 5), y + 2, x + (xs > 0 ? 7 : 8), y + 4, 0xFFFFE08A);
        g.method_25294(x + 2, y + (ys > 0 ? 2 : 5), x + 4, y + (ys > 0 ? 7 : 8), 0xFF8A5A19);
        g.method_25294(x + 4, y + 4, x + 6, y + 6, 0xFF24262B);
    }

    private void drawSlots(class_332 g, int mouseX, int mouseY) {
        int cardY = top + 56;
        // Toggle card, highlighted while hovered
        boolean leftActive = inside(mouseX, mouseY, left + 16, cardY, 120, 82);
        // When hovered, the outline grows by one pixel on each side and takes the accent colour.
        // For example, the left card's border spans left+14 to left+138 instead of left+15 to
        // left+137.
        g.method_25294(left + (leftActive ? 14 : 15), cardY - (leftActive ? 2 : 1), left + (leftActive ? 138 : 137), cardY + (leftActive ? 84 : 83), leftActive ? 0xFF9B5CFF : 0xFF343A4B);
        g.method_25294(left + 16, cardY, left + 136, cardY + 82, leftActive ? 0xFF262B39 : 0xFF1C202B);
        g.method_25294(left + 16, cardY, left + 136, cardY + 3, 0xFF9B5CFF);

        // Limit card, highlighted while hovered
        boolean rightActive = inside(mouseX, mouseY, left + 150, cardY, 120, 82);
        g.method_25294(left + (rightActive ? 148 : 149), cardY - (rightActive ? 2 : 1), left + (rightActive ? 272 : 271), cardY + (rightActive ? 84 : 83), rightActive ? 0xFF9B5CFF : 0xFF343A4B);
        g.method_25294(left + 150, cardY, left + 270, cardY + 82, rightActive ? 0xFF262B39 : 0xFF1C202B);
        g.method_25294(left + 150, cardY, left + 270, cardY + 3, 0xFF5E35A8);

        // Icon frames inside the two cards.
        g.method_25294(left + 28, top + 80, left + 54, top + 106, 0xFF090A0E);
        g.method_25294(left + 162, top + 80, left + 188, top + 106, 0xFF090A0E);
        g.method_51427(stackFor(12), left + 33, top + 85);
        g.method_51427(stackFor(14), left + 167, top + 85);
        // Each icon shows its tooltip while the pointer is over it.
        if (inside(mouseX, mouseY, left + 33, top + 85, 16, 16)) drawTooltip(g, 12, stackFor(12), mouseX, mouseY);
        if (inside(mouseX, mouseY, left + 167, top + 85, 16, 16)) drawTooltip(g, 14, stackFor(14), mouseX, mouseY);
    }

    /**
     * Paints a grey 16-pixel square and draws the stack over it only when method_7960 is false.
     */
    private void drawSlot(class_332 g, int x, int y, class_1799 stack) {
        g.method_25294(x, y, x + 16, y + 16, 0xFF9A9A9A);
        if (!stack.method_7960()) g.method_51427(stack, x, y);
    }

    /**
     * Index 12 gives a field_8575 stack, tagged with the value of field_1724.method_7334() when
     * field_1724 is set. Index 14 gives field_8687, other even indexes give field_8703, and odd
     * ones give field_8196. A new stack is built on every call, including the calls drawSlots
     * makes each frame.
     */
    private class_1799 stackFor(int index) {
        if (index == 12) {
            class_1799 head = new class_1799(class_1802.field_8575);
            class_310 client = class_310.method_1551();
            if (client.field_1724 != null) head.method_57379(class_9334.field_49617, class_9296.method_73307(client.field_1724.method_7334()));
            return head;
        }
        if (index == 14) return new class_1799(class_1802.field_8687);
        if (index % 2 == 0) return new class_1799(class_1802.field_8703);
        return new class_1799(class_1802.field_8196);
    }

    /**
     * Chooses the lines by index first and falls back to the stack's item, so indexes 12 and 14
     * never reach the item checks. An index whose stack matches neither item draws nothing.
     */
    private void drawTooltip(class_332 g, int index, class_1799 stack, int mouseX, int mouseY) {
        if (index == 12) {
            // Shown as the second line when field_1724 is null.
            String username = "Protection status";
            class_310 client = class_310.method_1551();
            if (client.field_1724 != null) username = client.field_1724.method_5477().getString();
            boolean on = AhGuardClient.enabled();
            g.method_64038(field_22793, List.of(
                    class_2561.method_43470(on ? "ACTIVE" : "PAUSED").method_27692(on ? class_124.field_1060 : class_124.field_1061),
                    class_2561.method_43470(username).method_27692(class_124.field_1068),
                    class_2561.method_43470(""),
                    class_2561.method_43470("Protected purchase limit: ").method_27692(class_124.field_1068)
                            .method_10852(class_2561.method_43470("$" + AhGuardClient.format(AhGuardClient.limit()) + "+").method_27692(class_124.field_1060)),
                    class_2561.method_43470("Hold Shift only when intentionally approving a purchase over the limit.").method_27692(class_124.field_1054)
            ), Optional.empty(), mouseX, mouseY);
        } else if (index == 14) {
            g.method_64038(field_22793, List.of(
                    class_2561.method_43470("Open the limit editor.").method_27692(class_124.field_1060)
            ), Optional.empty(), mouseX, mouseY);
        } else if (stack.method_31574(class_1802.field_8196)) {
            g.method_64038(field_22793, List.of(
                    class_2561.method_43470("Fernlight AH Protection").method_27692(class_124.field_1068),
                    class_2561.method_43470("discord.gg/fernlight").method_27692(class_124.field_1078)
            ), Optional.empty(), mouseX, mouseY);
        } else if (stack.method_31574(class_1802.field_8703)) {
            g.method_64038(field_22793, List.of(
                    class_2561.method_43470("Fernlight support and updates").method_27692(class_124.field_1068),
                    class_2561.method_43470("www.fernlight.example").method_27692(class_124.field_1054)
            ), Optional.empty(), mouseX, mouseY);
        }
    }

    private void drawTitle(class_332 g) {
        // Text positions are fixed offsets from left and top. The values at left+62 sit right of
        // the left card's icon frame, and those at left+196 sit right of the right card's frame.
        g.method_51433(field_22793, "AH PROTECTION", left + 16, top + 12, 0xFFF5F2FF, false);
        g.method_51433(field_22793, "AUCTION PURCHASE SECURITY", left + 16, top + 27, 0xFFA7AABD, false);
        g.method_51433(field_22793, "FERNLIGHT", left + 222, top + 18, 0xFF9B5CFF, false);

        g.method_51433(field_22793, "PROTECTION", left + 62, top + 66, 0xFFA7AABD, false);
        // The status word and its colour are read from AhGuardClient on every frame, so a toggle
        // shows on the next draw.
        if (AhGuardClient.enabled()) g.method_51433(field_22793, "ACTIVE", left + 62, top + 82, 0xFF62E58A, false);
        else g.method_51433(field_22793, "PAUSED", left + 62, top + 82, 0xFFFF667A, false);
        g.method_51433(field_22793, "Click to toggle", left + 62, top + 99, 0xFFF5F2FF, false);
        g.method_51433(field_22793, "Blocks unsafe buys", left + 62, top + 114, 0xFFA7AABD, false);

        g.method_51433(field_22793, "PURCHASE LIMIT", left + 196, top + 66, 0xFFA7AABD, false);
        // The limit is drawn with comma grouping; for example, 2500000 shows as 2,500,000.
        String value = AhGuardClient.format(AhGuardClient.limit());
        g.method_51433(field_22793, value, left + 196, top + 82, 0xFFF5F2FF, false);
        g.method_51433(field_22793, "Click to edit", left + 196, top + 99, 0xFFF5F2FF, false);
        g.method_51433(field_22793, "Shift overrides once", left + 196, top + 114, 0xFFA7AABD, false);

        g.method_51433(field_22793, "discord.gg/fernlight   |   fernlight.example", left + 16, top + 158, 0xFFA7AABD, false);
    }

    /**
     * Maps a point to a cell in a 9 by 3 grid that starts 8 pixels right of and 18 below the
     * corner, where each cell is 16 pixels plus a 2-pixel gap. For example, rx 40 and ry 20 give
     * col 2 and row 1 with remainders 4 and 2, so the index is 1*9+2 = 11. rx 34 leaves remainder
     * 16, so the point is in a gap and -1 is returned.
     */
    private int slotAt(int x, int y) {
        int rx = x - (left + 8);
        int ry = y - (top + 18);
        if (rx < 0 || ry < 0) return -1;
        int col = rx / SLOT;
        int row = ry / SLOT;
        if (col < 0 || col >= COLS || row < 0 || row >= ROWS) return -1;
        if (rx % SLOT >= 16 || ry % SLOT >= 16) return -1;
        return row * COLS + col;
    }

    /**
     * Left and top edges are inclusive and right and bottom edges exclusive, so a 120-wide area
     * starting at x 16 covers x 16 to 135.
     */
    private boolean inside(int x, int y, int px, int py, int w, int h) {
        return x >= px && y >= py && x < px + w && y < py + h;
    }
}
