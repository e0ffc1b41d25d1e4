// Stand-in for Minecraft 26.x's Items: the items the mod shows.
package net.minecraft.world.item;

public final class Items {
    public static final Item PLAYER_HEAD = new Item("player_head");
    public static final Item EMERALD = new Item("emerald");
    public static final Item GRASS_BLOCK = new Item("grass_block");
    public static final Item NETHERRACK = new Item("netherrack");
    public static final Item COMPASS = new Item("compass");
    public static final Dyed STAINED_GLASS_PANE = new Dyed("stained_glass_pane");

    private Items() {
    }

    /**
     * Stand-in for an item made in every dye colour; only the colours the mod asks for.
     */
    public static final class Dyed {
        private final Item yellow;
        private final Item lightBlue;

        private Dyed(String id) {
            yellow = new Item("yellow_" + id);
            lightBlue = new Item("light_blue_" + id);
        }

        public Item yellow() {
            return yellow;
        }

        public Item lightBlue() {
            return lightBlue;
        }
    }
}
