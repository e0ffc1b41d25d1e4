// Stand-in for Minecraft 1.21's client singleton (MinecraftClient): the player, the world, the open
// screen and the task queue that the game runs between frames.
package net.minecraft;

import standin.Client;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public final class_746 field_1724 = new class_746(Client.PLAYER);
    public class_1937 field_1687 = new class_1937();
    public class_437 field_1755;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        Client.execute(task);
    }

    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (old != null) {
            old.method_25432();
        }
        field_1755 = screen;
        // A null screen stays null here; the game opens the title screen when there is no world.
        if (screen != null) {
            screen.field_22789 = Client.WIDTH;
            screen.field_22790 = Client.HEIGHT;
            screen.field_22793 = new class_327();
            screen.method_25426();
        }
        if (old != screen) {
            Client.screenChanged(screen);
        }
    }
}
