// Stand-in for Minecraft 1.21's Items: the items the parts show.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8575 = new class_1792("player_head");
    public static final class_1792 field_8687 = new class_1792("emerald");
    public static final class_1792 field_8703 = new class_1792("yellow_stained_glass_pane");
    public static final class_1792 field_8196 = new class_1792("light_blue_stained_glass_pane");

    private class_1802() {
    }
}
