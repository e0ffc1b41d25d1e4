// Stand-in for Minecraft 1.21's TextRenderer; the parts only pass it on.
package net.minecraft;

public class class_327 {
}
