package com.obnevio.ahguard;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Sets and returns the client's current screen; null means no screen is open.
 */
public final class ClientScreens {
    private ClientScreens() {
    }

    /**
     * Passing null closes whatever screen is open.
     */
    public static void set(Screen screen) {
        // Goes through setScreen rather than the field, so the closing screen's removed hook runs.
        Minecraft.getInstance().setScreen(screen);
    }

    public static Screen current() {
        return Minecraft.getInstance().screen;
    }
}
