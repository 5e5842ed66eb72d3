// Stand-in for PlaceholderAPI: only what ArcanumUI calls, not the real class.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private PlaceholderAPI() {
    }

    /** Resolves %player_name% and %player_level% for the player; other placeholders stay as they are. */
    public static String setPlaceholders(Player player, String text) {
        return text.replace("%player_name%", player.getName()).replace("%player_level%", String.valueOf(player.getLevel()));
    }
}
