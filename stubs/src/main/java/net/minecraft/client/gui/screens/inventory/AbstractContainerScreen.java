// Stand-in for Minecraft 26.x's container screen: a click on a slot goes to the server.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

import standin.Client;

public class AbstractContainerScreen extends Screen {
    public AbstractContainerScreen(Component title) {
        super(title);
    }

    public void slotClicked(Slot slot, int slotId, int button, ContainerInput actionType) {
        Client.print("[server] slot " + slotId + " " + actionType);
    }
}
