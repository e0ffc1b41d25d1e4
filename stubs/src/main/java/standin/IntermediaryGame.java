// The stand-in client for Minecraft 1.21.9-1.21.10 (intermediary names): the commands as that game
// runs them. Nothing in these parts reads the player's position or draws a HUD.
package standin;

import java.util.List;

import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_465;

public final class IntermediaryGame implements Client.Game {
    private final class_310 client = class_310.method_1551();

    @Override
    public Client.View screen() {
        return client.field_1755;
    }

    @Override
    public void chat() {
        client.method_1507(new class_408("", false));
    }

    @Override
    public void look(int x, int y) {
        class_332 context = new class_332();
        if (client.field_1755 != null) {
            // This renders with a fixed frame delta of 0, whereas the game passes the frame's
            // partial tick.
            client.field_1755.method_25394(context, x, y, 0);
        }
        context.print();
    }

    @Override
    public void at(int x, int y, int z, boolean nether) {
    }

    @Override
    public void buy(String title, List<String> lines, boolean shift) {
        class_1735 slot = new class_1735(new class_1799(new class_1792("item_for_sale"), lines.stream().<class_2561>map(class_2561::method_43470).toList()));
        class_465 screen = new class_465(class_2561.method_43470(title));
        client.method_1507(screen);
        screen.method_2383(slot, 0, 0, shift ? class_1713.field_7794 : class_1713.field_7790);
    }
}
