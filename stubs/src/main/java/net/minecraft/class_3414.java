// Stand-in for Minecraft 1.21's SoundEvent: the sound's id, which the stand-in client prints.
package net.minecraft;

public record class_3414(String id) {
}
