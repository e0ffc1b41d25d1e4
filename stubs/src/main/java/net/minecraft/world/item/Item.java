// Stand-in for Minecraft 26.x's Item: an item kind, known by its id.
package net.minecraft.world.item;

import net.minecraft.world.level.Level;

public class Item {
    private final String id;

    public Item(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }

    /**
     * Stand-in for the context a tooltip is built in: the level, or none.
     */
    public record TooltipContext(Level level) {
        public static final TooltipContext EMPTY = new TooltipContext(null);

        public static TooltipContext of(Level level) {
            return new TooltipContext(level);
        }
    }
}
