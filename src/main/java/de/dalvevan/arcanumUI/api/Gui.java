/*
 * An abstract chest-style menu bound to one player, with itself as the inventory holder.
 * Subclasses supply the title, the size and initializeItems. open() creates a fresh inventory,
 * empties the slot map, lets the subclass fill it and shows it to the player. The slot map mirrors
 * what the inventory shows and drives click dispatch: handleClick cancels the click, then passes
 * it to the GuiItem stored at the clicked raw slot. Fill helpers lay items out in rows of 9 slots.
 */
package de.dalvevan.arcanumUI.api;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public abstract class Gui implements InventoryHolder {

    protected final Player player;
    protected Inventory inventory;
    /**
     * Keyed by slot index; handleClick looks clicks up here, and refreshInventory redraws from it.
     */
    protected final Map<Integer, GuiItem> items;

    public Gui(Player player) {
        this.player = player;
        this.items = new HashMap<>();
    }

    public abstract String getTitle();
    public abstract int getSize();
    public abstract void initializeItems();

    /**
     * The inventory must exist before initializeItems, so that setItem also writes into it;
     * clearing the map drops entries left over from an earlier open.
     */
    public void open() {
        this.inventory = Bukkit.createInventory(this, getSize(), getTitle());
        this.items.clear();
        initializeItems();
        this.player.openInventory(this.inventory);
    }

    public void setItem(int slot, GuiItem guiItem) {
        // Out-of-range slots are ignored without error; for size 27 only slots 0 to 26 are
        // accepted.
        if (slot < 0 || slot >= getSize()) {
            return;
        }
        // A null guiItem is still stored in the map, and the matching inventory slot is emptied.
        this.items.put(slot, guiItem);
        if (this.inventory != null && guiItem != null) {
            this.inventory.setItem(slot, guiItem.getItemStack());
        } else if (this.inventory != null) {
            this.inventory.setItem(slot, null);
        }
    }

    public void addItem(GuiItem guiItem) {
        for (int i = 0; i < getSize(); i++) {
            // A slot counts as free only if it is empty in both the map and the inventory; if no
            // slot is free, the item is silently dropped.
            if (items.get(i) == null && (inventory == null || inventory.getItem(i) == null)) {
                setItem(i, guiItem);
                return;
            }
        }
    }

    public void fill(GuiItem guiItem) {
        for (int i = 0; i < getSize(); i++) {
            setItem(i, guiItem);
        }
    }

    public void fillRow(int row, GuiItem guiItem) {
        // Row count is size / 9; for size 27, rows 0 to 2 are valid and row 1 covers slots 9 to
        // 17.
        if (row < 0 || row >= getSize() / 9) {
            return;
        }
        for (int i = 0; i < 9; i++) {
            setItem((row * 9) + i, guiItem);
        }
    }

    public void fillColumn(int column, GuiItem guiItem) {
        if (column < 0 || column >= 9) {
            return;
        }
        // For size 27 and column 8, this sets slots 8, 17 and 26.
        for (int i = 0; i < getSize() / 9; i++) {
            setItem((i * 9) + column, guiItem);
        }
    }

    /**
     * For size 27 there are 3 rows: slots 0 to 8 and 18 to 26 form the top and bottom edges, and
     * the middle row adds slots 9 and 17. With one row, only the top loop sets anything.
     */
    public void fillEdges(GuiItem guiItem) {
        int size = getSize();
        int rows = size / 9;
        if (rows == 0) return;

        for (int i = 0; i < 9; i++) {
            setItem(i, guiItem);
            if (rows > 1) {
                setItem(((rows - 1) * 9) + i, guiItem);
            }
        }
        for (int i = 1; i < rows - 1; i++) {
            setItem(i * 9, guiItem);
            setItem((i * 9) + 8, guiItem);
        }
    }

    public void handleClick(InventoryClickEvent event) {
        // Every click routed here is cancelled before any check, including clicks in the player's
        // own inventory.
        event.setCancelled(true);
        if (event.getClickedInventory() == null || !event.getClickedInventory().equals(this.inventory)) {
            return;
        }
        // For the top inventory the raw slot equals the inventory slot, because its slots come
        // first in the view.
        GuiItem item = items.get(event.getRawSlot());
        if (item != null) {
            item.handleClick(event);
        }
    }

    public void handleClose(InventoryCloseEvent event) {
    }

    public void handleDrag(InventoryDragEvent event) {
        if (event.getInventory().equals(this.inventory)) {
            event.setCancelled(true);
        }
    }

    @Override
    public Inventory getInventory() {
        return this.inventory;
    }

    public Player getPlayer() {
        return this.player;
    }

    /**
     * The inventory is rebuilt from the map after clearing; slots with null entries stay empty.
     */
    protected void refreshInventory() {
        if (this.inventory == null) return;
        this.inventory.clear();
        items.forEach((slot, guiItem) -> {
            if (guiItem != null) {
                this.inventory.setItem(slot, guiItem.getItemStack());
            }
        });
    }
}
