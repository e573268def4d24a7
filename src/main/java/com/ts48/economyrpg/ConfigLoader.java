/*
 * Mirrors the static Config fields to JSON and back through the Values snapshot. save fills one
 * from the live Config and writes it indented. load parses the file into one, copies every field
 * back into Config, then has ShopMenu rebuild its database. Cooldowns are seconds in the file and
 * milliseconds in Config.
 */
package com.ts48.economyrpg;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

/** Saves Config to config/economyrpg.json (in the server's folder) and loads it back. */
public class ConfigLoader {
    private static final Path FILE = Path.of("config", "economyrpg.json");
    /**
     * The naming policy turns field names into file keys, e.g. sellCooldownSeconds becomes
     * sell_cooldown_seconds; map keys such as "Miner" are written as they stand.
     */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    /**
     * The file's contents, under the keys and in the units the Settings section shows. A new
     * instance holds the current Config, so a key the file lacks keeps its value on load.
     */
    private static final class Values {
        double startingBalance         = Config.STARTING_BALANCE;
        double jobChangeCost           = Config.JOB_CHANGE_COST;
        double hunterPvpBonus          = Config.HUNTER_PVP_BONUS;
        double builderPlacePayout      = Config.BUILDER_PLACE_PAYOUT;
        double minKillReward           = Config.MIN_KILL_REWARD;
        double maxKillReward           = Config.MAX_KILL_REWARD;
        double victimMoneyPercent      = Config.VICTIM_MONEY_PERCENT;
        /**
         * Milliseconds to seconds, e.g. 5000 ms is written as 5.0.
         */
        double sellCooldownSeconds     = Config.SELL_COMMAND_COOLDOWN_MS / 1000.0;
        double pvpFarmCooldownSeconds  = Config.PVP_REWARD_COOLDOWN_MS / 1000.0;
        int    maxJobPayoutsPerMinute  = Config.MAX_JOB_PAYOUTS_PER_MINUTE;
        boolean shopEnabled            = Config.SHOP_ENABLED;
        /**
         * These fields start as the very map objects Config holds, so saving writes the current
         * maps.
         */
        Map<String, Double> shopPriceOverrides     = Config.SHOP_PRICE_OVERRIDES;
        Map<String, Double> shopSellPriceOverrides = Config.SHOP_SELL_PRICE_OVERRIDES;
        Map<String, Map<String, Double>> jobBlockPayouts = Config.JOB_BLOCK_PAYOUTS;
        Map<String, Double> hunterMobPayouts       = Config.HUNTER_MOB_PAYOUTS;
    }

    public static void save() {
        try {
            // Creates config/ on first run, which the writer needs.
            Files.createDirectories(FILE.getParent());
            try (Writer out = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
                GSON.toJson(new Values(), out);
            }
        } catch (IOException e) {
            System.err.println("[EconomyRPG] Could not save " + FILE + ": " + e);
        }
    }

    /**
     * Reads the file into Config, writing the defaults first where there is none, then rebuilds
     * the shop database. A file that can't be read or parsed leaves Config as it was.
     */
    public static void load() {
        // A first start writes the current values, so the file is complete; if that save fails,
        // the read below throws and the failure is logged.
        if (!Files.exists(FILE)) save();
        try (Reader in = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
            Values v = GSON.fromJson(in, Values.class);
            // Gson yields null for an empty file; turning that into a parse error sends it down
            // the same keep-the-old-values path.
            if (v == null) throw new JsonParseException("the file is empty");
            Config.STARTING_BALANCE           = v.startingBalance;
            Config.JOB_CHANGE_COST            = v.jobChangeCost;
            Config.HUNTER_PVP_BONUS           = v.hunterPvpBonus;
            Config.BUILDER_PLACE_PAYOUT       = v.builderPlacePayout;
            Config.MIN_KILL_REWARD            = v.minKillReward;
            Config.MAX_KILL_REWARD            = v.maxKillReward;
            Config.VICTIM_MONEY_PERCENT       = v.victimMoneyPercent;
            // The cast truncates toward zero: 2.5 s gives 2500 ms, and 0.0015 s gives 1 ms.
            Config.SELL_COMMAND_COOLDOWN_MS   = (long) (v.sellCooldownSeconds * 1000);
            Config.PVP_REWARD_COOLDOWN_MS     = (long) (v.pvpFarmCooldownSeconds * 1000);
            Config.MAX_JOB_PAYOUTS_PER_MINUTE = v.maxJobPayoutsPerMinute;
            Config.SHOP_ENABLED               = v.shopEnabled;
            // When the file holds a map, its parsed map replaces Config's, so keys deleted from
            // the file are gone.
            Config.SHOP_PRICE_OVERRIDES       = v.shopPriceOverrides;
            Config.SHOP_SELL_PRICE_OVERRIDES  = v.shopSellPriceOverrides;
            Config.JOB_BLOCK_PAYOUTS          = v.jobBlockPayouts;
            Config.HUNTER_MOB_PAYOUTS         = v.hunterMobPayouts;
        } catch (IOException | RuntimeException e) {
            System.err.println("[EconomyRPG] Could not load " + FILE + ", keeping the values in use: " + e);
        }
        // Runs on success and failure alike, so the shop always reflects the override map Config
        // holds afterwards.
        ShopMenu.reloadDatabase();
    }
}
