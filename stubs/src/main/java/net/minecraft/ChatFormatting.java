// Stand-in for Minecraft 26.x's ChatFormatting: the colours the mod styles its texts with. The
// stand-in client prints plain text, so a colour changes nothing here.
package net.minecraft;

/**
 * Only some of the game's values.
 */
public enum ChatFormatting {
    WHITE, GREEN, RED, YELLOW, BLUE, GRAY
}
