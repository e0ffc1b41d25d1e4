// Stand-in for Minecraft 1.21's Click, a mouse button event: pointer position in GUI pixels and the
// button (0 left, 1 right).
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int method_74245) {
}
