/* Stand-in for Minecraft (not served here): only what the mod calls. See README. */
package net.minecraft.core.component;

/** The key of one kind of data an item stack carries, with T the type of its value. */
public final class DataComponentType<T> {}
