/*
 * Draws a translucent box on screen showing the player's overworld and nether coordinates plus
 * their map region, or only the region, depending on the mode. The player can move or resize the
 * box with the mouse. Position and scale are held by AhGuardClient; this class reads them and
 * writes them back through setNavigationHudLayout. A drag takes three calls: mousePressed picks a
 * mode from where the click lands and records the anchor or grab offset in static fields,
 * mouseDragged recomputes the position or scale on each move, and mouseReleased ends the drag.
 * Corner handles are painted only while the chat screen is open.
 */
package com.obnevio.ahguard;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Matrix3x2fStack;

public final class NavigationHud {
    private static final ItemStack OVERWORLD_ICON = new ItemStack(Items.GRASS_BLOCK);
    private static final ItemStack NETHER_ICON = new ItemStack(Items.NETHERRACK);
    private static final ItemStack REGION_ICON = new ItemStack(Items.COMPASS);
    /**
     * Size in GUI pixels of the grab zone, measured both inside and outside each edge of the box.
     */
    private static final int HANDLE = 5;

    /**
     * Drag state shared across the mouse callbacks. NONE means no gesture is active.
     */
    private static DragMode dragMode = DragMode.NONE;
    /**
     * Screen position of the corner that stays fixed during a resize.
     */
    private static double oppositeX;
    private static double oppositeY;
    /**
     * Offset from the box's top-left corner to the cursor at press time. It is kept so that a move
     * does not make the box jump.
     */
    private static double grabOffsetX;
    private static double grabOffsetY;
    /**
     * Scaled size used to keep a moved box on screen. It is refreshed by currentBounds and by each
     * resize step.
     */
    private static int dragWidth;
    private static int dragHeight;

    private NavigationHud() {
    }

    public static void render(GuiGraphicsExtractor graphics) {
        AhGuardClient.NavigationMode mode = AhGuardClient.navigationMode();
        RegionGrid.PositionSnapshot snapshot = RegionGrid.snapshot();
        Minecraft minecraft = Minecraft.getInstance();
        if (mode == AhGuardClient.NavigationMode.OFF || minecraft.player == null || snapshot == null) {
            return;
        }

        // The layout size is unscaled, and the pose scale below stretches it. For example, a
        // 127×60 layout at scale 1.5 covers 191×90 on screen.
        Layout layout = layout(mode, snapshot);
        float scale = AhGuardClient.navigationHudScale();
        int width = Math.round(layout.width * scale);
        int height = Math.round(layout.height * scale);
        // The position is clamped so the whole scaled box stays on screen. A corrected position is
        // written back with the flag set to false.
        int x = Math.max(0, Math.min(AhGuardClient.navigationHudX(), graphics.guiWidth() - width));
        int y = Math.max(0, Math.min(AhGuardClient.navigationHudY(), graphics.guiHeight() - height));
        if (x != AhGuardClient.navigationHudX() || y != AhGuardClient.navigationHudY()) {
            AhGuardClient.setNavigationHudLayout(x, y, scale, false);
        }

        Matrix3x2fStack pose = graphics.pose();
        pose.pushMatrix();
        pose.translate(x, y);
        pose.scale(scale, scale);
        // Everything from here to popMatrix is drawn in unscaled layout units.
        graphics.fill(0, 0, layout.width, layout.height, 0x50000000);

        if (mode == AhGuardClient.NavigationMode.COORDS) {
            // Rows are 19 units apart starting at 3, which matches rows * 19 + 3 in layout.
            drawRow(graphics, OVERWORLD_ICON, 3, 3, layout.overworldText, 0xFF55FF55);
            drawRow(graphics, NETHER_ICON, 3, 22, layout.netherText, 0xFFFF5555);
            drawRow(graphics, REGION_ICON, 3, 41, layout.regionText, 0xFFFFFF55);
        } else {
            drawRow(graphics, REGION_ICON, 3, 3, layout.regionText, 0xFFFFFF55);
        }
        pose.popMatrix();

        // Handles are drawn after popMatrix, in screen units, so they keep the same size at any
        // scale.
        if (ClientScreens.current() instanceof ChatScreen) {
            drawHandles(graphics, x, y, width, height);
        }
    }

    /**
     * Returns true when the press starts a gesture. The box is hit-tested with HANDLE pixels of
     * slack on every side, and corners take priority over a move. A press in the slack beside an
     * edge but away from a corner returns false.
     */
    public static boolean mousePressed(double mouseX, double mouseY, int button) {
        if (button != 0 || AhGuardClient.navigationMode() == AhGuardClient.NavigationMode.OFF) {
            return false;
        }

        Bounds bounds = currentBounds();
        if (bounds == null || !inside(mouseX, mouseY, bounds.x - HANDLE, bounds.y - HANDLE, bounds.width + HANDLE * 2, bounds.height + HANDLE * 2)) {
            return false;
        }

        // Example: for a box at x=100 with width 120, left is true for mouseX up to 105 and right
        // is true from 215, with the slack starting at 95.
        boolean left = mouseX <= bounds.x + HANDLE;
        boolean right = mouseX >= bounds.x + bounds.width - HANDLE;
        boolean top = mouseY <= bounds.y + HANDLE;
        boolean bottom = mouseY >= bounds.y + bounds.height - HANDLE;
        if (left && top) {
            // The opposite corner is passed as the anchor; for NORTH_WEST that is the bottom-right
            // corner.
            beginResize(DragMode.NORTH_WEST, bounds.x + bounds.width, bounds.y + bounds.height, bounds);
            return true;
        }
        if (right && top) {
            beginResize(DragMode.NORTH_EAST, bounds.x, bounds.y + bounds.height, bounds);
            return true;
        }
        if (left && bottom) {
            beginResize(DragMode.SOUTH_WEST, bounds.x + bounds.width, bounds.y, bounds);
            return true;
        }
        if (right && bottom) {
            beginResize(DragMode.SOUTH_EAST, bounds.x, bounds.y, bounds);
            return true;
        }
        if (inside(mouseX, mouseY, bounds.x, bounds.y, bounds.width, bounds.height)) {
            dragMode = DragMode.MOVE;
            grabOffsetX = mouseX - bounds.x;
            grabOffsetY = mouseY - bounds.y;
            return true;
        }
        return false;
    }

    /**
     * Each call here writes the layout with the flag set to false. The write with true happens
     * only in mouseReleased.
     */
    public static boolean mouseDragged(double mouseX, double mouseY) {
        if (dragMode == DragMode.NONE) {
            return false;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (dragMode == DragMode.MOVE) {
            // A move keeps the grab offset, then clamps against the size recorded at press time so
            // that no edge leaves the screen.
            int x = (int) Math.round(mouseX - grabOffsetX);
            int y = (int) Math.round(mouseY - grabOffsetY);
            int maxX = minecraft.getWindow().getGuiScaledWidth() - dragWidth;
            int maxY = minecraft.getWindow().getGuiScaledHeight() - dragHeight;
            AhGuardClient.setNavigationHudLayout(clamp(x, 0, maxX), clamp(y, 0, maxY), AhGuardClient.navigationHudScale(), false);
            return true;
        }

        Layout layout = currentLayout();
        if (layout == null) {
            return false;
        }
        // Distance from the anchor to the cursor along each axis. It turns negative when the
        // cursor crosses the anchor, and the 0.5 minimum scale then takes over.
        double width = switch (dragMode) {
            case NORTH_WEST, SOUTH_WEST -> oppositeX - mouseX;
            case NORTH_EAST, SOUTH_EAST -> mouseX - oppositeX;
            default -> 0D;
        };
        double height = switch (dragMode) {
            case NORTH_WEST, NORTH_EAST -> oppositeY - mouseY;
            case SOUTH_WEST, SOUTH_EAST -> mouseY - oppositeY;
            default -> 0D;
        };
        // The larger of the two ratios sets a uniform scale, limited to 0.5–2. Example: with a
        // 127×60 layout, an anchor at x=300 and the cursor at x=110 on a NORTH_WEST drag, the
        // width is 190 and the ratio about 1.5. If the height ratio is smaller, the scale is 1.5.
        float scale = Math.max(0.5F, Math.min(2.0F, (float) Math.max(width / layout.width, height / layout.height)));

        int scaledWidth = Math.round(layout.width * scale);
        int scaledHeight = Math.round(layout.height * scale);
        // West and north drags place the box so its far edge lands on the anchor. This keeps that
        // corner still while the box grows toward the cursor.
        int x = switch (dragMode) {
            case NORTH_WEST, SOUTH_WEST -> (int) Math.round(oppositeX - scaledWidth);
            default -> (int) Math.round(oppositeX);
        };
        int y = switch (dragMode) {
            case NORTH_WEST, NORTH_EAST -> (int) Math.round(oppositeY - scaledHeight);
            default -> (int) Math.round(oppositeY);
        };
        int maxX = minecraft.getWindow().getGuiScaledWidth() - scaledWidth;
        int maxY = minecraft.getWindow().getGuiScaledHeight() - scaledHeight;
        AhGuardClient.setNavigationHudLayout(clamp(x, 0, maxX), clamp(y, 0, maxY), scale, false);
        dragWidth = scaledWidth;
        dragHeight = scaledHeight;
        return true;
    }

    /**
     * Ends any gesture and re-submits the current position and scale with the flag set to true.
     * Returns false when nothing was being dragged.
     */
    public static boolean mouseReleased() {
        if (dragMode == DragMode.NONE) {
            return false;
        }
        dragMode = DragMode.NONE;
        AhGuardClient.setNavigationHudLayout(AhGuardClient.navigationHudX(), AhGuardClient.navigationHudY(), AhGuardClient.navigationHudScale(), true);
        return true;
    }

    /**
     * Records the anchor corner and the box's size at press time.
     */
    private static void beginResize(DragMode mode, double fixedX, double fixedY, Bounds bounds) {
        dragMode = mode;
        oppositeX = fixedX;
        oppositeY = fixedY;
        dragWidth = bounds.width;
        dragHeight = bounds.height;
    }

    /**
     * The item icon is 16 pixels, so the text starts 20 pixels to its right and 4 down, roughly
     * level with the icon.
     */
    private static void drawRow(GuiGraphicsExtractor graphics, ItemStack icon, int x, int y, String text, int color) {
        Minecraft minecraft = Minecraft.getInstance();
        graphics.item(icon, x, y);
        graphics.text(minecraft.font, text, x + 20, y + 4, color, true);
    }

    /**
     * Draws four 5×5 squares over the box's corners, each reaching 2 pixels outside the box.
     */
    private static void drawHandles(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        int color = 0xDDFFD35A;
        graphics.fill(x - 2, y - 2, x + 3, y + 3, color);
        graphics.fill(x + width - 3, y - 2, x + width + 2, y + 3, color);
        graphics.fill(x - 2, y + height - 3, x + 3, y + height + 2, color);
        graphics.fill(x + width - 3, y + height - 3, x + width + 2, y + height + 2, color);
    }

    /**
     * Computes the on-screen box from the stored position and scale. It also refreshes dragWidth
     * and dragHeight, so a move started now clamps with the current size. Returns null when there
     * is no player or level.
     */
    private static Bounds currentBounds() {
        Layout layout = currentLayout();
        if (layout == null) {
            return null;
        }
        float scale = AhGuardClient.navigationHudScale();
        int width = Math.round(layout.width * scale);
        int height = Math.round(layout.height * scale);
        dragWidth = width;
        dragHeight = height;
        return new Bounds(AhGuardClient.navigationHudX(), AhGuardClient.navigationHudY(), width, height);
    }

    private static Layout currentLayout() {
        RegionGrid.PositionSnapshot snapshot = RegionGrid.snapshot();
        return snapshot == null ? null : layout(AhGuardClient.navigationMode(), snapshot);
    }

    /**
     * Width is the widest text shown plus 27: a 3-pixel left margin, 20 pixels to the start of the
     * text, and 4 pixels spare. Height is 19 per row plus 3.
     */
    private static Layout layout(AhGuardClient.NavigationMode mode, RegionGrid.PositionSnapshot snapshot) {
        Minecraft minecraft = Minecraft.getInstance();
        String overworld = "Overworld  " + coordinates(snapshot.overworldX(), snapshot.overworldY(), snapshot.overworldZ());
        String nether = "Nether  " + coordinates(snapshot.netherX(), snapshot.netherY(), snapshot.netherZ());
        String region = snapshot.region().displayName();
        int textWidth = minecraft.font.width(region);
        if (mode == AhGuardClient.NavigationMode.COORDS) {
            textWidth = Math.max(textWidth, Math.max(minecraft.font.width(overworld), minecraft.font.width(nether)));
        }
        int rows = mode == AhGuardClient.NavigationMode.COORDS ? 3 : 1;
        return new Layout(textWidth + 27, rows * 19 + 3, overworld, nether, region);
    }

    private static String coordinates(int x, int y, int z) {
        return "X " + x + "  Y " + y + "  Z " + z;
    }

    /**
     * Half-open test: the right and bottom edges count as outside.
     */
    private static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * When the box is wider or taller than the screen, max falls below min and the result is min,
     * which pins the box to the top or left edge.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, Math.max(min, max)));
    }

    private record Layout(int width, int height, String overworldText, String netherText, String regionText) {
    }

    private record Bounds(int x, int y, int width, int height) {
    }

    private enum DragMode {
        NONE, MOVE, NORTH_WEST, NORTH_EAST, SOUTH_WEST, SOUTH_EAST
    }
}
