/* Stand-in for Minecraft (not served here): only what the mod calls. See README. */
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** An anvil: slots 0 and 1 take items, slot 2 shows input 0 renamed with the rename text. */
public class AnvilMenu extends AbstractContainerMenu {
    protected final SimpleContainer resultSlots = new SimpleContainer(1);
    protected final SimpleContainer inputSlots = new SimpleContainer(2) {
        @Override public void setItem(int slot, ItemStack stack) {
            super.setItem(slot, stack);
            // The game's client fills its rename field with the name of the item put into slot 0.
            if (slot == 0) setItemName(stack.isEmpty() ? "" : stack.getHoverName().getString());
        }
    };

    public AnvilMenu(int containerId, Inventory playerInventory, ContainerLevelAccess access) {
        super(MenuType.ANVIL, containerId);
    }

    /** The rename text typed by the player. */
    public void setItemName(String name) {
        ItemStack input = inputSlots.getItem(0);
        ItemStack result = input.isEmpty() ? ItemStack.EMPTY : input.copy();
        if (!result.isEmpty()) result.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        resultSlots.setItem(0, result);
    }

    @Override public List<ItemStack> getItems() {
        return List.of(inputSlots.getItem(0), inputSlots.getItem(1), resultSlots.getItem(0));
    }
}
