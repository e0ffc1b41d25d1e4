// Stand-in for Minecraft 26.x's ContainerInput, the kind of a container click.
package net.minecraft.world.inventory;

/**
 * Minecraft has more click kinds.
 */
public enum ContainerInput {
    PICKUP, QUICK_MOVE
}
