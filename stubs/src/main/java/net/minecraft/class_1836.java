// Stand-in for Minecraft 1.21's TooltipType: how much a tooltip shows.
package net.minecraft;

public enum class_1836 {
    field_41070
}
