/* Stand-in for Minecraft (not served here): only what the mod calls. See README. */
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** What ServerPlayer.openMenu asks for: the title and the menu itself. */
public interface MenuProvider {
    Component getDisplayName();

    AbstractContainerMenu createMenu(int syncId, Inventory inventory, Player player);
}
