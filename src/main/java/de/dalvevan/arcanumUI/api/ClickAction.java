package de.dalvevan.arcanumUI.api;

import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Functional interface for handling click events in a GUI.
 */
@FunctionalInterface
public interface ClickAction {
    /**
     * Executes the action when a GUI item is clicked.
     * @param event The {@link InventoryClickEvent} that triggered this action.
     */
    void onClick(InventoryClickEvent event);
}
