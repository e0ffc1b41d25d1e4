// Stand-in for Minecraft 1.21's PlayerEntity: profile, and the chat messages and sounds that reach
// the player, printed by the stand-in client.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import standin.Client;

public class class_1657 {
    private final GameProfile profile;

    public class_1657(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(profile.name());
    }

    /**
     * Overlay is ignored; the game shows overlay messages on the action bar.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        Client.print("[chat] " + message.getString());
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        Client.print("[sound] " + sound.id());
    }
}
