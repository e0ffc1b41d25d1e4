// Stand-in for Minecraft 26.x's Component, a chat text: plain text only.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    String getString();
}
