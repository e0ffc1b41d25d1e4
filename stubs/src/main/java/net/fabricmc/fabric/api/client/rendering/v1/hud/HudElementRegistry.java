// Stand-in for Fabric API's HudElementRegistry (26.x): the HUD elements mods add, which the game
// draws after the screen in every frame.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

    private HudElementRegistry() {
    }

    public static void addLast(Identifier id, HudElement element) {
        ELEMENTS.put(id, element);
    }

    /**
     * Stand-in for the game's HUD pass: draws every element in the order added.
     */
    public static void render(GuiGraphicsExtractor graphics) {
        // The delta tracker is passed as null here, unlike the game.
        ELEMENTS.values().forEach(element -> element.render(graphics, null));
    }
}
