package de.dalvevan.arcanumUI.api;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Represents an item within a GUI, associating an {@link ItemStack} with a {@link ClickAction}.
 */
public class GuiItem {

    private final ItemStack itemStack;
    private final ClickAction clickAction;

    /**
     * Constructs a new GuiItem.
     * @param itemStack The {@link ItemStack} to display for this item.
     * @param clickAction The {@link ClickAction} to execute when this item is clicked. Can be null.
     */
    public GuiItem(ItemStack itemStack, ClickAction clickAction) {
        this.itemStack = itemStack;
        this.clickAction = clickAction;
    }

    /**
     * Constructs a new GuiItem without a click action.
     * This can be useful for decorative items or items that don't have an action themselves.
     * @param itemStack The {@link ItemStack} to display.
     */
    public GuiItem(ItemStack itemStack) {
        this(itemStack, null);
    }

    /**
     * Gets the {@link ItemStack} associated with this GuiItem.
     * @return The ItemStack.
     */
    public ItemStack getItemStack() {
        return itemStack;
    }

    /**
     * Gets the {@link ClickAction} associated with this GuiItem.
     * @return The ClickAction, or null if none is set.
     */
    public ClickAction getClickAction() {
        return clickAction;
    }

    /**
     * Handles the click event for this item by executing its {@link ClickAction}, if present.
     * @param event The {@link InventoryClickEvent} that triggered this item's action.
     */
    public void handleClick(InventoryClickEvent event) {
        if (clickAction != null) {
            clickAction.onClick(event);
        }
    }
}
