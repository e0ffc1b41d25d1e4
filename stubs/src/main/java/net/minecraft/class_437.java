// Stand-in for Minecraft 1.21's Screen: size, text renderer, title, input handlers that do nothing
// until a screen overrides them, Escape closing the screen, and method_25432 (removed), which
// method_1507 calls on the screen it replaces. It is the stand-in client's view of a screen.
package net.minecraft;

import standin.Client;

public abstract class class_437 implements Client.View {
    protected int field_22789;
    protected int field_22790;
    protected class_327 field_22793;
    private final class_2561 title;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_52752(class_332 context) {
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }

    public boolean method_25404(class_11908 input) {
        // Escape always closes here; the game's screen asks shouldCloseOnEsc first.
        if (input.key() == Client.ESCAPE) {
            method_25419();
            return true;
        }
        return false;
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    public void method_25432() {
    }

    public class_2561 method_25440() {
        return title;
    }

    @Override
    public String title() {
        return title.getString();
    }

    @Override
    public void click(double x, double y, int button) {
        method_25402(new class_11909(x, y, button), false);
    }

    @Override
    public void key(int key) {
        method_25404(new class_11908(key));
    }
}
