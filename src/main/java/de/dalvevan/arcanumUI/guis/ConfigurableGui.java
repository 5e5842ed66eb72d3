/*
 * Builds an inventory menu for one player from a GuiConfig, taking its title and size from that
 * config. initializeItems first hands an optional fill item to fill, then places each configured
 * slot item, swapping in a condition fallback when the player fails that item's conditions.
 * buildItemStackFromConfig turns each chosen config into a stack, resolving material,
 * placeholders, enchantments, flags and head data. Each click handler keeps the config that was
 * actually displayed and runs its actions for the same player through the ActionService. A failure
 * in one item is logged and only that item is skipped, so the rest of the menu still renders.
 */
package de.dalvevan.arcanumUI.guis;

import de.dalvevan.arcanumUI.ArcanumUI;
import de.dalvevan.arcanumUI.api.Gui;
import de.dalvevan.arcanumUI.api.GuiItem;
import de.dalvevan.arcanumUI.config.GuiConfig;
import de.dalvevan.arcanumUI.config.GuiItemConfig;
import de.dalvevan.arcanumUI.service.ActionService;
import de.dalvevan.arcanumUI.service.ConditionService;
import de.dalvevan.arcanumUI.service.PlaceholderService;
import de.dalvevan.arcanumUI.util.ItemBuilder;

import java.util.logging.Level;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public class ConfigurableGui extends Gui {

    private final ArcanumUI plugin;
    private final GuiConfig guiConfig;
    private final PlaceholderService placeholderService;
    private final ActionService actionService;
    private final ConditionService conditionService;

    public ConfigurableGui(ArcanumUI plugin, GuiConfig guiConfig, Player player) {
        super(player);
        this.plugin = plugin;
        this.guiConfig = guiConfig;
        // The services are read from the plugin once here, so this instance keeps using whichever
        // services the plugin returned at construction.
        this.placeholderService = plugin.getPlaceholderService();
        this.actionService = plugin.getActionService();
        this.conditionService = plugin.getConditionService();
    }

    @Override
    public String getTitle() {
        // Placeholders are resolved on every call, so the title reflects the player's state at the
        // moment it is requested.
        return placeholderService.replacePlaceholders(this.player, guiConfig.getTitle());
    }

    @Override
    public int getSize() {
        return guiConfig.getSize();
    }

    @Override
    public void initializeItems() {
        // Fülle Items zuerst, damit sie von expliziten Slots überschrieben werden können, falls nötig
        GuiItemConfig fillItemConfig = guiConfig.getFillItem();
        // Without a fill item, slots not set below are left to the base Gui.
        if (fillItemConfig != null) {
            GuiItemConfig effectiveFillConfig = fillItemConfig;
            // Prüfe Bedingungen für das Füll-Item
            if (fillItemConfig.getConditions() != null && !fillItemConfig.getConditions().isEmpty()) {
                // With null or empty conditions the fill item is shown as is; failed conditions
                // swap in the fallback, and a null fallback means no fill at all.
                if (!conditionService.checkConditions(this.player, fillItemConfig.getConditions())) {
                    effectiveFillConfig = fillItemConfig.getConditionFallbackItem();
                }
            }

            if (effectiveFillConfig != null) {
                try {
                    // A null result (missing material name) means nothing is filled.
                    ItemStack fillStack = buildItemStackFromConfig(effectiveFillConfig, "fill_item");
                    if (fillStack != null) {
                        // Capture effectiveFillConfig for the event handler
                        GuiItemConfig configForFillActions = effectiveFillConfig;
                        // The click runs the actions of the displayed config, so when the fallback
                        // is shown its actions run, not the original item's.
                        this.fill(new GuiItem(fillStack, event -> {
                            if (configForFillActions.getActions() != null && !configForFillActions.getActions().isEmpty()) {
                                actionService.executeActions(this.player, configForFillActions.getActions());
                            }
                        }));
                    }
                } catch (Exception e) {
                    // Caught per GUI, so a broken fill item does not stop the slot items below
                    // from being placed.
                    plugin.getLogger().log(Level.WARNING, "Fehler beim Erstellen des Füll-Items für GUI: " + guiConfig.getGuiId(), e);
                }
            }
        }

        // Lade definierte Items
        if (guiConfig.getItems() != null) {
            // Inside this lambda, return acts like continue and moves on to the next slot; slot
            // items are set after the fill, so they overwrite filled slots.
            guiConfig.getItems().forEach((slot, itemConfig) -> {
                try {
                    GuiItemConfig finalItemConfigToDisplay = null;

                    // 1. Prüfe Bedingungen, falls vorhanden und nicht leer
                    if (itemConfig.getConditions() != null && !itemConfig.getConditions().isEmpty()) {
                        // A passing check shows the main item; a failing check shows the fallback,
                        // or leaves the slot untouched (keeping any fill item) when there is none.
                        if (conditionService.checkConditions(this.player, itemConfig.getConditions())) {
                            finalItemConfigToDisplay = itemConfig; // Bedingungen erfüllt, Haupt-Item anzeigen
                        } else {
                            // Bedingungen nicht erfüllt, versuche Fallback
                            if (itemConfig.getConditionFallbackItem() != null) {
                                finalItemConfigToDisplay = itemConfig.getConditionFallbackItem();
                            } else {
                                // Kein Fallback, also wird dieser Slot nicht gesetzt
                                return; // Zum nächsten Item in der items-Map / Slot
                            }
                        }
                    } else {
                        // Keine Bedingungen, Haupt-Item anzeigen
                        finalItemConfigToDisplay = itemConfig;
                    }

                    // 2. Erstelle ItemStack aus der (ggf. Fallback-) Konfiguration
                    if (finalItemConfigToDisplay == null) {
                        // Sicherheitsnetz
                        return;
                    }

                    // The key, such as "slot_5" for slot 5, only labels log messages.
                    ItemStack itemStack = buildItemStackFromConfig(finalItemConfigToDisplay, "slot_" + slot);

                    if (itemStack != null) {
                        // Capture finalItemConfigToDisplay for the event handler
                        GuiItemConfig configForSlotActions = finalItemConfigToDisplay;
                        // Like the fill item, the handler captures the displayed config, so a
                        // fallback's own actions are the ones executed.
                        this.setItem(slot, new GuiItem(itemStack, event -> {
                            if (configForSlotActions.getActions() != null && !configForSlotActions.getActions().isEmpty()) {
                                actionService.executeActions(this.player, configForSlotActions.getActions());
                            }
                        }));
                    }
                } catch (Exception e) {
                    // One bad slot is logged with its number and skipped, and iteration continues
                    // with the remaining slots.
                    plugin.getLogger().log(Level.WARNING, "Fehler beim Erstellen des Items für Slot " + slot + " in GUI: " + guiConfig.getGuiId(), e);
                }
            });
        }
    }

    /**
     * Returns null only when the config or its material name is missing; other bad values are
     * logged and skipped field by field, so a partly valid config still yields an item.
     */
    private ItemStack buildItemStackFromConfig(GuiItemConfig itemConfig, String itemKeyForLog) {
        if (itemConfig == null) {
            // This case should ideally be handled before calling, but as a safeguard:
            plugin.getLogger().fine("GuiItemConfig ist null für Item '" + itemKeyForLog + "' in GUI: " + guiConfig.getGuiId() + ". Es wird kein Item erstellt.");
            return null;
        }

        if (itemConfig.getMaterial() == null) {
            plugin.getLogger().warning("Material ist null für Item '" + itemKeyForLog + "' (DisplayName: " + itemConfig.getDisplayName() + ") in GUI: " + guiConfig.getGuiId() + ". Item kann nicht erstellt werden.");
            return null;
        }

        // An unrecognised name does not drop the item: it is logged and replaced by STONE, which
        // also rules out the player-head branch below.
        Material material = Material.matchMaterial(itemConfig.getMaterial());
        if (material == null) {
            plugin.getLogger().warning("Ungültiges Material '" + itemConfig.getMaterial() + "' für Item '" + itemKeyForLog + "' in GUI: " + guiConfig.getGuiId() + ". Verwende STONE.");
            material = Material.STONE;
        }

        ItemBuilder builder = new ItemBuilder(material);

        // Amount, custom model data and display name are applied only when present; otherwise the
        // builder's defaults stay.
        if (itemConfig.getAmount() != null) {
            builder.setAmount(itemConfig.getAmount());
        }

        if (itemConfig.getDisplayName() != null) {
            builder.setDisplayName(placeholderService.replacePlaceholders(this.player, itemConfig.getDisplayName()));
        }

        // An empty lore list is treated like null and sets no lore at all.
        if (itemConfig.getLore() != null && !itemConfig.getLore().isEmpty()) {
            builder.setLore(placeholderService.replacePlaceholders(this.player, itemConfig.getLore()));
        }

        if (itemConfig.getCustomModelData() != null) {
            builder.setCustomModelData(itemConfig.getCustomModelData());
        }

        if (itemConfig.getEnchantments() != null && !itemConfig.getEnchantments().isEmpty()) {
            for (String enchString : itemConfig.getEnchantments()) {
                // Entries use the form "NAME:LEVEL", e.g. "NAME:3" splits into ["NAME", "3"];
                // entries without exactly one colon are skipped with no log message.
                String[] parts = enchString.split(":");
                if (parts.length == 2) {
                    // The name is upper-cased before lookup, so case in the config does not
                    // matter.
                    Enchantment ench = Enchantment.getByName(parts[0].toUpperCase());
                    if (ench != null) {
                        try {
                            // A non-numeric level such as "NAME:x" throws here and is logged,
                            // skipping only that enchantment.
                            int level = Integer.parseInt(parts[1]);
                            builder.addEnchantment(ench, level, true);
                        } catch (NumberFormatException e) {
                            plugin.getLogger().warning("Ungültiges Verzauberungslevel in Item '" + itemKeyForLog + "' in GUI: " + guiConfig.getGuiId() + " : " + enchString);
                        }
                    } else {
                        plugin.getLogger().warning("Unbekannte Verzauberung in Item '" + itemKeyForLog + "' in GUI: " + guiConfig.getGuiId() + " : " + enchString);
                    }
                }
            }
        }

        if (itemConfig.getItemFlags() != null && !itemConfig.getItemFlags().isEmpty()) {
            for (String flagString : itemConfig.getItemFlags()) {
                try {
                    // Flags are matched by upper-cased enum name, e.g. "hide_attributes" becomes
                    // HIDE_ATTRIBUTES; unknown names throw IllegalArgumentException and are logged
                    // and skipped.
                    ItemFlag flag = ItemFlag.valueOf(flagString.toUpperCase());
                    builder.addItemFlags(flag);
                } catch (IllegalArgumentException e) {
                    plugin.getLogger().warning("Ungültiges ItemFlag in Item '" + itemKeyForLog + "' in GUI: " + guiConfig.getGuiId() + " : " + flagString);
                }
            }
        }

        // Behandlung der Skull-Texture/Owner
        if (material == Material.PLAYER_HEAD) {
            // A non-empty owner takes precedence, so the texture is used only when no owner is
            // given; both are ignored for any other material.
            if (itemConfig.getSkullOwner() != null && !itemConfig.getSkullOwner().isEmpty()) {
                builder.setSkullOwner(placeholderService.replacePlaceholders(this.player, itemConfig.getSkullOwner()));
            } else if (itemConfig.getSkullTexture() != null && !itemConfig.getSkullTexture().isEmpty()) {
                builder.setSkullTexture(placeholderService.replacePlaceholders(this.player, itemConfig.getSkullTexture()));
            }
        }

        return builder.build();
    }
}
