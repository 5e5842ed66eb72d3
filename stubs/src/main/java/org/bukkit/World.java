// Stand-in for the Bukkit API (Spigot 1.21): only what ArcanumUI calls, not the real class.
package org.bukkit;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The stand-in prints the drop. */
    public Item dropItemNaturally(Location location, ItemStack item) {
        Bukkit.getServer().getLogger().info("Dropped at " + location + ": " + item);
        return new Item() {
        };
    }
}
