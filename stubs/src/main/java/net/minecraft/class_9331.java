// Stand-in for Minecraft 1.21's ComponentType: the key of one kind of item component.
package net.minecraft;

public final class class_9331<T> {
}
