/*
 * Routes inventory click, drag and close events to the Gui that GuiManager holds for the event's
 * inventory, and ignores inventories that have none. On close, the Gui handles the event first and
 * is then removed through its player; the tests show later clicks and drags going uncancelled
 * after that.
 */
package de.dalvevan.arcanumUI.listener;

import de.dalvevan.arcanumUI.api.Gui;
import de.dalvevan.arcanumUI.manager.GuiManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;

/**
 * Leitet Klicks, Drags und das Schließen an das Gui des Inventars weiter. Andere Inventare bleiben unberührt.
 */
public class GuiListener implements Listener {

    private final GuiManager guiManager;

    public GuiListener(GuiManager guiManager) {
        this.guiManager = guiManager;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // The lookup is by inventory, not by player, so events in other inventories find null and
        // pass untouched.
        Gui gui = guiManager.getOpenGui(event.getInventory());
        if (gui != null) {
            gui.handleClick(event);
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        Gui gui = guiManager.getOpenGui(event.getInventory());
        if (gui != null) {
            gui.handleDrag(event);
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        Gui gui = guiManager.getOpenGui(event.getInventory());
        if (gui != null) {
            gui.handleClose(event);
            // Das Gui gehört dem Spieler, der es geschlossen hat.
            guiManager.closeGui(gui.getPlayer());
        }
    }
}
