/* Stand-in for Minecraft (not served here): only what the mod calls. See README. */
package net.minecraft.world.inventory;

/** Where in the world a menu's block stands; NULL for a menu with no block. */
public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = new ContainerLevelAccess() {};
}
