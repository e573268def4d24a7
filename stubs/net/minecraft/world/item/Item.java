/* Stand-in for Minecraft (not served here): only what the mod calls. See README. */
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

/** An item type, known by its id. */
public class Item {
    private final Identifier id;

    public Item(Identifier id) { this.id = id; }

    @Override public String toString() { return id.toString(); }
}
