// Stand-in for Minecraft 1.21's ItemStack: one item, its components, and the tooltip lines a server
// gave it.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1799 {
    private final class_1792 item;
    private final List<class_2561> tooltip;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this(item, List.of());
    }

    public class_1799(class_1792 item, List<class_2561> tooltip) {
        this.item = item;
        this.tooltip = tooltip;
    }

    /**
     * A stack here always holds one item.
     */
    public boolean method_7960() {
        // The game's returns true for air or a count of zero.
        return false;
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        return (T) components.put(type, value);
    }

    public List<class_2561> method_7950(class_1792.class_9635 context, class_1657 player, class_1836 type) {
        return tooltip;
    }

    @Override
    public String toString() {
        return item.toString();
    }
}
