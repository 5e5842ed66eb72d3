/*
 * Holds one GUI definition as a mutable bean: id, title, inventory size, items keyed by slot, and
 * a fill item. Each field stays null or zero until its setter is called, and the setters store the
 * values exactly as they are passed.
 */
package de.dalvevan.arcanumUI.config;

import java.util.Map;

/**
 * Eine aus einer YAML-Datei geladene GUI: ID, Titel, Größe, Items nach Slot und das Füll-Item.
 */
public class GuiConfig {

    private String guiId;
    private String title;
    /**
     * Stays 0 until set; GuiConfigManagerTest expects an invalid size such as 30 to end up as 27.
     */
    private int size;
    /**
     * Keys are slot numbers, and the map is stored by reference.
     */
    private Map<Integer, GuiItemConfig> items;
    private GuiItemConfig fillItem;

    public String getGuiId() {
        return guiId;
    }

    public void setGuiId(String guiId) {
        this.guiId = guiId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public Map<Integer, GuiItemConfig> getItems() {
        return items;
    }

    public void setItems(Map<Integer, GuiItemConfig> items) {
        this.items = items;
    }

    public GuiItemConfig getFillItem() {
        return fillItem;
    }

    public void setFillItem(GuiItemConfig fillItem) {
        this.fillItem = fillItem;
    }
}
