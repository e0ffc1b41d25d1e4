// Stand-in for Minecraft 26.x's Slot: one container slot holding one stack.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class Slot {
    private final ItemStack stack;

    public Slot(ItemStack stack) {
        this.stack = stack;
    }

    public boolean hasItem() {
        return !stack.isEmpty();
    }

    public ItemStack getItem() {
        return stack;
    }
}
