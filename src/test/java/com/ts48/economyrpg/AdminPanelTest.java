/*
 * Runs the mod on a ConsoleHost and plays admin sessions as command lines. "/economyrpg admin"
 * opens the panel, "click N" and "shift N" press a slot of the open menu, and "type" fills an
 * anvil's text. Each test then checks menu titles, slot names and lore, the last chat line, the
 * static Config fields and the JSON file. Every test starts from a deleted config file and a
 * freshly opened main panel, so its first click lands on the main menu's buttons.
 */
package com.ts48.economyrpg;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import consolehost.ConsoleHost;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the mod as the host joins it: entrypoint, /economyrpg admin, clicks and anvil text. */
class AdminPanelTest {
    private static final Path FILE = Path.of("config", "economyrpg.json");
    private ConsoleHost host;
    private ServerPlayer player;

    @BeforeEach
    void start() throws Exception {
        // Starts each test without a file, so loading at start writes one from the current Config.
        Files.deleteIfExists(FILE);
        // Only the override maps and the file are reset; other Config fields keep the values
        // earlier tests left.
        Config.SHOP_PRICE_OVERRIDES.clear();
        Config.SHOP_SELL_PRICE_OVERRIDES.clear();
        host = new ConsoleHost(4);
        player = host.player;
        run("/economyrpg admin");
    }

    private void run(String... lines) { for (String line : lines) host.handle(line); }

    private String title() { return player.containerTitle.getString(); }

    /**
     * Slot names carry colour codes such as §f, which the tests' substring(2) calls strip to get
     * the bare key.
     */
    private String name(int slot) { return player.containerMenu.getItems().get(slot).getHoverName().getString(); }

    private String lore(int slot) {
        return player.containerMenu.getItems().get(slot).get(DataComponents.LORE).lines().stream()
                .map(Component::getString).collect(Collectors.joining("|"));
    }

    /**
     * List.get(-1) throws when chat is empty, so call this only after an action that answers.
     */
    private String lastChat() { return player.chat.get(player.chat.size() - 1).getString(); }

    private static JsonObject file() throws IOException { return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject(); }

    // ── The panel's jobs, end to end ──────────────────────────────────────

    @Test
    void startWritesConfigAndOpensPanelForOperatorsOnly() throws Exception {
        assertTrue(Files.exists(FILE));
        assertEquals("§6§lEconomyRPG Admin Panel", title());

        // A host built with 0 runs the same command but fails the admin node's permission check,
        // so no menu opens and the dispatcher's error reaches chat.
        ConsoleHost guest = new ConsoleHost(0);
        guest.handle("/economyrpg admin");
        assertNull(guest.player.containerMenu);
        assertEquals("§cUnknown or incomplete command", guest.player.chat.get(0).getString());
    }

    @Test
    void mainMenuButtonsOpenTheirMenusAndFillerDoesNothing() {
        Map<Integer, String> titles = Map.of(10, "§6§lSETTINGS", 14, "§6§lSHOP PRICES", 20, "§6§lMINER PAYOUTS",
                22, "§6§lLUMBERJACK PAYOUTS", 24, "§6§lFARMER PAYOUTS", 28, "§6§lHUNTER MOB PAYOUTS", 42, "§a➕ Add New Item");
        // Each button leaves the main menu, so the command runs again before every click.
        titles.forEach((slot, title) -> {
            run("/economyrpg admin", "click " + slot);
            assertEquals(title, title(), "slot " + slot);
        });
        // Slot 0 is filler: the panel stays open and nothing is written to chat.
        run("/economyrpg admin", "click 0");
        assertEquals("§6§lEconomyRPG Admin Panel", title());
        assertTrue(player.chat.isEmpty());
    }

    @Test
    void settingsToggleShopEnabled() throws Exception {
        boolean before = Config.SHOP_ENABLED;
        run("click 10");
        // The boolean sits at slot 8 of Settings and toggles on a click, with no anvil.
        assertEquals("§fshop_enabled", name(8));
        run("click 8");
        // One click both changes Config and saves, as the file read afterwards shows.
        assertEquals(!before, Config.SHOP_ENABLED);
        assertEquals(!before, file().get("shop_enabled").getAsBoolean());
        assertEquals("§ashop_enabled set to " + !before, lastChat());
        assertEquals("§6§lSETTINGS", title());
    }

    @Test
    void shopPricesListCatalogueAndEditStoresOverrideOnSamePage() throws Exception {
        run("click 14");
        // Shop keys combine item id and category, and the lore shows the price to two decimals.
        assertEquals("§fminecraft:amethyst_shard:valuables", name(0));
        assertEquals("§7Value: §e25.00|§eClick to change", lore(0));
        // 53 is Next; the key of the first entry on page 2 is then edited to 30.
        run("click 53");
        String key = name(0).substring(2);
        run("click 0", "type 30", "click 2");
        assertEquals(30.0, Config.SHOP_PRICE_OVERRIDES.get(key));
        assertEquals(30.0, file().getAsJsonObject("shop_price_overrides").get(key).getAsDouble());
        // The edit lands in SHOP_PRICE_OVERRIDES, and the menu comes back on page 2 with the new
        // price shown.
        assertEquals("§6◀ Previous", name(45), "reopened on page 2");
        assertEquals("§7Value: §e30.00|§eClick to change", lore(0));
    }

    @Test
    void editAnvilAppliesSavesAndReopensWithSameFilter() throws Exception {
        // Searches Settings for "balance", then opens slot 0, which the filter makes
        // starting_balance.
        run("click 10", "click 44", "type balance", "click 2", "click 0");
        assertEquals("§6Edit starting_balance", title());
        run("type 250", "click 2");
        assertEquals(250.0, Config.STARTING_BALANCE);
        assertEquals(250.0, file().get("starting_balance").getAsDouble());
        // The value prints as Java renders a double, 250.0, not as it was typed.
        assertEquals("§astarting_balance set to 250.0", lastChat());
        assertEquals("§6§lSETTINGS", title());
        assertEquals("§c✖ Clear Search", name(43));
        assertEquals("§fstarting_balance", name(0));
    }

    @Test
    void jobPayoutSectionsEditTheirMapsAndTheFile() throws Exception {
        Map<Integer, Supplier<Map<String, Double>>> sections = Map.of(
                20, () -> Config.JOB_BLOCK_PAYOUTS.get("Miner"), 22, () -> Config.JOB_BLOCK_PAYOUTS.get("Lumberjack"),
                24, () -> Config.JOB_BLOCK_PAYOUTS.get("Farmer"), 28, () -> Config.HUNTER_MOB_PAYOUTS);
        // Map.of order is unspecified, but each pass reopens the panel itself, so the order is
        // irrelevant.
        for (Map.Entry<Integer, Supplier<Map<String, Double>>> section : sections.entrySet()) {
            run("/economyrpg admin", "click " + section.getKey());
            // The supplier re-reads Config after the edit, which is needed because each load swaps
            // in new map objects.
            String key = name(0).substring(2);
            run("click 0", "type 42.5", "click 2");
            assertEquals(42.5, section.getValue().get().get(key), key);
        }
        JsonObject saved = file();
        // These checks rely on slot 0 of Farmer and Hunter holding minecraft:beetroots and
        // minecraft:creeper.
        assertEquals(42.5, saved.getAsJsonObject("job_block_payouts").getAsJsonObject("Farmer").get("minecraft:beetroots").getAsDouble());
        assertEquals(42.5, saved.getAsJsonObject("hunter_mob_payouts").get("minecraft:creeper").getAsDouble());
    }

    @Test
    void searchFiltersAnyCaseAndClears() {
        // Upper-case COOL matches both cooldown keys; slot 2 then shows filler.
        run("click 10", "click 44", "type COOL", "click 2");
        assertEquals("§fpvp_farm_cooldown_seconds", name(0));
        assertEquals("§fsell_cooldown_seconds", name(1));
        assertEquals(" ", name(2));
        // Opening the search anvil and clicking slot 30 cancels it and returns to Settings still
        // filtered; the filter is stored in lower case.
        run("click 44", "click 30");
        assertEquals("§7Filter: cool", lore(43), "another slot goes back to the same filter");
        // 43 is Clear Search; afterwards slot 10 shows a key the filter had hidden.
        run("click 43");
        assertEquals(" ", name(43));
        assertEquals("§fvictim_money_percent", name(10));
        // Submitting empty text after a filter clears it, just as the button does.
        run("click 44", "type cool", "click 2", "click 44", "type ", "click 2");
        assertEquals("§fvictim_money_percent", name(10), "empty text clears the filter");
        run("click 49");
        assertEquals("§6§lEconomyRPG Admin Panel", title());
    }

    @Test
    void pagesStepThroughAndClamp() {
        run("click 14");
        assertEquals(" ", name(45));
        // One Next reaches the last page, where the entries end at slot 2 and slot 53 has no Next.
        run("click 53");
        assertEquals("§fminecraft:wooden_sword:weapons", name(2), "the last page holds entries 42-44");
        assertEquals(" ", name(3));
        assertEquals(" ", name(53));
        // Clicking filler or the absent Next button leaves the page unchanged.
        run("click 3", "click 53");
        assertEquals("§fminecraft:wooden_sword:weapons", name(2), "filler and a missing Next do nothing");
        run("click 45");
        assertEquals("§fminecraft:amethyst_shard:valuables", name(0));
        // openSection clamps the page: 5 opens the last page, and -1 opens the first.
        AdminPanelMenu.openSection(player, "shop_prices", null, 5);
        assertEquals("§fminecraft:wooden_sword:weapons", name(2), "page 5 of 2 opens the last page");
        AdminPanelMenu.openSection(player, "shop_prices", null, -1);
        assertEquals("§fminecraft:amethyst_shard:valuables", name(0));
    }

    @Test
    void reloadReadsHandEditsIntoSettingsPayoutsAndShop() throws Exception {
        // Hand edits go straight into the file, bypassing Config.
        JsonObject edited = file();
        edited.addProperty("starting_balance", 777.0);
        edited.getAsJsonObject("hunter_mob_payouts").addProperty("minecraft:zombie", 9.0);
        // A key whose category the item lacks, here glass under other, adds an item to the shop
        // database.
        edited.getAsJsonObject("shop_price_overrides").addProperty("minecraft:glass:other", 3.25);
        Files.writeString(FILE, edited.toString());
        run("click 40");
        assertEquals("§aConfig reloaded!", lastChat());
        assertEquals("§6§lEconomyRPG Admin Panel", title());
        assertEquals(777.0, Config.STARTING_BALANCE);
        assertEquals(9.0, Config.HUNTER_MOB_PAYOUTS.get("minecraft:zombie"));
        // The new item shows in ShopMenu's flattened map at the override price because
        // reloadDatabase ran after the load.
        assertEquals(3.25, ShopMenu.getAllShopItemPrices().get("minecraft:glass:other"));
    }

    @Test
    void addItemStoresOverridesAndShowsInShopPrices() throws Exception {
        // Slot 10 takes the item id; the surrounding spaces and capitals are normalised, and slot
        // 4 reports the id as valid.
        run("click 42", "click 10", "type  Minecraft:Glass ", "click 2");
        assertEquals("§a✔ Valid item", name(4));
        // 13 then 16 chooses the valuables category, 16 and 19 then set buy 10 and sell 2.5, and
        // 22 confirms.
        run("click 13", "click 16", "click 16", "type 10", "click 2", "click 19", "type 2.5", "click 2", "click 22");
        assertEquals("§a✅ Added §fminecraft:glass §a→ §evaluables §abuy §6$10.00 §asell §6$2.50", lastChat());
        assertEquals(10.0, file().getAsJsonObject("shop_price_overrides").get("minecraft:glass:valuables").getAsDouble());
        assertEquals(2.5, file().getAsJsonObject("shop_sell_price_overrides").get("minecraft:glass:valuables").getAsDouble());
        // After confirming, the item id is cleared, while the category and buy price stay for the
        // next entry.
        assertEquals("§e📝 Item ID: §7Click to set", name(10));
        assertEquals("§6📂 Category: §fVALUABLES", name(13));
        assertEquals("§6💰 Buy Price: §e$10.00", name(16));
        // Through 24 and 14 the test reaches Shop Prices, where a search finds the new entry at
        // its override price.
        run("click 24", "click 14", "click 44", "type glass:val", "click 2");
        assertEquals("§fminecraft:glass:valuables", name(0));
        assertEquals("§7Value: §e10.00|§eClick to change", lore(0));
    }

    @Test
    void closeClosesThePanel() {
        run("click 49");
        assertNull(player.containerMenu);
    }

    // ── Rules and error paths ────────────────────────────────────────────────

    @Test
    void editAnvilRefusesTextThatIsNoNumberAndCancelsOnOtherSlots() {
        double before = Config.JOB_CHANGE_COST;
        // Settings slot 2 opens an anvil; "abc" fails Double.parseDouble, so JOB_CHANGE_COST is
        // unchanged and Settings returns.
        run("click 10", "click 2", "type abc", "click 2");
        assertEquals("§cInvalid number!", lastChat());
        assertEquals(before, Config.JOB_CHANGE_COST);
        assertEquals("§6§lSETTINGS", title());
        // Clicking slot 5, outside the anvil's input and result slots, cancels without applying
        // the typed 1.
        run("click 2", "type 1", "click 5");
        assertEquals("§6§lSETTINGS", title());
        assertEquals(before, Config.JOB_CHANGE_COST);
    }

    @Test
    void buyPriceMustBeAPositiveNumber() {
        // A buy price of 0 is refused as not positive; "1,5" fails parsing because a comma isn't a
        // decimal point.
        run("click 42", "click 16", "type 0", "click 2");
        assertEquals("§cPrice must be positive!", lastChat());
        run("click 16", "type 1,5", "click 2");
        assertEquals("§cInvalid number!", lastChat());
        assertEquals("§6💰 Buy Price: §e$1.00", name(16));
    }

    @Test
    void sellPriceRefusesNegativeAcceptsZeroAndShiftClickResets() {
        // A buy price of 2.49 gives a default sell price of 40%, 0.996, shown rounded as $1.00; -1
        // is refused.
        run("click 42", "click 16", "type 2.49", "click 2", "click 19", "type -1", "click 2");
        assertEquals("§cSell price cannot be negative!", lastChat());
        assertEquals("§a💵 Sell Price: §7$1.00 §8(default 40%)", name(19));
        run("click 19", "type 0", "click 2");
        assertEquals("§a💵 Sell Price: §6$0.00 §8(custom)", name(19));
        // A shift-click with a custom sell price restores the default; with none, it opens the
        // input instead.
        run("shift 19");
        assertEquals("§aSell price reset to default (40% of buy price).", lastChat());
        assertEquals("§a💵 Sell Price: §7$1.00 §8(default 40%)", name(19));
        run("shift 19");
        assertEquals("§6Enter Sell Price", title(), "with no custom price a shift-click opens the input");
    }

    @Test
    void confirmRefusesEmptyAndUnknownItemIds() {
        run("click 42", "click 22");
        assertEquals("§cPlease enter an Item ID first!", lastChat());
        for (String id : new String[] {"nosuch", "minecraft:air", "diamond sword"}) {
            run("click 10", "type " + id, "click 2");
            assertEquals("§c✘ Item not found", name(4), id);
            run("click 22");
            assertEquals("§cItem '" + id + "' not found in game!", lastChat());
        }
        assertTrue(Config.SHOP_PRICE_OVERRIDES.isEmpty());
    }

    @Test
    void sameItemAndCategoryUpdatesAndDefaultSellDropsTheCustomOne() {
        // Without a chosen category the item goes under blocks, as the stored key shows.
        run("click 42", "click 10", "type minecraft:glass", "click 2", "click 19", "type 2", "click 2", "click 22");
        assertTrue(lastChat().startsWith("§a✅ Added"));
        assertEquals(2.0, Config.SHOP_SELL_PRICE_OVERRIDES.get("minecraft:glass:blocks"));
        // Re-adding the same id and category after a shift-click reset reports Updated and removes
        // the custom sell price.
        run("shift 19", "click 10", "type minecraft:glass", "click 2", "click 22");
        assertTrue(lastChat().startsWith("§a✅ Updated"));
        assertFalse(Config.SHOP_SELL_PRICE_OVERRIDES.containsKey("minecraft:glass:blocks"));
        // Choosing weapons, slot 9 of the category picker, makes a separate key, so the result is
        // reported as Added.
        run("click 13", "click 49", "click 10", "type minecraft:glass", "click 2", "click 13", "click 9", "click 22");
        assertTrue(lastChat().startsWith("§a✅ Added §fminecraft:glass §a→ §eweapons"), "another category is another entry");
    }

    @Test
    void saveThenLoadKeepsEveryFieldAndAnUnreadableFileChangesNothing() throws Exception {
        // Each field gets a distinct value, so a field swapped or dropped in save or load shows
        // up.
        Config.STARTING_BALANCE = 1; Config.JOB_CHANGE_COST = 2; Config.HUNTER_PVP_BONUS = 3;
        Config.BUILDER_PLACE_PAYOUT = 4; Config.MIN_KILL_REWARD = 5; Config.MAX_KILL_REWARD = 6;
        // 2500 ms is stored as 2.5 seconds and must come back exact.
        Config.VICTIM_MONEY_PERCENT = 7; Config.SELL_COMMAND_COOLDOWN_MS = 2500; Config.PVP_REWARD_COOLDOWN_MS = 9000;
        Config.MAX_JOB_PAYOUTS_PER_MINUTE = 10; Config.SHOP_ENABLED = false;
        Config.SHOP_PRICE_OVERRIDES.put("minecraft:glass:blocks", 11.0);
        Config.SHOP_SELL_PRICE_OVERRIDES.put("minecraft:glass:blocks", 12.0);
        Config.JOB_BLOCK_PAYOUTS.get("Miner").put("minecraft:stone", 13.0);
        Config.HUNTER_MOB_PAYOUTS.put("minecraft:zombie", 14.0);
        ConfigLoader.save();
        // Zeroing everything makes the later checks prove that the values came from the file.
        Config.STARTING_BALANCE = Config.JOB_CHANGE_COST = Config.HUNTER_PVP_BONUS = Config.BUILDER_PLACE_PAYOUT = 0;
        Config.MIN_KILL_REWARD = Config.MAX_KILL_REWARD = Config.VICTIM_MONEY_PERCENT = 0;
        Config.SELL_COMMAND_COOLDOWN_MS = Config.PVP_REWARD_COOLDOWN_MS = Config.MAX_JOB_PAYOUTS_PER_MINUTE = 0;
        Config.SHOP_ENABLED = true;
        // These are immutable empty maps; a passing check below shows that load put the file's
        // maps in their place.
        Config.SHOP_PRICE_OVERRIDES = Config.SHOP_SELL_PRICE_OVERRIDES = Config.HUNTER_MOB_PAYOUTS = Map.of();
        Config.JOB_BLOCK_PAYOUTS = Map.of();
        ConfigLoader.load();
        assertArrayEquals(new double[] {1, 2, 3, 4, 5, 6, 7, 2500, 9000, 10}, new double[] {Config.STARTING_BALANCE,
                Config.JOB_CHANGE_COST, Config.HUNTER_PVP_BONUS, Config.BUILDER_PLACE_PAYOUT, Config.MIN_KILL_REWARD,
                Config.MAX_KILL_REWARD, Config.VICTIM_MONEY_PERCENT, Config.SELL_COMMAND_COOLDOWN_MS,
                Config.PVP_REWARD_COOLDOWN_MS, Config.MAX_JOB_PAYOUTS_PER_MINUTE});
        assertFalse(Config.SHOP_ENABLED);
        assertEquals(11.0, Config.SHOP_PRICE_OVERRIDES.get("minecraft:glass:blocks"));
        assertEquals(12.0, Config.SHOP_SELL_PRICE_OVERRIDES.get("minecraft:glass:blocks"));
        assertEquals(13.0, Config.JOB_BLOCK_PAYOUTS.get("Miner").get("minecraft:stone"));
        assertEquals(14.0, Config.HUNTER_MOB_PAYOUTS.get("minecraft:zombie"));
        Config.HUNTER_MOB_PAYOUTS.put("minecraft:husk", 1.0); // the loaded maps stay mutable for the panel

        // Malformed JSON makes Gson throw; load logs it, and STARTING_BALANCE stays 1.
        Files.writeString(FILE, "{\"starting_balance\": 99,,");
        run("click 40");
        assertEquals(1.0, Config.STARTING_BALANCE);
        Files.writeString(FILE, "{\"starting_balance\": 99}");
        run("click 40");
        assertEquals(99.0, Config.STARTING_BALANCE);
        assertEquals(2.0, Config.JOB_CHANGE_COST, "a key the file lacks keeps its value");
    }
}
