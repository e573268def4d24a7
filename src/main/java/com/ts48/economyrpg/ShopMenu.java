/*
 * Builds the shop's buy-price table in two layers: a fixed catalogue copied in first, then items
 * named only by price overrides. ConfigLoader.load calls reloadDatabase after every load.
 * getAllShopItemPrices flattens the result under the same itemId:category keys the override maps
 * use.
 */
package com.ts48.economyrpg;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shop's item database: category → item id → buy price. It holds the default catalogue plus
 * every item that an override in Config.SHOP_PRICE_OVERRIDES names.
 */
public class ShopMenu {

    /**
     * Map.of gives no iteration order, so category and item order in the database follows whatever
     * order these maps yield.
     */
    private static final Map<String, Map<String, Double>> CATALOGUE = Map.of(
        "weapons", Map.of("minecraft:wooden_sword", 10.0, "minecraft:stone_sword", 20.0,
            "minecraft:iron_sword", 80.0, "minecraft:diamond_sword", 250.0, "minecraft:bow", 60.0),
        "tools", Map.of("minecraft:stone_pickaxe", 20.0, "minecraft:iron_pickaxe", 90.0,
            "minecraft:diamond_pickaxe", 270.0, "minecraft:iron_axe", 80.0, "minecraft:iron_shovel", 40.0),
        "armor", Map.of("minecraft:iron_helmet", 100.0, "minecraft:iron_chestplate", 160.0,
            "minecraft:iron_leggings", 140.0, "minecraft:iron_boots", 80.0, "minecraft:diamond_chestplate", 400.0),
        "food", Map.of("minecraft:bread", 5.0, "minecraft:apple", 4.0, "minecraft:cooked_beef", 8.0,
            "minecraft:cooked_chicken", 6.0, "minecraft:golden_carrot", 20.0),
        "blocks", Map.of("minecraft:stone", 2.0, "minecraft:cobblestone", 1.0, "minecraft:oak_planks", 2.0,
            "minecraft:glass", 3.0, "minecraft:bricks", 5.0),
        "enchantments", Map.of("minecraft:enchanted_book", 150.0, "minecraft:experience_bottle", 30.0,
            "minecraft:lapis_lazuli", 10.0, "minecraft:book", 15.0, "minecraft:enchanting_table", 300.0),
        "materials", Map.of("minecraft:iron_ingot", 20.0, "minecraft:gold_ingot", 35.0,
            "minecraft:coal", 5.0, "minecraft:redstone", 8.0, "minecraft:string", 3.0),
        "valuables", Map.of("minecraft:diamond", 100.0, "minecraft:emerald", 80.0,
            "minecraft:netherite_ingot", 1500.0, "minecraft:nether_star", 5000.0, "minecraft:amethyst_shard", 25.0),
        "other", Map.of("minecraft:name_tag", 50.0, "minecraft:saddle", 60.0, "minecraft:compass", 25.0,
            "minecraft:clock", 30.0, "minecraft:ender_pearl", 40.0));

    /**
     * Rebuilt in place rather than reassigned; empty until the first reload.
     */
    private static final Map<String, Map<String, Double>> DATABASE = new LinkedHashMap<>();

    /** Rebuilds the database from the catalogue and the price overrides. */
    public static void reloadDatabase() {
        DATABASE.clear();
        // Each category gets its own mutable copy, since the catalogue maps are immutable and
        // overrides may add to them.
        CATALOGUE.forEach((category, items) -> DATABASE.put(category, new LinkedHashMap<>(items)));
        for (Map.Entry<String, Double> override : Config.SHOP_PRICE_OVERRIDES.entrySet()) {
            // The key is "itemId:category", and the item id holds a ':' of its own.
            int cut = override.getKey().lastIndexOf(':');
            // A key with no ':' can't be split and is skipped.
            if (cut < 0) continue;
            // Cutting at the last colon: "minecraft:glass:other" gives the item "minecraft:glass"
            // and the category "other".
            String itemId = override.getKey().substring(0, cut);
            String category = override.getKey().substring(cut + 1);
            // putIfAbsent keeps a catalogue price: "minecraft:glass:blocks" at 11.0 leaves glass
            // at 3.0, while "minecraft:glass:other" at 3.25 adds a new entry; an unknown category
            // is created.
            DATABASE.computeIfAbsent(category, c -> new LinkedHashMap<>()).putIfAbsent(itemId, override.getValue());
        }
    }

    /** Every item of the database under "itemId:category", with its catalogue price. */
    public static Map<String, Double> getAllShopItemPrices() {
        // A fresh map is built on each call, so callers can't change the database through it.
        Map<String, Double> prices = new LinkedHashMap<>();
        DATABASE.forEach((category, items) -> items.forEach((itemId, price) -> prices.put(itemId + ":" + category, price)));
        return prices;
    }
}
