/*
 * Stand-in for the Minecraft server with the Fabric loader (not served here): a console host that
 * starts the mod as the loader does and plays one player's part from standard input. See README.
 */
package consolehost;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;

public final class ConsoleHost {
    public final ServerPlayer player = new ServerPlayer();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final CommandSourceStack source;
    private int chatShown;

    /** Starts the mod that fabric.mod.json names, registers its commands and logs one player in. */
    public ConsoleHost(int permissionLevel) throws Exception {
        JsonObject mod;
        try (Reader in = new InputStreamReader(ConsoleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(in).getAsJsonObject();
        }
        // Each main entrypoint is read here only as a plain class name string. The Fabric loader
        // also accepts entries written as objects with an adapter and a value, which would make
        // getAsString throw here.
        for (var entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext() {}, Commands.CommandSelection.DEDICATED);
        // Every command runs with the permission level given on the command line, whereas a real
        // server takes a player's level from its operator list.
        source = new CommandSourceStack(player, permissionLevel);
    }

    /** Carries out one line of input; false for quit. */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        if (line.startsWith("/")) {
            try {
                dispatcher.execute(line.substring(1), source);
            } catch (CommandSyntaxException e) {
                player.displayClientMessage(Component.literal("§cUnknown or incomplete command"), false);
            }
            return true;
        }
        switch (words[0]) {
            case "click", "shift" -> {
                if (player.containerMenu == null || !rest.matches("\\d+")) return true;
                player.containerMenu.clicked(Integer.parseInt(rest), 0,
                        words[0].equals("shift") ? ClickType.QUICK_MOVE : ClickType.PICKUP, player);
            }
            case "type" -> { if (player.containerMenu instanceof AnvilMenu anvil) anvil.setItemName(rest); }
            case "quit" -> { return false; }
            default -> player.displayClientMessage(Component.literal("Type /<command>, click N, shift N, type TEXT or quit"), false);
        }
        return true;
    }

    /** The chat messages not shown yet, then the open menu's title and its slots but for filler panes. */
    public String show() {
        StringBuilder out = new StringBuilder();
        for (; chatShown < player.chat.size(); chatShown++) out.append("[chat] ").append(plain(player.chat.get(chatShown))).append('\n');
        if (player.containerMenu == null) return out.append("(no menu open)\n").toString();
        out.append("== ").append(plain(player.containerTitle)).append(" ==\n");
        List<ItemStack> items = player.containerMenu.getItems();
        for (int slot = 0; slot < items.size(); slot++) {
            ItemStack stack = items.get(slot);
            String name = stack.getHoverName().getString();
            if (stack.isEmpty() || name.equals(" ") && stack.getItem().toString().endsWith("_stained_glass_pane")) continue;
            ItemLore lore = stack.get(DataComponents.LORE);
            out.append(String.format("%2d %s \"%s\"", slot, stack.getItem(), plain(stack.getHoverName())));
            if (lore != null) out.append(" | ").append(lore.lines().stream().map(ConsoleHost::plain).collect(Collectors.joining(" | ")));
            out.append('\n');
        }
        return out.toString();
    }

    /** Text without its § colour codes. */
    private static String plain(Component text) { return text.getString().replaceAll("§.", ""); }

    /** Args: the player's permission level (default 4). */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        ConsoleHost host = new ConsoleHost(args.length > 0 ? Integer.parseInt(args[0]) : 4);
        out.println("One player is logged in. Type /economyrpg admin, click N, shift N, type TEXT or quit.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && host.handle(line); ) out.print(host.show());
    }
}
