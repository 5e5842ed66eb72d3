package de.dalvevan.arcanumUI.service;

import java.util.List;
import java.util.stream.Collectors;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Ersetzt Platzhalter über PlaceholderAPI, falls aktiviert, sonst den internen Standard-Platzhalter
 * %player_name%. Danach werden '&'-Farbcodes übersetzt. Ohne Spieler (null) nur die Farbcodes.
 */
public class PlaceholderService {

    private final boolean papiEnabled;

    public PlaceholderService() {
        // Einmalig beim Erstellen geprüft; softdepend in plugin.yml lädt PlaceholderAPI vorher.
        this.papiEnabled = Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI");
    }

    public boolean isPapiEnabled() {
        return papiEnabled;
    }

    public String replacePlaceholders(Player player, String text) {
        String result = text;
        if (player != null) {
            result = papiEnabled ? PlaceholderAPI.setPlaceholders(player, result) : result.replace("%player_name%", player.getName());
        }
        return ChatColor.translateAlternateColorCodes('&', result);
    }

    public List<String> replacePlaceholders(Player player, List<String> lines) {
        return lines.stream().map(line -> replacePlaceholders(player, line)).collect(Collectors.toList());
    }
}
