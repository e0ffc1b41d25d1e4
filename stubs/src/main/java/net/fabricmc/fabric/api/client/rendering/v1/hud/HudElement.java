// Stand-in for Fabric API's HudElement (26.x): draws part of the HUD in each frame.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.client.gui.GuiGraphicsExtractor;

@FunctionalInterface
public interface HudElement {
    void render(GuiGraphicsExtractor graphics, Object deltaTracker);
}
