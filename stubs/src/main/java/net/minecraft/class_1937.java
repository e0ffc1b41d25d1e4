// Stand-in for Minecraft 1.21's World: the level the player is in; the parts only pass it on.
package net.minecraft;

public class class_1937 {
}
