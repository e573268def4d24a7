/* Stand-in for Minecraft (not served here): only what the mod calls. See README. */
package net.minecraft.world.entity.player;

/** A player's inventory; menus reach their player through it. */
public class Inventory {
    public final Player player;

    public Inventory(Player player) { this.player = player; }
}
