// Stand-in for Minecraft 26.x's Screen: size, font, title, input handlers that do nothing until a
// screen overrides them, Escape closing the screen, and removed(), which setScreen calls on the screen
// it replaces. It is the stand-in client's view of a screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import standin.Client;

public abstract class Screen implements Client.View {
    public int width;
    public int height;
    protected Font font;
    private final Component title;

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        this.font = Minecraft.getInstance().font;
        init();
    }

    protected void init() {
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }

    public void extractTransparentBackground(GuiGraphicsExtractor graphics) {
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return false;
    }

    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        return false;
    }

    public boolean mouseReleased(MouseButtonEvent event) {
        return false;
    }

    public boolean keyPressed(KeyEvent event) {
        // Escape always closes here, unlike the game, which first asks shouldCloseOnEsc and also
        // moves focus on navigation keys.
        if (event.key() == Client.ESCAPE) {
            onClose();
            return true;
        }
        return false;
    }

    public void onClose() {
        Minecraft.getInstance().setScreen(null);
    }

    public void removed() {
    }

    public Component getTitle() {
        return title;
    }

    @Override
    public String title() {
        return title.getString();
    }

    @Override
    public void click(double x, double y, int button) {
        mouseClicked(new MouseButtonEvent(x, y, button), false);
    }

    @Override
    public void drag(double x, double y, double deltaX, double deltaY) {
        mouseDragged(new MouseButtonEvent(x, y, 0), deltaX, deltaY);
    }

    @Override
    public void release(double x, double y) {
        mouseReleased(new MouseButtonEvent(x, y, 0));
    }

    @Override
    public void key(int key) {
        keyPressed(new KeyEvent(key));
    }
}
