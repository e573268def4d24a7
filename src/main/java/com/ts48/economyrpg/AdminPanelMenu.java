/*
 * Builds a server-side admin panel from 9x6 chest menus and anvil text-entry menus for editing
 * economy values held in Config and for adding items to the shop. Moving between screens always
 * closes the current container and calls one of the static open helpers, which builds a new menu
 * from the values passed to it. The add-item flow carries four values (item ID, category, buy
 * price, sell price) through every helper so none is lost on the way, and a negative sell price
 * means "use 40% of the buy price". Section editors list a sorted set of key/value entries with
 * paging and a substring search. Edits are written into Config's static fields and maps, then
 * ConfigLoader.save and ConfigLoader.load are called.
 */
package com.ts48.economyrpg;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the menu classes and their open helpers. No menu instance is reused: every click that
 * changes state reopens a newly built menu, so each constructor and build method must fully
 * describe the screen from its inputs.
 */
public class AdminPanelMenu {

    /**
     * Turns each argument into one literal lore line in the same order, so lore("a", "b") gives a
     * two-line tooltip. Formatting codes inside the strings are passed through as given.
     */
    private static ItemLore lore(String... lines) {
        List<Component> loreList = new ArrayList<>();
        for (String line : lines) {
            loreList.add(Component.literal(line));
        }
        return new ItemLore(loreList);
    }

    // ═════════════════════════════════════════════════════════
    // MAIN MENU
    // ═════════════════════════════════════════════════════════

    public static class MainMenu extends ChestMenu {
        /**
         * The same object as the container given to super, kept with its concrete type so build
         * can fill slots directly.
         */
        private final SimpleContainer inventory;
        /**
         * Set by casting the opening player. The cast means these menus can only be built for a
         * ServerPlayer, which holds because every open helper below takes one.
         */
        private final ServerPlayer player;

        /**
         * Slot indices count row by row from zero across nine columns, so 10 is row 1, column 1,
         * and 49 is the middle of the bottom row. clicked matches these exact values.
         */
        private static final int SLOT_SETTINGS          = 10;
        private static final int SLOT_SHOP_PRICES       = 14;
        private static final int SLOT_MINER_PAYOUTS     = 20;
        private static final int SLOT_LUMBERJACK_PAYOUTS = 22;
        private static final int SLOT_FARMER_PAYOUTS    = 24;
        private static final int SLOT_HUNTER_PAYOUTS    = 28;
        private static final int SLOT_RELOAD            = 40;
        private static final int SLOT_ADD_ITEM          = 42;
        private static final int SLOT_BACK              = 49;

        public MainMenu(int syncId, Inventory playerInventory) {
            // GENERIC_9x6 with 6 rows needs a 54-slot container. The 54 here and the 54 in build's
            // fill loop must stay equal.
            super(MenuType.GENERIC_9x6, syncId, playerInventory, new SimpleContainer(54), 6);
            this.player    = (ServerPlayer) playerInventory.player;
            this.inventory = (SimpleContainer) this.getContainer();
            // Slots are filled inside the constructor, so the menu is complete before createMenu
            // returns it to openMenu.
            build();
        }

        private void build() {
            ItemStack filler = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
            filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
            // copy() gives every slot its own stack instead of one shared object. The buttons
            // placed afterwards then overwrite the chosen slots.
            for (int i = 0; i < 54; i++) inventory.setItem(i, filler.copy());

            // Each button is a named icon with one grey lore line. The slot constants decide the
            // layout.
            addButton(SLOT_SETTINGS,           Items.COMMAND_BLOCK,     "§6⚙ Settings",               "Edit general settings");
            addButton(SLOT_SHOP_PRICES,        Items.CHEST,             "§a🛒 Shop Price Overrides",   "Override individual shop item prices");
            addButton(SLOT_MINER_PAYOUTS,      Items.DIAMOND_PICKAXE,   "§7⛏ Miner Payouts",           "Money per block broken as Miner");
            addButton(SLOT_LUMBERJACK_PAYOUTS, Items.IRON_AXE,          "§6🪓 Lumberjack Payouts",      "Money per log broken as Lumberjack");
            addButton(SLOT_FARMER_PAYOUTS,     Items.WHEAT,             "§a🌾 Farmer Payouts",          "Money per crop harvested as Farmer");
            addButton(SLOT_HUNTER_PAYOUTS,     Items.BOW,               "§c🏹 Hunter Payouts",          "Money per mob killed as Hunter");

            // Built inline rather than through addButton because it needs three lore lines.
            ItemStack addBtn = new ItemStack(Items.EMERALD);
            addBtn.set(DataComponents.CUSTOM_NAME, Component.literal("§a➕ Add New Item to Shop"));
            addBtn.set(DataComponents.LORE, AdminPanelMenu.lore("§7Add any item to the shop", "§7Choose category and price", "§7Works with any Minecraft item"));
            inventory.setItem(SLOT_ADD_ITEM, addBtn);

            ItemStack reload = new ItemStack(Items.NETHER_STAR);
            reload.set(DataComponents.CUSTOM_NAME, Component.literal("§b🔄 Reload Config"));
            reload.set(DataComponents.LORE, AdminPanelMenu.lore("§7Reload config from file"));
            inventory.setItem(SLOT_RELOAD, reload);

            ItemStack back = new ItemStack(Items.BARRIER);
            back.set(DataComponents.CUSTOM_NAME, Component.literal("§c✖ Close"));
            inventory.setItem(SLOT_BACK, back);
        }

        /**
         * Places a named icon in one slot and adds the "§7" prefix to the single description line.
         */
        private void addButton(int slot, Item icon, String name, String desc) {
            ItemStack btn = new ItemStack(icon);
            btn.set(DataComponents.CUSTOM_NAME, Component.literal(name));
            btn.set(DataComponents.LORE, AdminPanelMenu.lore("§7" + desc));
            inventory.setItem(slot, btn);
        }

        /**
         * super.clicked is never called, so vanilla slot handling never runs: nothing can be
         * picked up or moved, and clicks on slots not listed in the switch do nothing.
         */
        @Override
        public void clicked(int slotId, int button, @NotNull ClickType clickType, @NotNull Player p) {
            switch (slotId) {
                // Each section button closes this menu first, then opens the section editor with
                // no filter on page 0. The section strings must match the cases in
                // getEntriesForSection and applyValue.
                case SLOT_SETTINGS           -> { player.closeContainer(); AdminPanelMenu.openSection(player, "settings",           null, 0); }
                case SLOT_SHOP_PRICES        -> { player.closeContainer(); AdminPanelMenu.openSection(player, "shop_prices",        null, 0); }
                case SLOT_MINER_PAYOUTS      -> { player.closeContainer(); AdminPanelMenu.openSection(player, "miner_payouts",      null, 0); }
                case SLOT_LUMBERJACK_PAYOUTS -> { player.closeContainer(); AdminPanelMenu.openSection(player, "lumberjack_payouts", null, 0); }
                case SLOT_FARMER_PAYOUTS     -> { player.closeContainer(); AdminPanelMenu.openSection(player, "farmer_payouts",      null, 0); }
                case SLOT_HUNTER_PAYOUTS     -> { player.closeContainer(); AdminPanelMenu.openSection(player, "hunter_mob_payouts",  null, 0); }
                // Reload keeps this menu open and only sends a chat message, so the admin can keep
                // clicking.
                case SLOT_RELOAD  -> { ConfigLoader.load(); player.displayClientMessage(Component.literal("§aConfig reloaded!"), false); }
                case SLOT_ADD_ITEM -> { player.closeContainer(); AdminPanelMenu.openAddItemMenu(player); }
                // The only button that closes without opening another screen.
                case SLOT_BACK    -> player.closeContainer();
            }
        }
    }

    // ═════════════════════════════════════════════════════════
    // ADD ITEM MENU  (any Minecraft item, price, category)
    // ═════════════════════════════════════════════════════════

    public static class AddItemMenu extends ChestMenu {
        /**
         * The backing 54-slot container, typed concretely so build can set items.
         */
        private final SimpleContainer inventory;
        private final ServerPlayer player;

        // State
        public String selectedCategory = "blocks";
        /**
         * Public and mutable so openAddItemMenu can overwrite the defaults after construction and
         * then rebuild. An empty string means no ID has been entered yet.
         */
        public String itemId           = "";
        /**
         * Buy price. It starts at 1.0, and openPriceInput only accepts values above zero.
         */
        public double price            = 1.0;
        /**
         * Any negative value means no custom sell price: build shows the 40% default and confirm
         * removes the override. Zero and above is stored as given, so 0 counts as a real custom
         * price.
         */
        public double sellPrice        = -1.0; // -1 = use default (buyPrice * 0.4)

        /**
         * The preview sits at the centre of the top row. The editable fields are in rows 1 and 2,
         * and Back is in the middle of the bottom row.
         */
        private static final int SLOT_PREVIEW    = 4;
        private static final int SLOT_ITEM_ID    = 10;
        private static final int SLOT_CATEGORY   = 13;  // open category picker submenu
        private static final int SLOT_PRICE      = 16;
        private static final int SLOT_SELL_PRICE = 19;
        private static final int SLOT_CONFIRM    = 22;
        private static final int SLOT_CANCEL     = 24;
        private static final int SLOT_BACK       = 49;

        /**
         * The order here sets where each category appears in the picker: index i goes to slot 9 +
         * i, so "blocks" at index 4 lands in slot 13.
         */
        static final String[] CATEGORIES = {
            "weapons","tools","armor","food","blocks","enchantments","materials","valuables","other"
        };
        /**
         * Map.of gives an immutable map. Every lookup uses getOrDefault with BOOK, so a category
         * missing from the map still gets an icon.
         */
        static final Map<String, Item> CATEGORY_ICONS = Map.of(
            "weapons",      Items.DIAMOND_SWORD,
            "tools",        Items.DIAMOND_PICKAXE,
            "armor",        Items.DIAMOND_CHESTPLATE,
            "food",         Items.COOKED_BEEF,
            "blocks",       Items.STONE,
            "enchantments", Items.ENCHANTED_BOOK,
            "materials",    Items.IRON_INGOT,
            "valuables",    Items.DIAMOND,
            "other",        Items.BOOK
        );

        public AddItemMenu(int syncId, Inventory playerInventory) {
            super(MenuType.GENERIC_9x6, syncId, playerInventory, new SimpleContainer(54), 6);
            this.player    = (ServerPlayer) playerInventory.player;
            this.inventory = (SimpleContainer) this.getContainer();
            // This first build uses the field defaults. openAddItemMenu replaces those fields and
            // builds again.
            build();
        }

        /**
         * Returns null for a null or blank ID, for text that Identifier.parse rejects (the
         * exception is swallowed), for an ID missing from the item registry, and for air. For
         * example, "minecraft:glass" resolves, but "Glass Pane" fails to parse and gives null.
         */
        private Item resolveItem() {
            if (itemId == null || itemId.isBlank()) return null;
            try {
                // getOptional avoids the registry's default item for unknown IDs. The AIR check
                // still rejects an ID that names air, since air cannot be shown or sold as an
                // item.
                Item i = BuiltInRegistries.ITEM.getOptional(Identifier.parse(itemId)).orElse(null);
                return (i != null && i != Items.AIR) ? i : null;
            } catch (Exception e) { return null; }
        }

        private void build() {
            ItemStack filler = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
            filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
            for (int i = 0; i < 54; i++) inventory.setItem(i, filler.copy());

            // Resolved once per build and used only by the preview. Confirm resolves again so it
            // checks the ID as it stands at click time.
            Item resolved = resolveItem();

            // ── Top preview ──
            ItemStack preview;
            // There are three preview states: an entered and valid ID shows the item itself, an
            // entered but unknown ID shows a barrier with the text as typed, and no ID shows the
            // emerald prompt.
            if (itemId != null && !itemId.isBlank()) {
                if (resolved != null) {
                    preview = new ItemStack(resolved);
                    preview.set(DataComponents.CUSTOM_NAME, Component.literal("§a✔ Valid item"));
                    preview.set(DataComponents.LORE, AdminPanelMenu.lore(
                        "§f" + itemId,
                        "§7Will be added to §e" + selectedCategory));
                } else {
                    preview = new ItemStack(Items.BARRIER);
                    preview.set(DataComponents.CUSTOM_NAME, Component.literal("§c✘ Item not found"));
                    preview.set(DataComponents.LORE, AdminPanelMenu.lore(
                        "§f" + itemId,
                        "§cCheck the spelling, e.g. minecraft:glass"));
                }
            } else {
                preview = new ItemStack(Items.EMERALD);
                preview.set(DataComponents.CUSTOM_NAME, Component.literal("§a§l➕ Add New Shop Item"));
                preview.set(DataComponents.LORE, AdminPanelMenu.lore(
                    "§7Fill in the fields below,",
                    "§7then confirm to add it"));
            }
            inventory.setItem(SLOT_PREVIEW, preview);

            // ── Item ID field ──
            ItemStack idStack = new ItemStack(Items.PAPER);
            // An empty ID shows the prompt "Click to set". Any other ID is shown in green as
            // entered, whether or not it resolves.
            idStack.set(DataComponents.CUSTOM_NAME, Component.literal(
                "§e📝 Item ID: " + (itemId.isEmpty() ? "§7Click to set" : "§a" + itemId)));
            idStack.set(DataComponents.LORE, AdminPanelMenu.lore(
                "§7Example: §fminecraft:glass",
                "§7Or: §fminecraft:diamond_sword",
                "§7§lClick to edit"));
            inventory.setItem(SLOT_ITEM_ID, idStack);

            // ── Category field (opens picker) ──
            ItemStack catStack = new ItemStack(CATEGORY_ICONS.getOrDefault(selectedCategory, Items.BOOK));
            // The category name is upper-cased for the label only. The stored value and the config
            // key keep the lower-case form.
            catStack.set(DataComponents.CUSTOM_NAME, Component.literal(
                "§6📂 Category: §f" + selectedCategory.toUpperCase()));
            catStack.set(DataComponents.LORE, AdminPanelMenu.lore(
                "§7Will be added to §f" + selectedCategory,
                "§7§lClick to choose a category"));
            inventory.setItem(SLOT_CATEGORY, catStack);

            // ── Buy Price field ──
            ItemStack priceStack = new ItemStack(Items.GOLD_INGOT);
            // "%.2f" always shows two decimals, so the default 1.0 reads as $1.00.
            priceStack.set(DataComponents.CUSTOM_NAME, Component.literal(
                "§6💰 Buy Price: §e$" + String.format("%.2f", price)));
            priceStack.set(DataComponents.LORE, AdminPanelMenu.lore("§7Click to change buy price"));
            inventory.setItem(SLOT_PRICE, priceStack);

            // ── Sell Price field ──
            double defaultSell = Math.round(price * 0.4 * 100.0) / 100.0;
            // Shows the custom price when one is set, otherwise the derived default. For example,
            // a buy price of 3.33 gives 3.33 * 0.4 = 1.332, then 133.2 after * 100, which rounds
            // to 133 and becomes 1.33 after / 100.
            String sellLabel = sellPrice >= 0
                ? "§6$" + String.format("%.2f", sellPrice) + " §8(custom)"
                : "§7$" + String.format("%.2f", defaultSell) + " §8(default 40%)";
            ItemStack sellStack = new ItemStack(Items.EMERALD);
            sellStack.set(DataComponents.CUSTOM_NAME, Component.literal("§a💵 Sell Price: " + sellLabel));
            // The third lore line only mentions shift-click while a custom price exists, matching
            // the QUICK_MOVE check in clicked.
            sellStack.set(DataComponents.LORE, AdminPanelMenu.lore(
                "§7Click to set a custom sell price",
                "§7Default is 40% of the buy price",
                sellPrice >= 0 ? "§eShift-click to reset to default" : "§8Currently using default"));
            inventory.setItem(SLOT_SELL_PRICE, sellStack);

            // ── Confirm ──
            ItemStack confirm = new ItemStack(Items.LIME_WOOL);
            // The lore promises to keep the category for the next entry, which matches the reopen
            // at the end of the confirm branch.
            confirm.set(DataComponents.CUSTOM_NAME, Component.literal("§a✅ Add Item to Shop"));
            confirm.set(DataComponents.LORE, AdminPanelMenu.lore(
                "§7Add this item to §f" + selectedCategory,
                "§7Then add the next one right away —",
                "§7switch category anytime with the button above"));
            inventory.setItem(SLOT_CONFIRM, confirm);

            // ── Cancel ──
            ItemStack cancel = new ItemStack(Items.RED_WOOL);
            // Cancel and Back both return to the main menu and drop the current entry without
            // saving.
            cancel.set(DataComponents.CUSTOM_NAME, Component.literal("§c✖ Done / Cancel"));
            cancel.set(DataComponents.LORE, AdminPanelMenu.lore("§7Discard this entry and", "§7return to the Admin Panel"));
            inventory.setItem(SLOT_CANCEL, cancel);

            ItemStack back = new ItemStack(Items.BARRIER);
            back.set(DataComponents.CUSTOM_NAME, Component.literal("§c◀ Back"));
            inventory.setItem(SLOT_BACK, back);
        }

        /**
         * Each field button closes this menu and opens its editor with all four state values. The
         * editor passes them back to openAddItemMenu, which is how state survives the round trip.
         */
        @Override
        public void clicked(int slotId, int button, @NotNull ClickType clickType, @NotNull Player p) {
            if (slotId == SLOT_ITEM_ID) {
                player.closeContainer();
                // Opens an anvil pre-filled with the current ID. Only the ID changes on return.
                AdminPanelMenu.openItemIdInput(player, itemId, selectedCategory, price, sellPrice);
                return;
            }
            if (slotId == SLOT_CATEGORY) {
                player.closeContainer();
                AdminPanelMenu.openCategoryPicker(player, itemId, selectedCategory, price, sellPrice);
                return;
            }
            if (slotId == SLOT_PRICE) {
                player.closeContainer();
                AdminPanelMenu.openPriceInput(player, itemId, selectedCategory, price, sellPrice);
                return;
            }
            if (slotId == SLOT_SELL_PRICE) {
                // Shift-click resets to default
                if (clickType == ClickType.QUICK_MOVE && sellPrice >= 0) {
                    // QUICK_MOVE is the shift-click type. The reset only applies while a custom
                    // price is set, and passing -1 brings back the 40% default. The chat message
                    // is sent after the new menu opens.
                    player.closeContainer();
                    AdminPanelMenu.openAddItemMenu(player, itemId, selectedCategory, price, -1);
                    player.displayClientMessage(Component.literal("§aSell price reset to default (40% of buy price)."), false);
                    return;
                }
                // A plain click, or a shift-click when no custom price exists, opens the
                // sell-price anvil.
                player.closeContainer();
                AdminPanelMenu.openSellPriceInput(player, itemId, selectedCategory, price, sellPrice);
                return;
            }
            if (slotId == SLOT_CONFIRM) {
                // Stops before any lookup when no ID has been entered. The menu stays open and
                // only a chat message appears.
                if (itemId.isEmpty() || itemId.trim().isEmpty()) {
                    player.displayClientMessage(Component.literal("§cPlease enter an Item ID first!"), false);
                    return;
                }
                // An ID that does not resolve is refused with a message, and nothing is written to
                // Config.
                Item resolved = resolveItem();
                if (resolved == null) {
                    player.displayClientMessage(Component.literal("§cItem '" + itemId + "' not found in game!"), false);
                    return;
                }
                // The key is the ID exactly as typed, then ":", then the category.
                // "minecraft:glass" in "blocks" becomes "minecraft:glass:blocks", while typing
                // "glass" gives the different key "glass:blocks" even though both resolve.
                String key = itemId + ":" + selectedCategory;
                // Checked before the put, so the message can say Updated rather than Added when
                // this ID and category pair already had an override.
                boolean wasUpdate = Config.SHOP_PRICE_OVERRIDES.containsKey(key);
                // put replaces any earlier buy price for the same key.
                Config.SHOP_PRICE_OVERRIDES.put(key, price);

                // Sell price: store override if set, otherwise remove so default applies
                if (sellPrice >= 0) {
                    // A custom sell price is stored under the same key as the buy price.
                    Config.SHOP_SELL_PRICE_OVERRIDES.put(key, sellPrice);
                } else {
                    // With no custom price, any earlier sell override for this key is removed so
                    // the default applies again.
                    Config.SHOP_SELL_PRICE_OVERRIDES.remove(key);
                }

                // The maps are saved first. Then ShopMenu.reloadDatabase and ConfigLoader.load are
                // called, in that order.
                ConfigLoader.save();
                ShopMenu.reloadDatabase();
                ConfigLoader.load();
                String verb = wasUpdate ? "§a✅ Updated" : "§a✅ Added";
                // Uses the same rounding as build, so the chat message shows the sell price the
                // panel displayed.
                double effectiveSell = sellPrice >= 0 ? sellPrice : Math.round(price * 0.4 * 100.0) / 100.0;
                player.displayClientMessage(Component.literal(
                    verb + " §f" + itemId + " §a→ §e" + selectedCategory + " §abuy §6$" + String.format("%.2f", price)
                    + " §asell §6$" + String.format("%.2f", effectiveSell)), false);
                player.closeContainer();
                // Reopens with an empty ID but keeps the category, buy price and sell price, so
                // several items can be added in a row with the same settings.
                AdminPanelMenu.openAddItemMenu(player, "", selectedCategory, price, sellPrice);
                return;
            }
            // Returns to the main menu without saving.
            if (slotId == SLOT_CANCEL || slotId == SLOT_BACK) {
                player.closeContainer();
                AdminPanelMenu.openMainMenu(player);
                return;
            }
            // Any other slot, such as filler, the preview or the player's own inventory, closes
            // the panel without reopening anything.
            player.closeContainer();
        }
    }

    // ═════════════════════════════════════════════════════════
    // CATEGORY PICKER — choose the shop category for an item
    // ═════════════════════════════════════════════════════════

    public static class CategoryPickerMenu extends ChestMenu {
        /**
         * The backing container for the picker's 54 slots.
         */
        private final SimpleContainer inventory;
        private final ServerPlayer player;

        /**
         * Snapshot of the add-item state. The picker never uses these values itself; it hands them
         * back unchanged, except for the category, when it reopens the add-item menu.
         */
        private final String itemId;
        private final String currentCategory;
        private final double price;
        private final double sellPrice;

        /**
         * Category buttons fill row 1 from its first slot: slots 9 to 17 for the nine categories.
         */
        private static final int CATEGORY_ROW_START = 9;
        private static final int SLOT_BACK = 49;

        public CategoryPickerMenu(int syncId, Inventory playerInventory,
                                   String itemId, String currentCategory, double price, double sellPrice) {
            super(MenuType.GENERIC_9x6, syncId, playerInventory, new SimpleContainer(54), 6);
            this.player          = (ServerPlayer) playerInventory.player;
            this.inventory       = (SimpleContainer) this.getContainer();
            this.itemId          = itemId;
            this.currentCategory = currentCategory;
            this.price           = price;
            this.sellPrice       = sellPrice;
            build();
        }

        private void build() {
            ItemStack filler = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
            filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
            for (int i = 0; i < 54; i++) inventory.setItem(i, filler.copy());

            // Title
            ItemStack title = new ItemStack(Items.COMPASS);
            title.set(DataComponents.CUSTOM_NAME, Component.literal("§6§l📂 Choose a Category"));
            title.set(DataComponents.LORE, AdminPanelMenu.lore(
                "§7Click a category to select it",
                "§7Currently: §e" + currentCategory));
            // Slot 4 is the centre of the top row, above the category row.
            inventory.setItem(4, title);

            // Category buttons in row 1
            for (int i = 0; i < AddItemMenu.CATEGORIES.length; i++) {
                String cat = AddItemMenu.CATEGORIES[i];
                // The current category gets a tick and different lore so the admin can see what is
                // already chosen.
                boolean selected = cat.equals(currentCategory);
                ItemStack btn = new ItemStack(AddItemMenu.CATEGORY_ICONS.getOrDefault(cat, Items.BOOK));
                btn.set(DataComponents.CUSTOM_NAME, Component.literal(
                    (selected ? "§a✔ " : "§e") + cat.toUpperCase()));
                btn.set(DataComponents.LORE, AdminPanelMenu.lore(
                    selected ? "§7§lCurrently selected" : "§7Click to select this category"));
                // The slot is worked out from the array index, so clicked can undo the same
                // offset.
                inventory.setItem(CATEGORY_ROW_START + i, btn);
            }

            // Back button
            ItemStack back = new ItemStack(Items.BARRIER);
            back.set(DataComponents.CUSTOM_NAME, Component.literal("§c◀ Back without changing"));
            inventory.setItem(SLOT_BACK, back);
        }

        /**
         * Maps the slot back to a category index. Slot 13 gives idx 4, which is "blocks". Slot 18
         * gives idx 9, which is not below the length of 9, so it falls through.
         */
        @Override
        public void clicked(int slotId, int button, @NotNull ClickType clickType, @NotNull Player p) {
            int idx = slotId - CATEGORY_ROW_START;
            if (idx >= 0 && idx < AddItemMenu.CATEGORIES.length) {
                String chosen = AddItemMenu.CATEGORIES[idx];
                player.closeContainer();
                AdminPanelMenu.openAddItemMenu(player, itemId, chosen, price, sellPrice);
                return;
            }
            // Back reopens the add-item menu with the original category.
            if (slotId == SLOT_BACK) {
                player.closeContainer();
                AdminPanelMenu.openAddItemMenu(player, itemId, currentCategory, price, sellPrice);
                return;
            }
            // Any other slot closes the panel entirely.
            player.closeContainer();
        }
    }

    // ── Opens sub-menus ───────────────────────────────────────────────────────

    private static void openCategoryPicker(ServerPlayer player, String itemId,
                                            String currentCategory, double price, double sellPrice) {
        // The anonymous provider captures the parameters. createMenu builds the picker from them
        // when openMenu asks for it.
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() {
                return Component.literal("§6§l📂 Choose a Category");
            }
            @Override public AbstractContainerMenu createMenu(int syncId, Inventory inv, Player p) {
                return new CategoryPickerMenu(syncId, inv, itemId, currentCategory, price, sellPrice);
            }
        });
    }

    /**
     * Uses a vanilla anvil as a text box: the rename field holds the ID, and taking the result
     * commits it.
     */
    private static void openItemIdInput(ServerPlayer player, String currentItemId,
                                         String currentCategory, double currentPrice, double currentSellPrice) {
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() {
                return Component.literal("§6Enter Item ID");
            }
            @Override public AbstractContainerMenu createMenu(int syncId, Inventory inv, Player p) {
                // ContainerLevelAccess.NULL ties the anvil to no block position in the world.
                return new AnvilMenu(syncId, inv, ContainerLevelAccess.NULL) {
                    {
                        // The initializer places a paper named with the current ID in the first
                        // input slot, so the rename field starts with that text. A null ID becomes
                        // an empty name.
                        ItemStack paper = new ItemStack(Items.PAPER);
                        paper.set(DataComponents.CUSTOM_NAME, Component.literal(currentItemId == null ? "" : currentItemId));
                        this.inputSlots.setItem(0, paper);
                        // Pushes the pre-filled input slot to the client right away.
                        this.broadcastChanges();
                    }
                    @Override
                    public void clicked(int slotId, int dragType, @NotNull ClickType clickType, @NotNull Player player) {
                        // Slot 2 is the anvil's result slot. Its hover name is the text typed into
                        // the rename field, trimmed and lower-cased here; an empty result slot
                        // gives "".
                        if (slotId == 2) {
                            ItemStack result = this.resultSlots.getItem(0);
                            String input = result.isEmpty() ? "" : result.getHoverName().getString().trim().toLowerCase();
                            player.closeContainer();
                            AdminPanelMenu.openAddItemMenu((ServerPlayer) player, input, currentCategory, currentPrice, currentSellPrice);
                            return;
                        }
                        // Slots 0 and 1 are the anvil inputs. Any other slot, such as the player's
                        // inventory, cancels and returns with the ID unchanged.
                        if (slotId != 0 && slotId != 1) {
                            player.closeContainer();
                            AdminPanelMenu.openAddItemMenu((ServerPlayer) player, currentItemId, currentCategory, currentPrice, currentSellPrice);
                            return;
                        }
                        // The input slots keep vanilla behaviour, so the paper can still be
                        // handled normally.
                        super.clicked(slotId, dragType, clickType, player);
                    }
                };
            }
        });
    }

    /**
     * The same anvil pattern as the ID input, but the result text is parsed as the new buy price.
     */
    private static void openPriceInput(ServerPlayer player, String itemId,
                                        String category, double currentPrice, double currentSellPrice) {
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() {
                return Component.literal("§6Enter Buy Price");
            }
            @Override public AbstractContainerMenu createMenu(int syncId, Inventory inv, Player p) {
                return new AnvilMenu(syncId, inv, ContainerLevelAccess.NULL) {
                    {
                        ItemStack paper = new ItemStack(Items.PAPER);
                        // Pre-fills with Java's default double text, so 1.0 shows as "1.0" rather
                        // than the "1.00" used in the menu label.
                        paper.set(DataComponents.CUSTOM_NAME, Component.literal(String.valueOf(currentPrice)));
                        this.inputSlots.setItem(0, paper);
                        this.broadcastChanges();
                    }
                    @Override
                    public void clicked(int slotId, int dragType, @NotNull ClickType clickType, @NotNull Player player) {
                        if (slotId == 2) {
                            ItemStack result = this.resultSlots.getItem(0);
                            // The text is trimmed but not lower-cased, since Double.parseDouble
                            // accepts forms such as "1E2".
                            String input = result.isEmpty() ? "" : result.getHoverName().getString().trim();
                            player.closeContainer();
                            try {
                                double newPrice = Double.parseDouble(input);
                                // Zero and negative values are refused and the old price is kept.
                                // Sell prices, by contrast, accept zero.
                                if (newPrice <= 0) {
                                    player.displayClientMessage(Component.literal("§cPrice must be positive!"), false);
                                    AdminPanelMenu.openAddItemMenu((ServerPlayer) player, itemId, category, currentPrice, currentSellPrice);
                                } else {
                                    AdminPanelMenu.openAddItemMenu((ServerPlayer) player, itemId, category, newPrice, currentSellPrice);
                                }
                            } catch (NumberFormatException e) {
                                // Text that does not parse, including an empty result, keeps the
                                // old price and shows a message.
                                player.displayClientMessage(Component.literal("§cInvalid number!"), false);
                                AdminPanelMenu.openAddItemMenu((ServerPlayer) player, itemId, category, currentPrice, currentSellPrice);
                            }
                            return;
                        }
                        // Leaving through any other slot returns with the buy price unchanged.
                        if (slotId != 0 && slotId != 1) {
                            player.closeContainer();
                            AdminPanelMenu.openAddItemMenu((ServerPlayer) player, itemId, category, currentPrice, currentSellPrice);
                            return;
                        }
                        super.clicked(slotId, dragType, clickType, player);
                    }
                };
            }
        });
    }

    /**
     * Opens an anvil so the admin can type a custom sell price.
     * Negative or non-numeric input keeps the current value.
     */
    private static void openSellPriceInput(ServerPlayer player, String itemId,
                                                String category, double buyPrice, double currentSellPrice) {
        // The prefill shows the custom sell price if one is set, otherwise the default. A buy
        // price of 2.5 gives 2.5 * 0.4 = 1.0, so the field starts at "1.0".
        double defaultSell = Math.round(buyPrice * 0.4 * 100.0) / 100.0;
        final double prefill = currentSellPrice >= 0 ? currentSellPrice : defaultSell;

        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() {
                return Component.literal("§6Enter Sell Price");
            }
            @Override public AbstractContainerMenu createMenu(int syncId, Inventory inv, Player p) {
                return new AnvilMenu(syncId, inv, ContainerLevelAccess.NULL) {
                    {
                        ItemStack paper = new ItemStack(Items.PAPER);
                        paper.set(DataComponents.CUSTOM_NAME, Component.literal(String.valueOf(prefill)));
                        this.inputSlots.setItem(0, paper);
                        this.broadcastChanges();
                    }
                    @Override
                    public void clicked(int slotId, int dragType, @NotNull ClickType clickType, @NotNull Player player) {
                        if (slotId == 2) {
                            ItemStack result = this.resultSlots.getItem(0);
                            String input = result.isEmpty() ? "" : result.getHoverName().getString().trim();
                            player.closeContainer();
                            try {
                                double newSell = Double.parseDouble(input);
                                // Only negative values are refused. Entering 0 stores a custom
                                // sell price of zero, and any non-negative value replaces the
                                // default.
                                if (newSell < 0) {
                                    player.displayClientMessage(Component.literal("§cSell price cannot be negative!"), false);
                                    AdminPanelMenu.openAddItemMenu((ServerPlayer) player, itemId, category, buyPrice, currentSellPrice);
                                } else {
                                    AdminPanelMenu.openAddItemMenu((ServerPlayer) player, itemId, category, buyPrice, newSell);
                                }
                            } catch (NumberFormatException e) {
                                // Text that does not parse keeps the old sell value, which may
                                // still be -1 (default).
                                player.displayClientMessage(Component.literal("§cInvalid number!"), false);
                                AdminPanelMenu.openAddItemMenu((ServerPlayer) player, itemId, category, buyPrice, currentSellPrice);
                            }
                            return;
                        }
                        // Leaving through any other slot keeps every value as it was.
                        if (slotId != 0 && slotId != 1) {
                            player.closeContainer();
                            AdminPanelMenu.openAddItemMenu((ServerPlayer) player, itemId, category, buyPrice, currentSellPrice);
                            return;
                        }
                        super.clicked(slotId, dragType, clickType, player);
                    }
                };
            }
        });
    }

    // ═════════════════════════════════════════════════════════
    // SECTION EDITOR MENU
    // ═════════════════════════════════════════════════════════

    public static class SectionMenu extends ChestMenu {
        /**
         * The backing container for the entry grid and controls.
         */
        private final SimpleContainer inventory;
        private final ServerPlayer player;
        /**
         * The section name passed in. It selects both the entries listed and the branch applyValue
         * writes to.
         */
        private final String section;
        /**
         * Built once per menu from the current Config values, so the list always reflects the
         * latest save.
         */
        private final List<Map.Entry<String,Object>> allEntries;
        /**
         * Null when there is no filter. Otherwise it holds trimmed, lower-case text.
         */
        private final String searchFilter;
        /**
         * The same list object as allEntries when there is no filter. Paging and click indices are
         * always based on this list.
         */
        private final List<Map.Entry<String,Object>> filteredEntries;
        private final int currentPage;
        private final int totalPages;

        /**
         * 42 entries fill slots 0 to 41, which is rows 0 to 3 plus the first six slots of row 4.
         * That leaves 42 to 44 and the bottom row for controls.
         */
        private static final int ITEMS_PER_PAGE = 42;
        /**
         * Prev and Next sit at the two ends of the bottom row, with Back in the middle. Search and
         * Clear are at the end of row 4.
         */
        private static final int SLOT_PREV         = 45;
        private static final int SLOT_NEXT         = 53;
        private static final int SLOT_BACK         = 49;
        private static final int SLOT_SEARCH       = 44;
        private static final int SLOT_CLEAR_SEARCH = 43;

        public SectionMenu(int syncId, Inventory playerInventory, String section, String searchFilter, int page) {
            super(MenuType.GENERIC_9x6, syncId, playerInventory, new SimpleContainer(54), 6);
            this.player       = (ServerPlayer) playerInventory.player;
            this.section      = section;
            this.inventory    = (SimpleContainer) this.getContainer();
            this.allEntries   = getEntriesForSection(section);
            // A null or blank filter becomes null. Otherwise " Diamond " is stored as "diamond".
            this.searchFilter = (searchFilter == null || searchFilter.trim().isEmpty()) ? null : searchFilter.trim().toLowerCase();

            if (this.searchFilter != null) {
                // A case-insensitive substring match on the key. The values are not searched.
                this.filteredEntries = allEntries.stream()
                        .filter(e -> e.getKey().toLowerCase().contains(this.searchFilter))
                        .collect(Collectors.toList());
            } else {
                this.filteredEntries = allEntries;
            }

            // Always at least one page. 43 entries give ceil(43/42) = 2 pages, and zero entries
            // give ceil(0) = 0, which is raised to 1.
            this.totalPages  = Math.max(1, (int) Math.ceil(filteredEntries.size() / (double) ITEMS_PER_PAGE));
            // Clamps the requested page into range: asking for page 5 out of 2 pages gives page 1,
            // and a negative page gives 0.
            this.currentPage = Math.max(0, Math.min(page, totalPages - 1));
            build();
        }

        /**
         * Returns a new list of the section's keys and their current values, sorted by key. An
         * unknown section name gives an empty list, which shows as one empty page.
         */
        @SuppressWarnings("unchecked")
        private List<Map.Entry<String,Object>> getEntriesForSection(String section) {
            List<Map.Entry<String,Object>> list = new ArrayList<>();
            switch (section) {
                case "settings" -> {
                    // Each setting is listed under the key that applyValue's switch expects.
                    list.add(new AbstractMap.SimpleEntry<>("starting_balance",          Config.STARTING_BALANCE));
                    list.add(new AbstractMap.SimpleEntry<>("job_change_cost",            Config.JOB_CHANGE_COST));
                    list.add(new AbstractMap.SimpleEntry<>("hunter_pvp_bonus",           Config.HUNTER_PVP_BONUS));
                    list.add(new AbstractMap.SimpleEntry<>("builder_place_payout",       Config.BUILDER_PLACE_PAYOUT));
                    list.add(new AbstractMap.SimpleEntry<>("min_kill_reward",            Config.MIN_KILL_REWARD));
                    list.add(new AbstractMap.SimpleEntry<>("max_kill_reward",            Config.MAX_KILL_REWARD));
                    list.add(new AbstractMap.SimpleEntry<>("victim_money_percent",       Config.VICTIM_MONEY_PERCENT));
                    // Cooldowns are shown in seconds: 2500 ms is listed as 2.5. applyValue
                    // converts them back to milliseconds.
                    list.add(new AbstractMap.SimpleEntry<>("sell_cooldown_seconds",      Config.SELL_COMMAND_COOLDOWN_MS / 1000.0));
                    list.add(new AbstractMap.SimpleEntry<>("pvp_farm_cooldown_seconds",  Config.PVP_REWARD_COOLDOWN_MS / 1000.0));
                    // Cast to double so this entry is numeric like the others and can be edited
                    // through the same number path in clicked.
                    list.add(new AbstractMap.SimpleEntry<>("max_job_payouts_per_minute", (double) Config.MAX_JOB_PAYOUTS_PER_MINUTE));
                    // The only Boolean entry in this list. clicked toggles it instead of asking
                    // for a number.
                    list.add(new AbstractMap.SimpleEntry<>("shop_enabled",               Config.SHOP_ENABLED));
                }
                case "shop_prices" -> {
                    // Lists every shop item key from ShopMenu, not only the ones with overrides.
                    Map<String,Double> allItems = ShopMenu.getAllShopItemPrices();
                    for (Map.Entry<String,Double> entry : allItems.entrySet()) {
                        String key = entry.getKey();
                        double defaultPrice = entry.getValue();
                        // Shows the override when one exists, otherwise the default price.
                        double currentPrice = Config.SHOP_PRICE_OVERRIDES.getOrDefault(key, defaultPrice);
                        list.add(new AbstractMap.SimpleEntry<>(key, currentPrice));
                    }
                }
                case "miner_payouts" -> {
                    // Each job's payouts are a nested map of keys to values, read from the job
                    // name.
                    for (Map.Entry<String,Double> e : Config.JOB_BLOCK_PAYOUTS.get("Miner").entrySet())
                        list.add(new AbstractMap.SimpleEntry<>(e.getKey(), e.getValue()));
                }
                case "lumberjack_payouts" -> {
                    for (Map.Entry<String,Double> e : Config.JOB_BLOCK_PAYOUTS.get("Lumberjack").entrySet())
                        list.add(new AbstractMap.SimpleEntry<>(e.getKey(), e.getValue()));
                }
                case "farmer_payouts" -> {
                    for (Map.Entry<String,Double> e : Config.JOB_BLOCK_PAYOUTS.get("Farmer").entrySet())
                        list.add(new AbstractMap.SimpleEntry<>(e.getKey(), e.getValue()));
                }
                case "hunter_mob_payouts" -> {
                    for (Map.Entry<String,Double> e : Config.HUNTER_MOB_PAYOUTS.entrySet())
                        list.add(new AbstractMap.SimpleEntry<>(e.getKey(), e.getValue()));
                }
            }
            // Sorting by key keeps the order stable from one menu to the next. Slot-to-entry
            // mapping in clicked relies on that, since each reopen rebuilds the list.
            list.sort(Map.Entry.comparingByKey());
            return list;
        }

        private void build() {
            // This section uses black panes rather than the grey used elsewhere. Control slots
            // that do not apply are filled with them too.
            for (int i = 0; i < 54; i++) inventory.setItem(i, createFiller());

            // The page window is [start, end). With 50 entries on page 1, start is 42 and end is
            // min(84, 50) = 50, giving eight entries in slots 0 to 7.
            int start = currentPage * ITEMS_PER_PAGE;
            int end   = Math.min(start + ITEMS_PER_PAGE, filteredEntries.size());

            for (int i = start; i < end; i++) {
                Map.Entry<String,Object> entry = filteredEntries.get(i);
                String key = entry.getKey();
                Object value = entry.getValue();

                ItemStack display;
                // Boolean values become lime or red wool. Everything else becomes paper with the
                // value in its lore.
                if (value instanceof Boolean) {
                    display = new ItemStack((Boolean) value ? Items.LIME_WOOL : Items.RED_WOOL);
                    display.set(DataComponents.CUSTOM_NAME, Component.literal("§f" + key));
                    display.set(DataComponents.LORE, AdminPanelMenu.lore("§7Value: " + ((Boolean) value ? "§aTrue" : "§cFalse"), "§eClick to toggle"));
                } else {
                    display = new ItemStack(Items.PAPER);
                    // Doubles are shown with two decimals. Other types use toString.
                    String valueStr = value instanceof Double ? String.format("%.2f", value) : value.toString();
                    display.set(DataComponents.CUSTOM_NAME, Component.literal("§f" + key));
                    display.set(DataComponents.LORE, AdminPanelMenu.lore("§7Value: §e" + valueStr, "§eClick to change"));
                }
                // Subtracting start puts the first entry of every page in slot 0.
                inventory.setItem(i - start, display);
            }

            ItemStack searchBtn = new ItemStack(Items.COMPASS);
            searchBtn.set(DataComponents.CUSTOM_NAME, Component.literal("§e🔍 Search"));
            searchBtn.set(DataComponents.LORE, AdminPanelMenu.lore("§7Click to search by key"));
            inventory.setItem(SLOT_SEARCH, searchBtn);

            // Clear is only shown while a filter is active. clicked also checks searchFilter, so
            // the filler in that slot does nothing.
            if (searchFilter != null) {
                ItemStack clearBtn = new ItemStack(Items.BARRIER);
                clearBtn.set(DataComponents.CUSTOM_NAME, Component.literal("§c✖ Clear Search"));
                clearBtn.set(DataComponents.LORE, AdminPanelMenu.lore("§7Filter: " + searchFilter));
                inventory.setItem(SLOT_CLEAR_SEARCH, clearBtn);
            } else {
                inventory.setItem(SLOT_CLEAR_SEARCH, createFiller());
            }

            // The arrows only appear when a page exists in that direction, and clicked checks the
            // same bounds.
            if (currentPage > 0) {
                ItemStack prev = new ItemStack(Items.ARROW);
                prev.set(DataComponents.CUSTOM_NAME, Component.literal("§6◀ Previous"));
                inventory.setItem(SLOT_PREV, prev);
            } else {
                inventory.setItem(SLOT_PREV, createFiller());
            }

            if (currentPage < totalPages - 1) {
                ItemStack next = new ItemStack(Items.ARROW);
                next.set(DataComponents.CUSTOM_NAME, Component.literal("§6Next ▶"));
                inventory.setItem(SLOT_NEXT, next);
            } else {
                inventory.setItem(SLOT_NEXT, createFiller());
            }

            ItemStack back = new ItemStack(Items.BARRIER);
            back.set(DataComponents.CUSTOM_NAME, Component.literal("§c◀ Back"));
            inventory.setItem(SLOT_BACK, back);
        }

        /**
         * Returns a new named pane on each call, so no two slots share a stack.
         */
        private ItemStack createFiller() {
            ItemStack f = new ItemStack(Items.BLACK_STAINED_GLASS_PANE);
            f.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
            return f;
        }

        /**
         * Control slots are handled first. Only after them are clicks mapped to entries, and
         * super.clicked is never called.
         */
        @Override
        @SuppressWarnings("unchecked")
        public void clicked(int slotId, int button, @NotNull ClickType clickType, @NotNull Player p) {
            // The page check matters because slot 45 holds filler on page 0. Without it the click
            // would move to page -1, which the constructor would then clamp.
            if (slotId == SLOT_PREV && currentPage > 0) {
                player.closeContainer(); AdminPanelMenu.openSection(player, section, searchFilter, currentPage - 1); return;
            }
            if (slotId == SLOT_NEXT && currentPage < totalPages - 1) {
                player.closeContainer(); AdminPanelMenu.openSection(player, section, searchFilter, currentPage + 1); return;
            }
            if (slotId == SLOT_BACK) { player.closeContainer(); AdminPanelMenu.openMainMenu(player); return; }
            // Opens the search anvil with the current filter and page, so cancelling there returns
            // to the same view.
            if (slotId == SLOT_SEARCH) { AdminPanelMenu.openSearchAnvil(player, section, currentPage, searchFilter); return; }
            // Clearing the search also resets to page 0, since the unfiltered page numbers differ.
            if (slotId == SLOT_CLEAR_SEARCH && searchFilter != null) {
                player.closeContainer(); AdminPanelMenu.openSection(player, section, null, 0); return;
            }

            // Only the entry slots of the current page map to entries
            if (slotId < 0 || slotId >= ITEMS_PER_PAGE) return;

            // Page 1, slot 3 gives index 45. Filler slots past the last entry give an index at or
            // beyond the list size and are ignored.
            int index = currentPage * ITEMS_PER_PAGE + slotId;
            if (index < 0 || index >= filteredEntries.size()) return;

            Map.Entry<String,Object> entry = filteredEntries.get(index);
            String key = entry.getKey();
            Object value = entry.getValue();

            // A Boolean is flipped and applied at once, then saved and reloaded. The menu is
            // reopened on the same page and filter so the new value is shown.
            if (value instanceof Boolean) {
                boolean newVal = !(Boolean) value;
                applyValue(section, key, newVal);
                ConfigLoader.save();
                ConfigLoader.load();
                player.closeContainer();
                AdminPanelMenu.openSection(player, section, searchFilter, currentPage);
                player.displayClientMessage(Component.literal("§a" + key + " set to " + newVal), false);
            } else {
                // Every non-Boolean entry is cast to Double here, which matches the way the
                // section lists box their numeric values.
                double current = (Double) value;
                // Hands the section, key and current value to SearchAnvilMenu.openEdit. The
                // callback reopens this section on the same filter and page.
                SearchAnvilMenu.openEdit(player, section, key, current, () -> {
                    player.closeContainer();
                    AdminPanelMenu.openSection(player, section, searchFilter, currentPage);
                });
            }
        }

        /**
         * Writes one value into the matching Config field or map. An unknown section or settings
         * key falls through every case and changes nothing.
         */
        private static void applyValue(String section, String key, Object value) {
            switch (section) {
                case "settings" -> {
                    switch (key) {
                        case "starting_balance"          -> Config.STARTING_BALANCE             = (Double) value;
                        case "job_change_cost"           -> Config.JOB_CHANGE_COST              = (Double) value;
                        case "hunter_pvp_bonus"          -> Config.HUNTER_PVP_BONUS             = (Double) value;
                        case "builder_place_payout"      -> Config.BUILDER_PLACE_PAYOUT         = (Double) value;
                        case "min_kill_reward"           -> Config.MIN_KILL_REWARD              = (Double) value;
                        case "max_kill_reward"           -> Config.MAX_KILL_REWARD              = (Double) value;
                        case "victim_money_percent"      -> Config.VICTIM_MONEY_PERCENT         = (Double) value;
                        // Seconds go back to milliseconds with truncation: 2.5 becomes 2500, and
                        // 0.0015 becomes 1.
                        case "sell_cooldown_seconds"     -> Config.SELL_COMMAND_COOLDOWN_MS     = (long)(((Double) value) * 1000);
                        case "pvp_farm_cooldown_seconds" -> Config.PVP_REWARD_COOLDOWN_MS       = (long)(((Double) value) * 1000);
                        // intValue truncates toward zero, so entering 7.9 stores 7.
                        case "max_job_payouts_per_minute"-> Config.MAX_JOB_PAYOUTS_PER_MINUTE   = ((Double) value).intValue();
                        case "shop_enabled"              -> Config.SHOP_ENABLED                 = (Boolean) value;
                    }
                }
                // Stores the price as an override, then calls ShopMenu.reloadDatabase.
                case "shop_prices" -> {
                    Config.SHOP_PRICE_OVERRIDES.put(key, (Double) value);
                    ShopMenu.reloadDatabase();
                }
                // Payout edits update the job's nested map in place, under the same key that was
                // listed.
                case "miner_payouts"      -> Config.JOB_BLOCK_PAYOUTS.get("Miner").put(key, (Double) value);
                case "lumberjack_payouts" -> Config.JOB_BLOCK_PAYOUTS.get("Lumberjack").put(key, (Double) value);
                case "farmer_payouts"     -> Config.JOB_BLOCK_PAYOUTS.get("Farmer").put(key, (Double) value);
                case "hunter_mob_payouts" -> Config.HUNTER_MOB_PAYOUTS.put(key, (Double) value);
            }
        }

        /**
         * Gives code outside SectionMenu the same write path as the editor, with the same section
         * and key rules and the same casts.
         */
        public static void applyValueStatic(String section, String key, Object value) { applyValue(section, key, value); }
    }

    // ── Search anvil ─────────────────────────────────────────────────────────

    private static void openSearchAnvil(ServerPlayer player, String section, int currentPage, String currentFilter) {
        // Opens an anvil whose rename field holds the search text, pre-filled with the current
        // filter or empty.
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() {
                return Component.literal("§6Search " + section);
            }
            @Override public AbstractContainerMenu createMenu(int syncId, Inventory inv, Player p) {
                return new AnvilMenu(syncId, inv, ContainerLevelAccess.NULL) {
                    {
                        ItemStack paper = new ItemStack(Items.PAPER);
                        // A null filter pre-fills an empty name, so the field starts blank.
                        paper.set(DataComponents.CUSTOM_NAME, Component.literal(currentFilter == null ? "" : currentFilter));
                        this.inputSlots.setItem(0, paper);
                        this.broadcastChanges();
                    }
                    @Override
                    public void clicked(int slotId, int dragType, @NotNull ClickType clickType, @NotNull Player player) {
                        // An empty result clears the filter. Either way the view goes back to page
                        // 0, because the filtered page count can change.
                        if (slotId == 2) {
                            ItemStack result = this.resultSlots.getItem(0);
                            String query = result.isEmpty() ? "" : result.getHoverName().getString().trim();
                            player.closeContainer();
                            if (query.isEmpty()) AdminPanelMenu.openSection((ServerPlayer) player, section, null, 0);
                            else                 AdminPanelMenu.openSection((ServerPlayer) player, section, query, 0);
                            return;
                        }
                        // Leaving through any other slot returns to the same filter and page
                        // without change.
                        if (slotId != 0 && slotId != 1) {
                            player.closeContainer();
                            AdminPanelMenu.openSection((ServerPlayer) player, section, currentFilter, currentPage);
                            return;
                        }
                        super.clicked(slotId, dragType, clickType, player);
                    }
                };
            }
        });
    }

    // ═════════════════════════════════════════════════════════
    // PUBLIC ENTRY POINTS
    // ═════════════════════════════════════════════════════════

    public static void openMainMenu(ServerPlayer player) {
        // The entry point for the top-level panel. It opens the main menu with nothing carried
        // over.
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() { return Component.literal("§6§lEconomyRPG Admin Panel"); }
            @Nullable @Override public AbstractContainerMenu createMenu(int syncId, Inventory inv, Player p) {
                return new MainMenu(syncId, inv);
            }
        });
    }

    /**
     * Opens the editor for one section. searchFilter may be null or blank, and page is clamped by
     * the SectionMenu constructor.
     */
    public static void openSection(ServerPlayer player, String section, String searchFilter, int page) {
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() {
                // Builds the title from the section name: "miner_payouts" becomes "MINER PAYOUTS".
                return Component.literal("§6§l" + section.replace('_', ' ').toUpperCase());
            }
            @Nullable @Override public AbstractContainerMenu createMenu(int syncId, Inventory inv, Player p) {
                return new SectionMenu(syncId, inv, section, searchFilter, page);
            }
        });
    }

    /**
     * Starts a blank entry: no ID, the "blocks" category, a buy price of 1.0 and the default sell
     * price.
     */
    public static void openAddItemMenu(ServerPlayer player) {
        openAddItemMenu(player, "", "blocks", 1.0, -1.0);
    }

    /**
     * Keeps the given ID, category and price, but resets the sell price to the default.
     */
    public static void openAddItemMenu(ServerPlayer player, String itemId, String category, double price) {
        openAddItemMenu(player, itemId, category, price, -1.0);
    }

    /**
     * Every add-item screen goes through this overload, so all four values flow through one place.
     */
    public static void openAddItemMenu(ServerPlayer player, String itemId, String category, double price, double sellPrice) {
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() { return Component.literal("§a➕ Add New Item"); }
            @Nullable @Override public AbstractContainerMenu createMenu(int syncId, Inventory inv, Player p) {
                // The constructor builds with the defaults first. The fields are then replaced and
                // the menu is built again, so the slots match the values passed in.
                AddItemMenu menu = new AddItemMenu(syncId, inv);
                menu.itemId           = itemId;
                menu.selectedCategory = category;
                menu.price            = price;
                menu.sellPrice        = sellPrice;
                // Rebuild so the display shows the values set above
                menu.build();
                // The menu is returned fully built, after its second build.
                return menu;
            }
        });
    }
}
