/* Stand-in for Minecraft (not served here): only what the mod calls. See README. */
package net.minecraft.commands;

/** Registry access for commands with arguments; the mod uses none. */
public interface CommandBuildContext {}
