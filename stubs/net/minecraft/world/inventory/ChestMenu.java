/* Stand-in for Minecraft (not served here): only what the mod calls. See README. */
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** A chest screen of rows * 9 slots showing the given container. */
public class ChestMenu extends AbstractContainerMenu {
    private final SimpleContainer container;

    public ChestMenu(MenuType<?> type, int containerId, Inventory playerInventory, SimpleContainer container, int rows) {
        super(type, containerId);
        this.container = container;
    }

    public SimpleContainer getContainer() { return container; }

    @Override public List<ItemStack> getItems() { return container.getItems(); }
}
