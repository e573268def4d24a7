/* Stand-in for Minecraft (not served here): only what the mod calls. See README. */
package net.minecraft.server.level;

import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private int containerCounter;

    /** Closes any open menu, then opens the provider's menu under its title. */
    public void openMenu(MenuProvider provider) {
        closeContainer();
        containerMenu = provider.createMenu(++containerCounter, inventory, this);
        containerTitle = provider.getDisplayName();
    }
}
