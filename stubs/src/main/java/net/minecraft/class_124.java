// Stand-in for Minecraft 1.21's Formatting: the colours the parts style their texts with.
package net.minecraft;

/**
 * Only some of the game's values.
 */
public enum class_124 {
    field_1060, field_1061, field_1068, field_1054, field_1078
}
