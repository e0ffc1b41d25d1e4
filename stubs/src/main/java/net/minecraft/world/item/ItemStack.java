// Stand-in for Minecraft 26.x's ItemStack: one item, its components, and the tooltip lines a server
// gave it.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ItemStack {
    private final Item item;
    private final List<Component> tooltip;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this(item, List.of());
    }

    public ItemStack(Item item, List<Component> tooltip) {
        this.item = item;
        this.tooltip = tooltip;
    }

    /**
     * A stack here always holds one item.
     */
    public boolean isEmpty() {
        return false;
    }

    public boolean is(Item item) {
        return this.item == item;
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) components.put(type, value);
    }

    /**
     * Returns the given lines whatever the arguments, unlike Minecraft, which builds them.
     */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        return tooltip;
    }

    @Override
    public String toString() {
        return item.toString();
    }
}
