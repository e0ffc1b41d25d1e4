/*
 * Maps the player's overworld position onto a fixed 9×9 table of named regions and packages the
 * position for display. Coordinates from MIN to MAX on each axis are cut into 50,000-block cells.
 * The x coordinate picks the column of GRID and z picks the row, and anything past either limit is
 * OUTSIDE. snapshot reads the client player, converts between overworld and nether coordinates at
 * the 8:1 ratio, and always looks up the region with the overworld values.
 */
package com.obnevio.ahguard;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;

public final class RegionGrid {
    public static final int MIN = -225_000;
    /**
     * MAX - MIN + 1 equals SIZE * CELL_SIZE (450,000 blocks), so every coordinate in range lands
     * in a cell from 0 to 8.
     */
    public static final int MAX = 224_999;
    public static final int CELL_SIZE = 50_000;
    public static final int SIZE = 9;

    /**
     * Indexed as [row][column], that is [z cell][x cell]; the first row holds the most negative z.
     */
    private static final Region[][] GRID = {
            {Region.OC, Region.NW, Region.NW, Region.NW, Region.NE, Region.NE, Region.NE, Region.NE, Region.NE},
            {Region.OC, Region.NW, Region.NW, Region.NW, Region.NE, Region.NE, Region.NE, Region.NE, Region.NE},
            {Region.OC, Region.NW, Region.NW, Region.NW, Region.NE, Region.NE, Region.NE, Region.NE, Region.NE},
            {Region.OC, Region.OC, Region.OC, Region.NW, Region.NE, Region.NE, Region.NE, Region.NE, Region.NE},
            {Region.AS, Region.AS, Region.AS, Region.AS, Region.NE, Region.NE, Region.NE, Region.NE, Region.NE},
            {Region.AS, Region.EW, Region.EW, Region.EC, Region.EC, Region.EC, Region.EC, Region.EC, Region.NE},
            {Region.AS, Region.EW, Region.EW, Region.EC, Region.EC, Region.EC, Region.EC, Region.EC, Region.EC},
            {Region.EC, Region.EW, Region.EC, Region.EC, Region.EC, Region.EC, Region.EC, Region.EC, Region.EC},
            {Region.EC, Region.EW, Region.EW, Region.EW, Region.EW, Region.EW, Region.EW, Region.EW, Region.EC}
    };

    private RegionGrid() {
    }

    /**
     * Example: (0, 0) gives column 4 and row 4, which is NE.
     */
    public static Region regionAt(int x, int z) {
        int column = cellIndex(x);
        int row = cellIndex(z);
        return column < 0 || row < 0 ? Region.OUTSIDE : GRID[row][column];
    }

    /**
     * Does no range check, so column and row must be 0–8 or the array access throws.
     */
    public static Region regionAtCell(int column, int row) {
        return GRID[row][column];
    }

    /**
     * Returns -1 outside the map, otherwise a 0-based cell index. Example: -225,000 gives 0, 0
     * gives 4, and 224,999 gives 8.
     */
    public static int cellIndex(int coordinate) {
        if (coordinate < MIN || coordinate > MAX) {
            return -1;
        }
        return Math.floorDiv(coordinate - MIN, CELL_SIZE);
    }

    /**
     * Returns null until both the player and the level exist.
     */
    public static PositionSnapshot snapshot() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null) {
            return null;
        }

        boolean nether = minecraft.level.dimension().equals(Level.NETHER);
        int x = minecraft.player.getBlockX();
        int y = minecraft.player.getBlockY();
        int z = minecraft.player.getBlockZ();
        // In the nether, the block position is multiplied by 8 to get its overworld equivalent. Y
        // is copied unchanged to both sides.
        int overworldX = nether ? x * 8 : x;
        int overworldZ = nether ? z * 8 : z;
        // floorDiv rounds toward negative infinity, so overworld x = -15 maps to nether -2, not
        // the -1 that plain division would give.
        int netherX = nether ? x : Math.floorDiv(x, 8);
        int netherZ = nether ? z : Math.floorDiv(z, 8);
        return new PositionSnapshot(overworldX, y, overworldZ, netherX, y, netherZ, regionAt(overworldX, overworldZ));
    }

    /**
     * Each region carries a short code, a display name and two ARGB colours. OUTSIDE is returned
     * for positions off the grid.
     */
    public enum Region {
        NE("NE", "NA East", 0xFF3B9BE8, 0xFF6DBBFA),
        NW("NW", "NA West", 0xFFF39A3D, 0xFFFFB45F),
        EC("EC", "EU Central", 0xFF43BE68, 0xFF63DA83),
        EW("EW", "EU West", 0xFFE95C9A, 0xFFFF7DB5),
        AS("AS", "Asia", 0xFF986FE8, 0xFFB18CFF),
        OC("OC", "Oceania", 0xFF38C5C5, 0xFF5BE4E4),
        OUTSIDE("--", "Outside map", 0xFF9A9A9A, 0xFF555555);

        private final String code;
        private final String displayName;
        private final int color;
        private final int textColor;

        Region(String code, String displayName, int color, int textColor) {
            this.code = code;
            this.displayName = displayName;
            this.color = color;
            this.textColor = textColor;
        }

        public String code() {
            return code;
        }

        public String displayName() {
            return displayName;
        }

        public int color() {
            return color;
        }

        public int textColor() {
            return textColor;
        }
    }

    public record PositionSnapshot(
            int overworldX,
            int overworldY,
            int overworldZ,
            int netherX,
            int netherY,
            int netherZ,
            Region region
    ) {
    }
}
