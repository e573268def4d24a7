/* Stand-in for Minecraft (not served here): only what the mod calls. See README. */
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    /** Every item of Items, by its id. */
    public static final Registry<Item> ITEM = Items::byId;

    private BuiltInRegistries() {}
}
