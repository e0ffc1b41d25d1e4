// Stand-in for Minecraft 1.21's Item: an item kind, known by its id.
package net.minecraft;

public class class_1792 {
    private final String id;

    public class_1792(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }

    /**
     * Stand-in for Item.TooltipContext, the context a tooltip is built in: the world, or none.
     */
    public record class_9635(class_1937 world) {
        public static final class_9635 field_51353 = new class_9635(null);

        public static class_9635 method_59528(class_1937 world) {
            return new class_9635(world);
        }
    }
}
