/* Stand-in for Minecraft (not served here): only what the mod calls. See README. */
package net.minecraft.resources;

/** A namespaced id such as minecraft:glass. */
public record Identifier(String namespace, String path) {

    /** "path" alone takes the namespace minecraft; a character outside a-z 0-9 _ . - (and / in the path) throws. */
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + id);
        }
        return new Identifier(namespace, path);
    }

    @Override public String toString() { return namespace + ":" + path; }
}
