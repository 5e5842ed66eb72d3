// Stand-in for the Bukkit API (Spigot 1.21): only what ArcanumUI calls, not the real class.
package org.bukkit;

import java.util.Locale;

public enum Material {
    STONE, PLAYER_HEAD, BLACK_STAINED_GLASS_PANE, GRAY_STAINED_GLASS_PANE, BOOK, EMERALD, BARRIER, ENDER_EYE,
    ENDER_PEARL, DIAMOND, DIAMOND_SWORD, COMPASS, NOTE_BLOCK, COMMAND_BLOCK, CHEST, NAME_TAG;

    /** Looks a material up by name, in any case, with or without "minecraft:", spaces read as '_'. */
    public static Material matchMaterial(String name) {
        String key = name.trim().toUpperCase(Locale.ROOT).replace(' ', '_');
        if (key.startsWith("MINECRAFT:")) {
            key = key.substring("MINECRAFT:".length());
        }
        for (Material material : values()) {
            if (material.name().equals(key)) {
                return material;
            }
        }
        return null;
    }
}
