// Stand-in for Minecraft 1.21's SoundEvents: the sounds the parts play.
package net.minecraft;

/**
 * Unregistered id records, unlike the game's registered sound events.
 */
public final class class_3417 {
    public static final class_3414 field_14762 = new class_3414("block.comparator.click");
    public static final class_3414 field_50100 = new class_3414("block.trial_spawner.spawn_item_begin");
    public static final class_3414 field_14738 = new class_3414("entity.illusioner.prepare_mirror");
    public static final class_3414 field_47206 = new class_3414("block.trial_spawner.spawn_mob");
    public static final class_3414 field_15008 = new class_3414("entity.villager.no");

    private class_3417() {
    }
}
