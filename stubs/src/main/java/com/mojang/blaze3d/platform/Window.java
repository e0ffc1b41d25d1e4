// Stand-in for Minecraft 26.x's game window: only its size in scaled GUI pixels.
package com.mojang.blaze3d.platform;

import standin.Client;

public class Window {
    public int getGuiScaledWidth() {
        // Fixed here; in the real Window the scaled size changes with resizing and GUI scale.
        return Client.WIDTH;
    }

    public int getGuiScaledHeight() {
        return Client.HEIGHT;
    }
}
