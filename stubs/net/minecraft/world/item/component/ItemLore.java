/* Stand-in for Minecraft (not served here): only what the mod calls. See README. */
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.network.chat.Component;

/** The lore lines shown under an item's name. */
public record ItemLore(List<Component> lines) {}
