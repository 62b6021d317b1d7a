// Stand-in for Minecraft's ResourceLocation: namespace:path.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    /** "stone" reads as minecraft:stone. */
    public static ResourceLocation parse(String id) {
        // No character checks here; Minecraft rejects ids with invalid characters.
        int i = id.indexOf(':');
        return i < 0 ? withDefaultNamespace(id) : new ResourceLocation(id.substring(0, i), id.substring(i + 1));
    }

    public String getNamespace() { return namespace; }

    public String getPath() { return path; }

    @Override
    public String toString() { return namespace + ":" + path; }
}
