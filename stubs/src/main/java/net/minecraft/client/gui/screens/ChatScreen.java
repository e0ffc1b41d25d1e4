// Stand-in for Minecraft 26.x's ChatScreen: Enter hands the typed line to handleChatInput and closes
// chat; handleChatInput gives a slash command to the client command dispatcher and sends the rest
// to the server. It declares removed(), as the game's chat screen does.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import standin.Client;

public class ChatScreen extends Screen {
    private String input;

    public ChatScreen(String initial, boolean isDraft) {
        super(Component.literal("Chat screen"));
        input = initial;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.key() != Client.ENTER) {
            return super.keyPressed(event);
        }
        handleChatInput(input, true);
        Minecraft.getInstance().setScreen(null);
        return true;
    }

    @Override
    public void removed() {
    }

    /**
     * addToHistory is ignored; the game also keeps the line in chat history.
     */
    public void handleChatInput(String message, boolean addToHistory) {
        Client.send(message);
    }

    @Override
    public boolean type(String text) {
        input = text;
        return true;
    }
}
