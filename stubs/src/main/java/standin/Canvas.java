// The recording half of the stand-in draw contexts of both naming sets: what one frame draws, texts
// and items at their screen positions and the tooltip last, printed as the stand-in client shows it.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class Canvas {
    protected final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<String> drawn = new ArrayList<>();
    private List<String> tooltip;

    protected void recordText(String text, int x, int y) {
        drawn.add("text " + at(x, y) + " \"" + text + "\"");
    }

    protected void recordItem(String item, int x, int y) {
        drawn.add("item " + at(x, y) + " " + item);
    }

    protected void recordTooltip(List<String> lines) {
        tooltip = lines;
    }

    public void print() {
        drawn.forEach(Client::print);
        if (tooltip != null) {
            Client.print("tooltip " + tooltip.stream().map(line -> "\"" + line + "\"").collect(Collectors.joining(" / ")));
        }
    }

    private String at(int x, int y) {
        Vector2f point = pose.transformPosition(x, y, new Vector2f());
        return Math.round(point.x) + "," + Math.round(point.y);
    }
}
