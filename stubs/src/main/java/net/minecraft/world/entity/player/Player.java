// Stand-in for Minecraft 26.x's Player: profile, block position, and the chat messages and sounds
// that reach the player, printed by the stand-in client.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;

import standin.Client;

public class Player {
    private final GameProfile profile;
    private int x;
    private int y;
    private int z;

    public Player(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    /**
     * Whole blocks only; the game's takes doubles, and getBlockX floors them.
     */
    public void setPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getBlockX() {
        return x;
    }

    public int getBlockY() {
        return y;
    }

    public int getBlockZ() {
        return z;
    }

    public void sendSystemMessage(Component message) {
        Client.print("[chat] " + message.getString());
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        Client.print("[sound] " + sound.location());
    }
}
