// Stand-in for Minecraft 1.21's SlotActionType, the kind of a container click, printed by its
// readable name.
package net.minecraft;

/**
 * Only two of the game's values.
 */
public enum class_1713 {
    field_7790("PICKUP"), field_7794("QUICK_MOVE");

    private final String name;

    class_1713(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
