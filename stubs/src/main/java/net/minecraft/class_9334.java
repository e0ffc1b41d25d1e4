// Stand-in for Minecraft 1.21's DataComponentTypes: the component types the parts set.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9296> field_49617 = new class_9331<>();

    private class_9334() {
    }
}
