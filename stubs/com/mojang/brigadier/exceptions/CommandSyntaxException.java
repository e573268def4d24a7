/* Stand-in for Brigadier, Minecraft's command library (not served here): only what the mod calls. See README. */
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
