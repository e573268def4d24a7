/* Stand-in for Minecraft (not served here): only what the mod calls. See README. */
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

/** The items the mod names, plus air and glass; no others exist here. */
public final class Items {
    private static final Map<Identifier, Item> BY_ID = new HashMap<>();

    public static final Item AIR                       = register("air");
    public static final Item ARROW                     = register("arrow");
    public static final Item BARRIER                   = register("barrier");
    public static final Item BLACK_STAINED_GLASS_PANE  = register("black_stained_glass_pane");
    public static final Item BOOK                      = register("book");
    public static final Item BOW                       = register("bow");
    public static final Item CHEST                     = register("chest");
    public static final Item COMMAND_BLOCK             = register("command_block");
    public static final Item COMPASS                   = register("compass");
    public static final Item COOKED_BEEF               = register("cooked_beef");
    public static final Item DIAMOND                   = register("diamond");
    public static final Item DIAMOND_CHESTPLATE        = register("diamond_chestplate");
    public static final Item DIAMOND_PICKAXE           = register("diamond_pickaxe");
    public static final Item DIAMOND_SWORD             = register("diamond_sword");
    public static final Item EMERALD                   = register("emerald");
    public static final Item ENCHANTED_BOOK            = register("enchanted_book");
    public static final Item GLASS                     = register("glass");
    public static final Item GOLD_INGOT                = register("gold_ingot");
    public static final Item GRAY_STAINED_GLASS_PANE   = register("gray_stained_glass_pane");
    public static final Item IRON_AXE                  = register("iron_axe");
    public static final Item IRON_INGOT                = register("iron_ingot");
    public static final Item LIME_WOOL                 = register("lime_wool");
    public static final Item NETHER_STAR               = register("nether_star");
    public static final Item PAPER                     = register("paper");
    public static final Item RED_WOOL                  = register("red_wool");
    public static final Item STONE                     = register("stone");
    public static final Item WHEAT                     = register("wheat");

    private Items() {}

    /**
     * Only the items declared in this class are registered, so BuiltInRegistries.ITEM finds no
     * other id, whereas the game's registry holds every vanilla item.
     */
    private static Item register(String path) {
        Identifier id = Identifier.parse(path);
        Item item = new Item(id);
        BY_ID.put(id, item);
        return item;
    }

    /** Backs BuiltInRegistries.ITEM. */
    public static Optional<Item> byId(Identifier id) { return Optional.ofNullable(BY_ID.get(id)); }
}
