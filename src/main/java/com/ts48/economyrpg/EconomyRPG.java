/*
 * Runs the config load before any command exists, so the panel opens on the file's values.
 */
package com.ts48.economyrpg;

import com.mojang.brigadier.Command;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.Commands;

/** The mod's entrypoint: loads the config and registers /economyrpg admin for operators. */
public class EconomyRPG implements ModInitializer {

    @Override
    public void onInitialize() {
        ConfigLoader.load();
        // The admin word requires level 2; a lower source can't match it and gets an
        // unknown-command error.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            dispatcher.register(Commands.literal("economyrpg")
                .then(Commands.literal("admin")
                    .requires(source -> source.hasPermission(2))
                    .executes(context -> {
                        // Throws for a non-player source such as the console, which fails the
                        // command.
                        AdminPanelMenu.openMainMenu(context.getSource().getPlayerOrException());
                        return Command.SINGLE_SUCCESS;
                    }))));
    }
}
