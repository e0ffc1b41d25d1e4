/*
 * Paints a framed backdrop reaching 10 pixels beyond the given content rectangle on every side.
 * Rectangles are filled from the outside in, so each fill covers the middle of the one before and
 * leaves a ring. The rings are a translucent shadow, a dark frame, a grey bevel, a light rim and a
 * beige face. Gold strips along each edge, ornamented corners and a grey well under the content
 * follow.
 */
package com.obnevio.ahguard;

import net.minecraft.client.gui.GuiGraphicsExtractor;

final class GuardPanelRenderer {
    private GuardPanelRenderer() {
    }

    static void draw(GuiGraphicsExtractor graphics, int contentX, int contentY, int contentWidth, int contentHeight) {
        int outerLeft = contentX - 10;
        int outerTop = contentY - 10;
        int outerRight = contentX + contentWidth + 10;
        int outerBottom = contentY + contentHeight + 10;

        graphics.fill(outerLeft - 2, outerTop - 2, outerRight + 2, outerBottom + 2, 0xCC000000);
        graphics.fill(outerLeft, outerTop, outerRight, outerBottom, 0xFF17191D);
        graphics.fill(outerLeft + 3, outerTop + 3, outerRight - 3, outerBottom - 3, 0xFF2C2F34);
        graphics.fill(outerLeft + 8, outerTop + 8, outerRight - 8, outerBottom - 8, 0xFFE3E0DA);
        graphics.fill(outerLeft + 12, outerTop + 12, outerRight - 12, outerBottom - 12, 0xFFCFCBC3);

        graphics.fill(outerLeft + 13, outerTop + 7, outerRight - 13, outerTop + 9, 0xFFFFCC55);
        graphics.fill(outerLeft + 13, outerBottom - 8, outerRight - 13, outerBottom - 6, 0xFFFFCC55);
        graphics.fill(outerLeft + 7, outerTop + 13, outerLeft + 9, outerBottom - 13, 0xFFFFCC55);
        graphics.fill(outerRight - 8, outerTop + 13, outerRight - 6, outerBottom - 13, 0xFFFFCC55);

        // Each corner ornament is 9 pixels square and sits 5 pixels in from the outer edge, which
        // is why the right and bottom origins use -14.
        drawCorner(graphics, outerLeft + 5, outerTop + 5, true, true);
        drawCorner(graphics, outerRight - 14, outerTop + 5, false, true);
        drawCorner(graphics, outerLeft + 5, outerBottom - 14, true, false);
        drawCorner(graphics, outerRight - 14, outerBottom - 14, false, false);

        // The grey well is inset 7 pixels at the sides, 17 at the top and 14 at the bottom of the
        // content rectangle.
        graphics.fill(contentX + 7, contentY + 17, contentX + contentWidth - 7, contentY + contentHeight - 14, 0xFF8B8B8B);
    }

    /**
     * Draws a gold stud. The left flag moves the light streak from one side to the other, and the
     * top flag moves the dark streak up or down, so the ornament mirrors itself for each corner.
     */
    private static void drawCorner(GuiGraphicsExtractor graphics, int x, int y, boolean left, boolean top) {
        graphics.fill(x, y, x + 9, y + 9, 0xFF4B3213);
        graphics.fill(x + 1, y + 1, x + 8, y + 8, 0xFFFFC84D);
        graphics.fill(x + (left ? 2 : 5), y + 2, x + (left ? 7 : 8), y + 4, 0xFFFFE08A);
        graphics.fill(x + 2, y + (top ? 2 : 5), x + 4, y + (top ? 7 : 8), 0xFF8A5A19);
        graphics.fill(x + 4, y + 4, x + 6, y + 6, 0xFF24262B);
    }
}
