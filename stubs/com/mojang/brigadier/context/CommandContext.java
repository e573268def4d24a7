/* Stand-in for Brigadier, Minecraft's command library (not served here): only what the mod calls. See README. */
package com.mojang.brigadier.context;

public class CommandContext<S> {
    private final S source;

    public CommandContext(S source) { this.source = source; }

    public S getSource() { return source; }
}
