/* Stand-in for the Fabric loader and API (not served here): only what the mod calls. See README. */
package net.fabricmc.api;

/** A mod's main entrypoint, created and called by the loader at start. */
public interface ModInitializer {
    void onInitialize();
}
