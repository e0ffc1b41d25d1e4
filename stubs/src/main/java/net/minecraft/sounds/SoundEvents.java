// Stand-in for Minecraft 26.x's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

/**
 * Unregistered id records, unlike the game's registry-backed sound events.
 */
public final class SoundEvents {
    public static final SoundEvent COMPARATOR_CLICK = new SoundEvent("block.comparator.click");
    public static final SoundEvent TRIAL_SPAWNER_SPAWN_ITEM_BEGIN = new SoundEvent("block.trial_spawner.spawn_item_begin");
    public static final SoundEvent ILLUSIONER_PREPARE_MIRROR = new SoundEvent("entity.illusioner.prepare_mirror");
    public static final SoundEvent TRIAL_SPAWNER_SPAWN_MOB = new SoundEvent("block.trial_spawner.spawn_mob");
    public static final SoundEvent VILLAGER_NO = new SoundEvent("entity.villager.no");

    private SoundEvents() {
    }
}
