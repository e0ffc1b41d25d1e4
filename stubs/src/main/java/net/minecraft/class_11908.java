// Stand-in for Minecraft 1.21's KeyInput, a key event: the GLFW key code.
package net.minecraft;

public record class_11908(int key) {
}
