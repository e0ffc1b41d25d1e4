// Stand-in for Minecraft 26.x's client singleton: the player, the level, the open screen, the font,
// the window and the task queue that the game runs between frames.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

import standin.Client;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public final LocalPlayer player = new LocalPlayer(Client.PLAYER);
    public Level level;
    public Screen screen;
    private final Window window = new Window();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public void execute(Runnable task) {
        Client.execute(task);
    }

    public void setScreen(Screen screen) {
        Screen old = this.screen;
        if (old != null) {
            old.removed();
        }
        this.screen = screen;
        // A null screen stays null here; the game opens the title screen when no level is loaded.
        if (screen != null) {
            screen.init(Client.WIDTH, Client.HEIGHT);
        }
        if (old != screen) {
            Client.screenChanged(screen);
        }
    }
}
