// Stand-in for Minecraft 26.x's Identifier, a namespaced id such as ahguard:navigation.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        // Unchecked; the game rejects invalid characters.
        return new Identifier(namespace, path);
    }
}
