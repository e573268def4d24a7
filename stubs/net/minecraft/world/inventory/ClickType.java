/* Stand-in for Minecraft (not served here): only what the mod calls. See README. */
package net.minecraft.world.inventory;

/** PICKUP is a plain click, QUICK_MOVE a shift-click. */
public enum ClickType { PICKUP, QUICK_MOVE }
