/* Stand-in for Minecraft (not served here): only what the mod calls. See README. */
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    protected AbstractContainerMenu(MenuType<?> type, int containerId) {}

    /** A click on a slot; the plain menu does nothing with it. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {}

    /** Would send the slots to the client; the console host reads them instead. */
    public void broadcastChanges() {}

    /** The menu's slots, by slot number. */
    public abstract List<ItemStack> getItems();
}
