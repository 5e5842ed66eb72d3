/*
 * Handles /arcgui and its open, reload and list subcommands, plus tab completion for them. The
 * open subcommand picks a target player, checks permission when targeting someone else, looks up a
 * GuiConfig by id, builds a ConfigurableGui for the target and hands it to the GuiManager. The
 * reload subcommand re-runs the config load, and list prints the loaded ids. Every message goes
 * through replacePlaceholders with a null player. onCommand returns true on every path, so Bukkit
 * never shows the plugin.yml usage text.
 */
package de.dalvevan.arcanumUI.commands;

import de.dalvevan.arcanumUI.ArcanumUI;
import de.dalvevan.arcanumUI.config.GuiConfig;
import de.dalvevan.arcanumUI.guis.ConfigurableGui;
import de.dalvevan.arcanumUI.service.PlaceholderService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ArcanumGuiCommand implements CommandExecutor, TabCompleter {

    private final ArcanumUI plugin;
    private final PlaceholderService placeholderService;

    public ArcanumGuiCommand(ArcanumUI plugin) {
        this.plugin = plugin;
        // Read once here, so the plugin must have created its PlaceholderService before this
        // constructor runs, as onEnable does.
        this.placeholderService = plugin.getPlaceholderService(); // Hole die PlaceholderService-Instanz
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length == 0) {
            sendHelp(sender);
            return true;
        }

        // Only the subcommand is lowercased; the GUI id in args[1] is looked up exactly as typed.
        String subCommand = args[0].toLowerCase();
        if (subCommand.equals("open")) {
            if (args.length < 2) {
                sender.sendMessage(placeholderService.replacePlaceholders(null, "&cVerwendung: /" + label + " open <gui_id> [spieler_name]"));
                return true;
            }
            String guiId = args[1];
            Player targetPlayer = null;

            if (args.length >= 3) {
                targetPlayer = Bukkit.getPlayer(args[2]);
                if (targetPlayer == null) {
                    sender.sendMessage(placeholderService.replacePlaceholders(null, "&cSpieler '" + args[2] + "' nicht online."));
                    return true;
                }
                // Naming yourself makes targetPlayer equal to the sender, so no permission is
                // checked; opening a GUI for yourself needs no permission at all here.
                if (targetPlayer != sender && !sender.hasPermission("arcanumui.open.others")) {
                    sender.sendMessage(placeholderService.replacePlaceholders(null, "&cDu hast keine Berechtigung, GUIs für andere Spieler zu öffnen."));
                    return true;
                }
            } else {
                // The console has no player to open a GUI for, so it must name a target.
                if (!(sender instanceof Player)) {
                    sender.sendMessage(placeholderService.replacePlaceholders(null, "&cBitte gib einen Spielernamen an, wenn du diesen Befehl von der Konsole ausführst."));
                    return true;
                }
                targetPlayer = (Player) sender;
            }

            GuiConfig config = plugin.getGuiConfigManager().getGuiConfig(guiId);
            if (config == null) {
                // Die ID ist Eingabe des Absenders und wird nicht als Platzhalter ersetzt
                sender.sendMessage(placeholderService.replacePlaceholders(null, "&cGUI mit der ID '") + guiId + "' wurde nicht gefunden.");
                return true;
            }

            // A new ConfigurableGui is built on every open, tied to the target player rather than
            // the sender.
            ConfigurableGui gui = new ConfigurableGui(plugin, config, targetPlayer);
            plugin.getGuiManager().openGui(targetPlayer, gui);

        } else if (subCommand.equals("reload")) {
            // The reload and list subcommands each check their own permission node before doing
            // anything.
            if (!sender.hasPermission("arcanumui.reload")) {
                sender.sendMessage(placeholderService.replacePlaceholders(null, "&cDu hast keine Berechtigung, die Konfigurationen neu zu laden."));
                return true;
            }
            // Uses the same loader that onEnable calls at startup.
            plugin.getGuiConfigManager().loadGuiConfigs();
            sender.sendMessage(placeholderService.replacePlaceholders(null, "&aArcanumUI Konfigurationen neu geladen."));
        } else if (subCommand.equals("list")) {
            if (!sender.hasPermission("arcanumui.list")) {
                sender.sendMessage(placeholderService.replacePlaceholders(null, "&cDu hast keine Berechtigung, die GUIs aufzulisten."));
                return true;
            }
            sender.sendMessage(placeholderService.replacePlaceholders(null, "&6Geladene ArcanumUI GUIs:"));
            // Prints one line per key of the loaded config map.
            plugin.getGuiConfigManager().getAllGuiConfigs().keySet().forEach(id ->
                    sender.sendMessage(placeholderService.replacePlaceholders(null, "&7- &e" + id))
            );
        }
        else {
            // Any unknown subcommand shows the same help as calling with no arguments.
            sendHelp(sender);
        }
        return true;
    }

    private void sendHelp(CommandSender sender) {
        sender.sendMessage(placeholderService.replacePlaceholders(null, "&8&m----------------------------------"));
        sender.sendMessage(placeholderService.replacePlaceholders(null, "&6ArcanumUI Befehle:"));
        // The help text always names /arcgui, while the usage message for open uses the alias
        // actually typed.
        sender.sendMessage(placeholderService.replacePlaceholders(null, "&e/arcgui open <gui_id> [spieler] &7- Öffnet ein GUI."));
        sender.sendMessage(placeholderService.replacePlaceholders(null, "&e/arcgui list &7- Listet alle geladenen GUIs auf."));
        sender.sendMessage(placeholderService.replacePlaceholders(null, "&e/arcgui reload &7- Lädt die GUI-Konfigurationen neu."));
        sender.sendMessage(placeholderService.replacePlaceholders(null, "&8&m----------------------------------"));
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        List<String> completions = new ArrayList<>();
        // Prefix match ignoring case: "RE" offers reload, and an empty first argument offers all
        // three.
        if (args.length == 1) {
            if ("open".startsWith(args[0].toLowerCase())) completions.add("open");
            if ("reload".startsWith(args[0].toLowerCase())) completions.add("reload");
            if ("list".startsWith(args[0].toLowerCase())) completions.add("list");
        } else if (args.length == 2 && args[0].equalsIgnoreCase("open")) {
            String input = args[1].toLowerCase();
            // The filter ignores case, but ids are suggested in their original casing.
            completions.addAll(plugin.getGuiConfigManager().getAllGuiConfigs().keySet().stream()
                    .filter(id -> id.toLowerCase().startsWith(input))
                    .collect(Collectors.toList()));
        } else if (args.length == 3 && args[0].equalsIgnoreCase("open")) {
            String input = args[2].toLowerCase();
            // Every online player whose name starts with the input is offered, whether or not the
            // sender may target others.
            Bukkit.getOnlinePlayers().forEach(player -> {
                if (player.getName().toLowerCase().startsWith(input)) {
                    completions.add(player.getName());
                }
            });
        }
        // Any other position returns an empty list rather than null, so Bukkit adds no default
        // player-name suggestions there.
        return completions;
    }
}
