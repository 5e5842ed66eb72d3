// Stand-in for the Bukkit API (Spigot 1.21): only what ArcanumUI calls, not the real class.
package org.bukkit.entity;

import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/** An online player. What the server does to the player is printed. */
public class Player implements CommandSender {
    private final String name;
    private final UUID uniqueId;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Inventory crafting = new Inventory(null, 5, "Crafting");
    private InventoryView openView;
    private Location location;
    private int level;

    /** The server keeps the permission set and adds to it. */
    public Player(String name, UUID uniqueId, Location location, Set<String> permissions) {
        this.name = name;
        this.uniqueId = uniqueId;
        this.location = location;
        this.permissions = permissions;
    }

    private static Logger log() {
        return Bukkit.getServer().getLogger();
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public void sendMessage(String message) {
        log().info("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only exact entries in the set count, unlike Bukkit, where op status and permission
        // defaults can also grant a permission.
        return permissions.contains(permission);
    }

    /** Closes the open inventory first, firing its InventoryCloseEvent, as a server does. */
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        // No InventoryOpenEvent is fired, so nothing can cancel the opening as it can on a Bukkit
        // server.
        openView = new InventoryView(inventory, this.inventory);
        log().info(name + " opens '" + openView.getTitle() + "'");
        return openView;
    }

    public void closeInventory() {
        InventoryView view = openView;
        if (view != null) {
            openView = null;
            log().info(name + " closes '" + view.getTitle() + "'");
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
        }
    }

    /** With no inventory open, the player's own crafting view. */
    public InventoryView getOpenInventory() {
        return openView != null ? openView : new InventoryView(crafting, inventory);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        log().info(name + " hears " + sound + " (volume " + volume + ", pitch " + pitch + ")");
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        // Always succeeds and fires no PlayerTeleportEvent, unlike Bukkit, where a cancelled
        // teleport returns false.
        this.location = location;
        log().info(name + " teleported to " + location);
        return true;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
