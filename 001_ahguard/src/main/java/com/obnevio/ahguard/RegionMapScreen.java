/*
 * Draws a centred panel holding a square grid of map regions from RegionGrid, with the player's
 * current cell outlined by a pulsing frame and a tooltip for the hovered cell. init sizes the
 * cells and panel from the screen size, and each render then reads those cached values. A fresh
 * position snapshot is read on every frame, so the marker follows the player while the screen is
 * open. Closing returns to AhGuardScreen instead of dropping back to the game.
 */
package com.obnevio.ahguard;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class RegionMapScreen extends Screen {
    /**
     * Pixel spacing between cells; the player frame is 2 px wide, so it fits inside this gap.
     */
    private static final int GAP = 3;
    /**
     * Vertical offset of the grid below the panel top, leaving room for the two header lines.
     */
    private static final int GRID_TOP = 45;
    private static final int PANEL_HORIZONTAL_PADDING = 28;
    private static final int PANEL_EXTRA_HEIGHT = 100;

    private int left;
    private int top;
    private int panelWidth;
    private int panelHeight;
    private int cellSize;
    private int gridSize;

    public RegionMapScreen() {
        super(Component.literal("DonutSMP Region Map"));
    }

    @Override
    protected void init() {
        // Each cell gets an equal share of the free width or height, whichever is smaller, clamped
        // to 12..36 px; on a tiny window the 12 px floor wins, and the grid may then overflow the
        // panel.
        cellSize = Math.max(12, Math.min(36, Math.min(
                (width - 20 - PANEL_HORIZONTAL_PADDING - GAP * 8) / RegionGrid.SIZE,
                (height - 20 - PANEL_EXTRA_HEIGHT - GAP * 8) / RegionGrid.SIZE)));
        gridSize = cellSize * RegionGrid.SIZE + GAP * 8;
        // Panel is at least 210 px wide for the header text but never wider than the screen minus
        // a 10 px margin on each side.
        panelWidth = Math.min(width - 20, Math.max(gridSize + PANEL_HORIZONTAL_PADDING, 210));
        panelHeight = gridSize + PANEL_EXTRA_HEIGHT;
        left = (width - panelWidth) / 2;
        // Clamped to 10 so a tall panel starts below the top edge and does not run off the top.
        top = Math.max(10, (height - panelHeight) / 2);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickDelta) {
        extractTransparentBackground(graphics);
        GuardPanelRenderer.draw(graphics, left, top, panelWidth, panelHeight);
        drawCentered(graphics, "DONUTSMP REGION MAP", top + 20, 0xFFFFD45A);
        drawCentered(graphics, "X: -225,000 TO 224,999", top + 31, 0xFFF4F4F4);
        drawGrid(graphics, mouseX, mouseY);
        drawLegend(graphics);
    }

    @Override
    public void onClose() {
        ClientScreens.set(new AhGuardScreen());
    }

    private void drawGrid(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int gridLeft = left + (panelWidth - gridSize) / 2;
        int gridTop = top + GRID_TOP;
        RegionGrid.PositionSnapshot position = RegionGrid.snapshot();
        // -1 never equals a loop index, so with no snapshot no cell gets the marker.
        int playerCellX = position == null ? -1 : RegionGrid.cellIndex(position.overworldX());
        int playerCellZ = position == null ? -1 : RegionGrid.cellIndex(position.overworldZ());
        // Sine of time over 180 ms gives a cycle of about 1.13 s, mapped into 0..1.
        float pulse = (float) ((Math.sin(System.currentTimeMillis() / 180.0D) + 1.0D) * 0.5D);
        // At pulse 0 the channels are 210, 150, 35; at pulse 1 they are 255, 255, 135, so the
        // frame swings from dark amber to pale yellow.
        int pulseColor = 0xFF000000
                | ((int) (210.0F + pulse * 45.0F) << 16)
                | ((int) (150.0F + pulse * 105.0F) << 8)
                | ((int) (35.0F + pulse * 100.0F));

        for (int z = 0; z < RegionGrid.SIZE; z++) {
            for (int x = 0; x < RegionGrid.SIZE; x++) {
                RegionGrid.Region region = RegionGrid.regionAtCell(x, z);
                int cellLeft = gridLeft + x * (cellSize + GAP);
                int cellTop = gridTop + z * (cellSize + GAP);
                // Grey square first, then the region colour inset by 1 px, which leaves a 1 px
                // grey border.
                graphics.fill(cellLeft, cellTop, cellLeft + cellSize, cellTop + cellSize, 0xFF454545);
                graphics.fill(
                        cellLeft + 1, cellTop + 1,
                        cellLeft + cellSize - 1, cellTop + cellSize - 1,
                        region.color());
                if (x == playerCellX && z == playerCellZ) {
                    // Four 2 px strips (top, bottom, left, right) surround the cell without
                    // covering its fill.
                    graphics.fill(cellLeft - 2, cellTop - 2, cellLeft + cellSize + 2, cellTop,
                            pulseColor);
                    graphics.fill(cellLeft - 2, cellTop + cellSize, cellLeft + cellSize + 2,
                            cellTop + cellSize + 2, pulseColor);
                    graphics.fill(cellLeft - 2, cellTop, cellLeft, cellTop + cellSize, pulseColor);
                    graphics.fill(cellLeft + cellSize, cellTop,
                            cellLeft + cellSize + 2, cellTop + cellSize,
                            pulseColor);
                }
                graphics.text(font, region.code(),
                        cellLeft + (cellSize - font.width(region.code())) / 2,
                        cellTop + (cellSize - font.lineHeight) / 2,
                        0xFFFFFFFF, false);
                // Half-open bounds, so the gaps between cells raise no tooltip and adjacent cells
                // never both match.
                if (mouseX >= cellLeft && mouseY >= cellTop
                        && mouseX < cellLeft + cellSize && mouseY < cellTop + cellSize) {
                    graphics.setTooltipForNextFrame(font,
                            Component.literal(region.code() + " = " + region.displayName().toUpperCase())
                                    .withColor(region.textColor()),
                            mouseX, mouseY);
                }
            }
        }
    }

    private void drawLegend(GuiGraphicsExtractor graphics) {
        // Legend starts 7 px below the grid, and its three rows are 11 px apart.
        int legendTop = top + GRID_TOP + gridSize + 7;
        drawLegendLine(graphics, legendTop,
                RegionGrid.Region.NE, RegionGrid.Region.NW);
        drawLegendLine(graphics, legendTop + 11,
                RegionGrid.Region.EC, RegionGrid.Region.EW);
        drawLegendLine(graphics, legendTop + 22,
                RegionGrid.Region.AS, RegionGrid.Region.OC);
    }

    private void drawLegendLine(GuiGraphicsExtractor graphics, int y,
                                RegionGrid.Region leftRegion, RegionGrid.Region rightRegion) {
        // Both entries are joined into one component so the pair can be centred as a single width.
        MutableComponent line = legendEntry(leftRegion)
                .append(Component.literal("     "))
                .append(legendEntry(rightRegion));
        graphics.text(font, line, this.left + (panelWidth - font.width(line)) / 2, y, 0xFFFFFFFF, false);
    }

    private MutableComponent legendEntry(RegionGrid.Region region) {
        return Component.literal(region.code() + " = " + region.displayName().toUpperCase())
                .withColor(region.textColor());
    }

    private void drawCentered(GuiGraphicsExtractor graphics, String text, int y, int color) {
        graphics.text(font, text, left + (panelWidth - font.width(text)) / 2, y, color, false);
    }
}
