package com.ts48.economyrpg;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The economy's settings. ConfigLoader fills them from config/economyrpg.json, and the admin
 * panel edits them. The maps stay mutable, since the panel puts into them.
 */
public class Config {
    public static double STARTING_BALANCE      = 100.0;
    public static double JOB_CHANGE_COST       = 500.0;
    public static double HUNTER_PVP_BONUS      = 10.0;
    public static double BUILDER_PLACE_PAYOUT  = 0.1;
    public static double MIN_KILL_REWARD       = 5.0;
    public static double MAX_KILL_REWARD       = 1000.0;
    public static double VICTIM_MONEY_PERCENT  = 10.0;

    public static long SELL_COMMAND_COOLDOWN_MS    = 5_000;
    public static long PVP_REWARD_COOLDOWN_MS      = 300_000;
    public static int  MAX_JOB_PAYOUTS_PER_MINUTE  = 120;
    public static boolean SHOP_ENABLED             = true;

    /** Keyed "itemId:category", for example "minecraft:glass:blocks". */
    public static Map<String, Double> SHOP_PRICE_OVERRIDES      = new LinkedHashMap<>();
    public static Map<String, Double> SHOP_SELL_PRICE_OVERRIDES = new LinkedHashMap<>();

    /** Job name ("Miner", "Lumberjack", "Farmer") → block id → money per block. */
    public static Map<String, Map<String, Double>> JOB_BLOCK_PAYOUTS = new LinkedHashMap<>(Map.of(
        "Miner", new LinkedHashMap<>(Map.of(
            "minecraft:stone", 0.5, "minecraft:coal_ore", 2.0, "minecraft:iron_ore", 4.0,
            "minecraft:gold_ore", 6.0, "minecraft:diamond_ore", 25.0)),
        "Lumberjack", new LinkedHashMap<>(Map.of(
            "minecraft:oak_log", 1.0, "minecraft:birch_log", 1.0, "minecraft:spruce_log", 1.0,
            "minecraft:jungle_log", 1.5, "minecraft:dark_oak_log", 1.5)),
        "Farmer", new LinkedHashMap<>(Map.of(
            "minecraft:wheat", 1.0, "minecraft:carrots", 1.0, "minecraft:potatoes", 1.0,
            "minecraft:beetroots", 1.0, "minecraft:pumpkin", 2.0, "minecraft:melon", 2.0))));

    /** Mob id → money per kill as Hunter. */
    public static Map<String, Double> HUNTER_MOB_PAYOUTS = new LinkedHashMap<>(Map.of(
        "minecraft:zombie", 5.0, "minecraft:skeleton", 5.0, "minecraft:spider", 4.0,
        "minecraft:creeper", 8.0, "minecraft:enderman", 15.0));
}
