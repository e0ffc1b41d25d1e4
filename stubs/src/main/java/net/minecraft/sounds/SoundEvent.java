// Stand-in for Minecraft 26.x's SoundEvent: the sound's id, which the stand-in client prints.
package net.minecraft.sounds;

public record SoundEvent(String location) {
}
