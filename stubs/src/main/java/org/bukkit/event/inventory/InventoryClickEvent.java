// Stand-in for the Bukkit API (Spigot 1.21): only what ArcanumUI calls, not the real class.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final int rawSlot;

    public InventoryClickEvent(InventoryView view, int rawSlot) {
        super(view);
        this.rawSlot = rawSlot;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    /** Raw slots below the top inventory's size lie in it, the next ones in the bottom inventory, others outside. */
    public Inventory getClickedInventory() {
        Inventory top = transaction.getTopInventory();
        Inventory bottom = transaction.getBottomInventory();
        if (rawSlot >= 0 && rawSlot < top.getSize()) {
            return top;
        }
        return rawSlot >= top.getSize() && rawSlot < top.getSize() + bottom.getSize() ? bottom : null;
    }
}
