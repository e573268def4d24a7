/* Stand-in for Minecraft (not served here): only what the mod calls. See README. */
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class Player {
    protected final Inventory inventory = new Inventory(this);
    /** The open menu and its title, null when none is open. */
    public AbstractContainerMenu containerMenu;
    public Component containerTitle;
    /** Every chat message the player was sent, in order. */
    public final List<Component> chat = new ArrayList<>();

    public void closeContainer() {
        containerMenu = null;
        containerTitle = null;
    }

    public void displayClientMessage(Component message, boolean actionBar) { chat.add(message); }
}
