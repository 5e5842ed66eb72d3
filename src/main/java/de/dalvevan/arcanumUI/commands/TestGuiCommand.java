/*
 * Handles the mysticmenu command by opening a new MysticTestGui for the sending player through the
 * plugin's GuiManager. Any non-player sender only gets a colour-translated refusal instead.
 */
package de.dalvevan.arcanumUI.commands;

import de.dalvevan.arcanumUI.ArcanumUI;
import de.dalvevan.arcanumUI.guis.MysticTestGui;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * /mysticmenu: öffnet dem Spieler das Test-Menü.
 */
public class TestGuiCommand implements CommandExecutor {

    private final ArcanumUI plugin;

    public TestGuiCommand(ArcanumUI plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player)) {
            // A null player makes PlaceholderService translate only the '&' colour codes, so the
            // console sees '§c' followed by the text.
            sender.sendMessage(plugin.getPlaceholderService().replacePlaceholders(null, "&cDieser Befehl kann nur von Spielern verwendet werden."));
            return true;
        }
        Player player = (Player) sender;
        plugin.getGuiManager().openGui(player, new MysticTestGui(player));
        // Both branches return true, so Bukkit never prints the command's usage message.
        return true;
    }
}
