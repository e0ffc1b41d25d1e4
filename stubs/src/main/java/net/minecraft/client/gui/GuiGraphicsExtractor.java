// Stand-in for Minecraft 26.x's GuiGraphicsExtractor, the draw context of one frame: there is no
// renderer, so fills draw nothing, and texts, items and the tooltip are recorded for the client to
// print.
package net.minecraft.client.gui;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;

import standin.Canvas;
import standin.Client;

public class GuiGraphicsExtractor extends Canvas {
    public int guiWidth() {
        return Client.WIDTH;
    }

    public int guiHeight() {
        return Client.HEIGHT;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        recordText(text, x, y);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        recordText(text.getString(), x, y);
    }

    public void item(ItemStack stack, int x, int y) {
        recordItem(stack.toString(), x, y);
    }

    public void setTooltipForNextFrame(Font font, List<Component> lines, Optional<?> image, int x, int y) {
        recordTooltip(lines.stream().map(Component::getString).toList());
    }

    public void setTooltipForNextFrame(Font font, Component line, int x, int y) {
        recordTooltip(List.of(line.getString()));
    }
}
