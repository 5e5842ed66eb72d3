/*
 * Carries one item definition from a GUI file as plain mutable fields that the loader fills and
 * later item building reads. Integer wrappers let null mean "not set". Lists stay null when
 * absent. conditionFallbackItem nests another GuiItemConfig of the same shape, which
 * PlaceholderServiceTest shows being displayed when the item's conditions fail.
 */
package de.dalvevan.arcanumUI.config;

import java.util.List;

/**
 * Ein Item einer GUI-Konfiguration. Slot, Anzahl und CustomModelData sind null, wenn nicht gesetzt.
 */
public class GuiItemConfig {

    /**
     * Null when unset; GuiConfigManagerTest expects an explicit slot 4 that clashes with an item
     * keyed '4' to be reported as a duplicate slot.
     */
    private Integer slot;
    /**
     * Null when unset; the loader test expects amount 100 to become 64 and amount 0 to become 1.
     */
    private Integer amount;
    private Integer customModelData;
    /**
     * Material name as written in the file; the tests expect lower-case 'book' to be accepted and
     * unknown names such as SAND to become STONE.
     */
    private String material;
    private String displayName;
    private String skullOwner;
    private String skullTexture;
    private List<String> lore;
    /**
     * Entries of the form 'NAME:level', e.g. 'SHARPNESS:2'. The tests expect entries without a
     * level, with unknown names or with non-numeric levels to be logged and skipped.
     */
    private List<String> enchantments;
    private List<String> itemFlags;
    /**
     * Raw 'TYPE:value' strings, which ActionConfig splits at the first ':'.
     */
    private List<String> actions;
    private List<String> conditions;
    /**
     * Of the same type, so a fallback item can carry its own conditions and its own fallback.
     */
    private GuiItemConfig conditionFallbackItem;

    public Integer getSlot() {
        return slot;
    }

    public void setSlot(Integer slot) {
        this.slot = slot;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getCustomModelData() {
        return customModelData;
    }

    public void setCustomModelData(Integer customModelData) {
        this.customModelData = customModelData;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSkullOwner() {
        return skullOwner;
    }

    public void setSkullOwner(String skullOwner) {
        this.skullOwner = skullOwner;
    }

    public String getSkullTexture() {
        return skullTexture;
    }

    public void setSkullTexture(String skullTexture) {
        this.skullTexture = skullTexture;
    }

    public List<String> getLore() {
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    public List<String> getEnchantments() {
        return enchantments;
    }

    public void setEnchantments(List<String> enchantments) {
        this.enchantments = enchantments;
    }

    public List<String> getItemFlags() {
        return itemFlags;
    }

    public void setItemFlags(List<String> itemFlags) {
        this.itemFlags = itemFlags;
    }

    public List<String> getActions() {
        return actions;
    }

    public void setActions(List<String> actions) {
        this.actions = actions;
    }

    public List<String> getConditions() {
        return conditions;
    }

    public void setConditions(List<String> conditions) {
        this.conditions = conditions;
    }

    public GuiItemConfig getConditionFallbackItem() {
        return conditionFallbackItem;
    }

    public void setConditionFallbackItem(GuiItemConfig conditionFallbackItem) {
        this.conditionFallbackItem = conditionFallbackItem;
    }
}
