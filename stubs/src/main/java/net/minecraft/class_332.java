// Stand-in for Minecraft 1.21's DrawContext, the draw context of one frame: there is no renderer, so
// fills draw nothing, and texts, items and the tooltip are recorded for the client to print.
package net.minecraft;

import java.util.List;
import java.util.Optional;

import standin.Canvas;

public class class_332 extends Canvas {
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        recordText(text, x, y);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        recordItem(stack.toString(), x, y);
    }

    public void method_64038(class_327 textRenderer, List<class_2561> lines, Optional<?> data, int x, int y) {
        recordTooltip(lines.stream().map(class_2561::getString).toList());
    }
}
