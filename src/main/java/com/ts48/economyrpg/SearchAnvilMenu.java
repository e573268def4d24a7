/*
 * Reuses a vanilla anvil as a number prompt: the input paper is prenamed with the current value,
 * the player edits the rename text, and taking the result commits it. The result click and any
 * click outside the two input slots end the dialog by running the caller's callback, which decides
 * what opens next; input-slot clicks keep vanilla handling.
 */
package com.ts48.economyrpg;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;

public class SearchAnvilMenu {

    /**
     * Opens an anvil filled with the current value of one key of a section. A number typed into
     * it is applied, saved and reloaded; afterwards, and on a cancel, the callback runs.
     */
    public static void openEdit(ServerPlayer player, String section, String key, double current, Runnable callback) {
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() {
                return Component.literal("§6Edit " + key);
            }
            @Override public AbstractContainerMenu createMenu(int syncId, Inventory inv, Player p) {
                // ContainerLevelAccess.NULL leaves the anvil unbound to any block in the world.
                return new AnvilMenu(syncId, inv, ContainerLevelAccess.NULL) {
                    {
                        ItemStack paper = new ItemStack(Items.PAPER);
                        // String.valueOf gives Java's double text, e.g. 250.0, so the field starts
                        // with a parseable number.
                        paper.set(DataComponents.CUSTOM_NAME, Component.literal(String.valueOf(current)));
                        this.inputSlots.setItem(0, paper);
                        this.broadcastChanges();
                    }
                    @Override
                    public void clicked(int slotId, int dragType, @NotNull ClickType clickType, @NotNull Player player) {
                        // Slot 2 is the result; returning before super.clicked keeps vanilla from
                        // handing the item to the player.
                        if (slotId == 2) {
                            ItemStack result = this.resultSlots.getItem(0);
                            // An empty result yields "", which fails parsing like any non-number.
                            String input = result.isEmpty() ? "" : result.getHoverName().getString().trim();
                            try {
                                double value = Double.parseDouble(input);
                                AdminPanelMenu.SectionMenu.applyValueStatic(section, key, value);
                                // Save then load writes the change and reads it back, which also
                                // rebuilds the shop database.
                                ConfigLoader.save();
                                ConfigLoader.load();
                                player.displayClientMessage(Component.literal("§a" + key + " set to " + value), false);
                            } catch (NumberFormatException e) {
                                player.displayClientMessage(Component.literal("§cInvalid number!"), false);
                            }
                            // Runs after a success and after a refused value alike.
                            callback.run();
                            return;
                        }
                        // Slots past 2 are the player's inventory, and clicks outside the window
                        // have a negative id; all of these cancel.
                        if (slotId != 0 && slotId != 1) {
                            callback.run();
                            return;
                        }
                        super.clicked(slotId, dragType, clickType, player);
                    }
                };
            }
        });
    }
}
