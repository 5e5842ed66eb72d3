// Stand-in for the Bukkit API (Spigot 1.21): only what ArcanumUI calls, not the real class.
package org.bukkit;

public enum Sound {
    ENTITY_EXPERIENCE_ORB_PICKUP, BLOCK_AMETHYST_BLOCK_CHIME, ENTITY_PLAYER_LEVELUP, UI_BUTTON_CLICK
}
