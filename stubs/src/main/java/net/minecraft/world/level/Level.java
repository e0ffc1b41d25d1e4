// Stand-in for Minecraft 26.x's Level: the dimension the player is in.
package net.minecraft.world.level;

public class Level {
    public static final String OVERWORLD = "minecraft:overworld";
    public static final String NETHER = "minecraft:the_nether";

    private final String dimension;

    public Level(String dimension) {
        this.dimension = dimension;
    }

    /**
     * Minecraft returns a ResourceKey here.
     */
    public String dimension() {
        return dimension;
    }
}
