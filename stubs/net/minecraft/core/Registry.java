/* Stand-in for Minecraft (not served here): only what the mod calls. See README. */
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.Identifier;

/** Finds a registered value by its id. */
public interface Registry<T> {
    Optional<T> getOptional(Identifier id);
}
