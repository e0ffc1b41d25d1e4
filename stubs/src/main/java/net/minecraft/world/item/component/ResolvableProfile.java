// Stand-in for Minecraft 26.x's ResolvableProfile, the profile a player head shows: a known profile,
// or only an id to be resolved later.
package net.minecraft.world.item.component;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

public record ResolvableProfile(UUID id, GameProfile profile) {
    public static ResolvableProfile createResolved(GameProfile profile) {
        return new ResolvableProfile(profile.id(), profile);
    }

    public static ResolvableProfile createUnresolved(UUID id) {
        return new ResolvableProfile(id, null);
    }
}
