// The stand-in client for Minecraft 26.x (Mojang's names): the commands as that game runs them.
package standin;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class MojangGame implements Client.Game {
    private final Minecraft minecraft = Minecraft.getInstance();

    public MojangGame() {
        at(0, 64, 0, false);
    }

    @Override
    public Client.View screen() {
        return minecraft.screen;
    }

    @Override
    public void chat() {
        minecraft.setScreen(new ChatScreen("", false));
    }

    @Override
    public void look(int x, int y) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        if (minecraft.screen != null) {
            // This passes a fixed frame delta of 0, whereas the game passes the frame's partial
            // tick.
            minecraft.screen.extractRenderState(graphics, x, y, 0);
        }
        HudElementRegistry.render(graphics);
        graphics.print();
    }

    @Override
    public void at(int x, int y, int z, boolean nether) {
        minecraft.player.setPos(x, y, z);
        minecraft.level = new Level(nether ? Level.NETHER : Level.OVERWORLD);
    }

    @Override
    public void buy(String title, List<String> lines, boolean shift) {
        Slot slot = new Slot(new ItemStack(new Item("item_for_sale"), lines.stream().<Component>map(Component::literal).toList()));
        AbstractContainerScreen screen = new AbstractContainerScreen(Component.literal(title));
        minecraft.setScreen(screen);
        // The slot id and button are fixed at 0, whatever the slot, whereas the game passes the
        // slot's own index.
        screen.slotClicked(slot, 0, 0, shift ? ContainerInput.QUICK_MOVE : ContainerInput.PICKUP);
    }
}
