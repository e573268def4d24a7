/* Stand-in for Minecraft (not served here): only what the mod calls. See README. */
package net.minecraft.network.chat;

/** A chat or name text. */
public final class Component {
    private final String text;

    private Component(String text) { this.text = text; }

    public static Component literal(String text) { return new Component(text); }

    public String getString() { return text; }

    @Override public String toString() { return text; }
}
