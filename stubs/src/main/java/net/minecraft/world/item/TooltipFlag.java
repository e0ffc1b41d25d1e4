// Stand-in for Minecraft 26.x's TooltipFlag: how much a tooltip shows.
package net.minecraft.world.item;

/**
 * Minecraft also has ADVANCED.
 */
public enum TooltipFlag {
    NORMAL
}
