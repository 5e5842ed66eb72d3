/*
 * Reads GUI definitions from YAML files in a "guis" folder under the plugin data folder and keeps
 * them in a map keyed by GUI id. The constructor makes sure the folder exists and seeds it with an
 * example file copied from the plugin jar when it holds no YAML files. loadGuiConfigs then clears
 * the map and hands each .yml file to parseGuiConfig, which calls parseItemConfig for each item,
 * the fill item and nested fallback items. Invalid values are logged and replaced by defaults or
 * dropped rather than failing the whole load, and lookups see GUIs only after loadGuiConfigs has
 * run.
 */
package de.dalvevan.arcanumUI.config;

import de.dalvevan.arcanumUI.ArcanumUI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class GuiConfigManager {

    private final ArcanumUI plugin;
    /**
     * GUI id to parsed config, written only by loadGuiConfigs; when two files share an id, the
     * file listed first is kept.
     */
    private final Map<String, GuiConfig> loadedGuis;
    private final File guisFolder;

    public GuiConfigManager(ArcanumUI plugin) {
        this.plugin = plugin;
        this.loadedGuis = new HashMap<>();
        this.guisFolder = new File(plugin.getDataFolder(), "guis");

        if (!guisFolder.exists()) {
            // If mkdirs fails no example is written, and a later loadGuiConfigs finds no folder,
            // warns and returns with an empty map.
            if (guisFolder.mkdirs()) {
                plugin.getLogger().info("GUI Konfigurationsordner 'guis' erstellt.");
                createExampleGuiFile(); // Beispiel-GUI erstellen
            } else {
                plugin.getLogger().severe("Konnte GUI Konfigurationsordner 'guis' nicht erstellen!");
            }
        } else {
            // Kopiere nur, wenn der Ordner existiert, aber leer ist und die Beispiel-Datei fehlt
            if ((guisFolder.listFiles((dir, name) -> name.toLowerCase().endsWith(".yml")) == null
                    || guisFolder.listFiles((dir, name) -> name.toLowerCase().endsWith(".yml")).length == 0)
                    && !new File(guisFolder, "willkommens_menue.yml").exists()) {
                // Reached when the folder holds no .yml files, or cannot be listed (null), and the
                // example file is absent; an existing folder with other YAML files is left
                // untouched.
                createExampleGuiFile();
            }
        }
    }

    /**
     * Lädt alle GUI-Konfigurationen aus dem 'guis'-Ordner.
     */
    public void loadGuiConfigs() {
        // Clearing first means a reload drops GUIs whose files were removed, and the map stays
        // empty if the folder check below fails.
        loadedGuis.clear();
        if (!guisFolder.exists() || !guisFolder.isDirectory()) {
            plugin.getLogger().warning("GUI Konfigurationsordner 'guis' nicht gefunden oder kein Ordner.");
            return;
        }

        // The suffix check is case-insensitive, so "MENU.YML" is loaded too; the result is null
        // when the folder cannot be read.
        File[] guiFiles = guisFolder.listFiles((dir, name) -> name.toLowerCase().endsWith(".yml"));
        if (guiFiles == null || guiFiles.length == 0) {
            plugin.getLogger().info("Keine GUI Konfigurationsdateien im 'guis' Ordner gefunden.");
            // The example written here is not loaded in this call; it is picked up on the next
            // loadGuiConfigs.
            if (!new File(guisFolder, "willkommens_menue.yml").exists()) { // Prüfe nochmal, ob das Beispiel fehlt
                createExampleGuiFile();
            }
            return;
        }

        for (File guiFile : guiFiles) {
            FileConfiguration config = YamlConfiguration.loadConfiguration(guiFile);
            try {
                GuiConfig guiConfig = parseGuiConfig(config, guiFile.getName());
                // parseGuiConfig falls back to the file name, so this fails mainly for a file
                // named ".yml", whose fallback id is the empty string.
                if (guiConfig != null && guiConfig.getGuiId() != null && !guiConfig.getGuiId().isEmpty()) {
                    // Which file wins a duplicate id depends on the order listFiles returns, which
                    // is not sorted.
                    if (loadedGuis.containsKey(guiConfig.getGuiId())) {
                        plugin.getLogger().warning("Doppelte GUI ID '" + guiConfig.getGuiId() + "' gefunden in Datei '" + guiFile.getName() + "'. Wird übersprungen.");
                    } else {
                        loadedGuis.put(guiConfig.getGuiId(), guiConfig);
                        plugin.getLogger().info("GUI '" + guiConfig.getGuiId() + "' aus '" + guiFile.getName() + "' geladen.");
                    }
                } else {
                    plugin.getLogger().warning("Fehler beim Parsen von '" + guiFile.getName() + "': gui_id fehlt, ist leer oder Konnte nicht korrekt geparst werden.");
                }
            } catch (Exception e) {
                plugin.getLogger().log(Level.SEVERE, "Fehler beim Laden der GUI Konfiguration aus " + guiFile.getName(), e);
            }
        }
    }

    private GuiConfig parseGuiConfig(FileConfiguration yamlConfig, String fileName) {
        GuiConfig guiConfig = new GuiConfig();

        String guiId = yamlConfig.getString("gui_id");
        if (guiId == null || guiId.isEmpty()) {
            // Fallback auf Dateinamen (ohne .yml)
            guiId = fileName.substring(0, fileName.lastIndexOf('.'));
            plugin.getLogger().warning("GUI ID ('gui_id') nicht in '" + fileName + "' gefunden. Verwende Dateinamen '" + guiId + "' als Fallback.");
        }
        guiConfig.setGuiId(guiId);
        guiConfig.setTitle(yamlConfig.getString("title", "Arcanum GUI"));
        guiConfig.setSize(yamlConfig.getInt("size", 27));

        // Allowed sizes are multiples of 9 from 9 to 54, i.e. one to six rows; 30 fails (30 % 9 =
        // 3) and 63 fails (above 54), both becoming 27.
        if (guiConfig.getSize() % 9 != 0 || guiConfig.getSize() < 9 || guiConfig.getSize() > 54) {
            plugin.getLogger().warning("Ungültige GUI Größe (" + guiConfig.getSize() + ") für GUI '" + guiId + "'. Größe muss durch 9 teilbar sein (9-54). Setze auf 27.");
            guiConfig.setSize(27);
        }


        Map<Integer, GuiItemConfig> itemsMap = new HashMap<>();
        ConfigurationSection itemsSection = yamlConfig.getConfigurationSection("items");
        if (itemsSection != null) {
            // Only top-level keys under "items" are visited; an entry that is a plain value rather
            // than a section is skipped without a warning.
            for (String key : itemsSection.getKeys(false)) {
                ConfigurationSection itemSection = itemsSection.getConfigurationSection(key);
                if (itemSection != null) {
                    GuiItemConfig itemConfig = parseItemConfig(itemSection, key, guiId);
                    Integer slot = itemConfig.getSlot();
                    if (slot != null) {
                        // Slots are checked against the already-corrected size, so with size 27
                        // slots 0 to 26 pass and slot 27 is dropped.
                        if (slot < 0 || slot >= guiConfig.getSize()) {
                            plugin.getLogger().warning("Ungültiger Slot " + slot + " für Item '" + key + "' in GUI '" + guiId + "'. Item wird ignoriert.");
                            continue;
                        }
                        // On a duplicate slot the item parsed first keeps the slot and later ones
                        // are dropped.
                        if (itemsMap.containsKey(slot)) {
                            plugin.getLogger().warning("Doppelter Slot " + slot + " definiert für Item '" + key + "' in GUI '" + guiId + "'. Item wird ignoriert.");
                            continue;
                        }
                        itemsMap.put(slot, itemConfig);
                    } else {
                        plugin.getLogger().warning("Konnte Slot für Item '" + key + "' in GUI '" + guiId + "' nicht bestimmen (weder explizites 'slot:' noch 'slot_X' im Namen). Item wird ignoriert.");
                    }
                }
            }
        }
        guiConfig.setItems(itemsMap);

        if (yamlConfig.isConfigurationSection("fill_item")) {
            // The fill item goes through the same parsing, but its slot is neither required nor
            // range-checked.
            guiConfig.setFillItem(parseItemConfig(yamlConfig.getConfigurationSection("fill_item"), "fill_item", guiId));
        }

        return guiConfig;
    }

    private GuiItemConfig parseItemConfig(ConfigurationSection itemSection, String itemKey, String guiIdForLogging) {
        GuiItemConfig itemConfig = new GuiItemConfig();

        // Slot precedence: an integer "slot" field, then a "slot_N" key, then a key that is itself
        // a number; e.g. key "slot_13" gives 13, key "4" gives 4, key "back" without a slot field
        // stays null. A quoted string value for "slot" fails isInt and falls through to the key.
        if (itemSection.isInt("slot")) {
            itemConfig.setSlot(itemSection.getInt("slot"));
        } else if (itemKey.toLowerCase().startsWith("slot_")) {
            try {
                itemConfig.setSlot(Integer.parseInt(itemKey.substring("slot_".length())));
            } catch (NumberFormatException e) {
                plugin.getLogger().warning("Ungültiges Slot-Format im Item-Schlüssel '" + itemKey + "' in GUI '" + guiIdForLogging + "'. Kein explizites 'slot:' Feld gefunden.");
            }
        } else {
            try {
                itemConfig.setSlot(Integer.parseInt(itemKey));
            } catch (NumberFormatException e) {
                // Kein Slot explizit oder im Schlüssel gefunden. Wird oben im GuiConfig Parsing geprüft.
            }
        }


        // The name is uppercased before lookup and stored as the matched enum name, so "diamond"
        // becomes "DIAMOND" and an unknown name becomes "STONE".
        String materialName = itemSection.getString("material", "STONE").toUpperCase();
        Material material = Material.matchMaterial(materialName);
        if (material == null) {
            plugin.getLogger().warning("Ungültiges Material '" + materialName + "' für Item '" + itemKey + "' in GUI '" + guiIdForLogging + "'. Verwende STONE als Fallback.");
            material = Material.STONE;
        }
        itemConfig.setMaterial(material.name());
        itemConfig.setDisplayName(itemSection.getString("display_name")); // Kann null sein
        itemConfig.setLore(itemSection.getStringList("lore"));

        if (itemSection.contains("amount")) { // Prüfe auf Existenz, um Default-Wert zu nutzen wenn nicht gesetzt
            int amount = itemSection.getInt("amount", 1);
            // Amount is clamped to 1..64: 0 and -5 become 1, 100 becomes 64.
            itemConfig.setAmount(Math.max(1, Math.min(amount, 64)));
        } else {
            itemConfig.setAmount(1); // Default falls nicht angegeben
        }


        // Set only when the key is present, so otherwise GuiItemConfig keeps its own default.
        if (itemSection.contains("custom_model_data")) {
            itemConfig.setCustomModelData(itemSection.getInt("custom_model_data"));
        }

        List<String> enchantmentStrings = itemSection.getStringList("enchantments");
        if (enchantmentStrings != null && !enchantmentStrings.isEmpty()) {
            // Each entry must be "NAME:LEVEL"; the name is uppercased for lookup and the level
            // parsed only to validate, and valid entries are kept as written. E.g. "sharpness:5"
            // passes, "SHARPNESS" or "a:b:c" fails the two-part check, "sharpness:x" fails the
            // level check.
            itemConfig.setEnchantments(enchantmentStrings.stream().filter(s -> {
                String[] parts = s.split(":");
                if (parts.length == 2) {
                    Enchantment ench = Enchantment.getByName(parts[0].toUpperCase());
                    if (ench == null) {
                        plugin.getLogger().warning("Unbekannte Verzauberung '" + parts[0] + "' in Item '" + itemKey + "' in GUI '" + guiIdForLogging + "'.");
                        return false;
                    }
                    try {
                        Integer.parseInt(parts[1]); // Testen, ob Level eine Zahl ist
                        return true;
                    } catch (NumberFormatException e) {
                        plugin.getLogger().warning("Ungültiges Verzauberungslevel '" + parts[1] + "' für '" + parts[0] + "' in Item '" + itemKey + "' in GUI '" + guiIdForLogging + "'.");
                        return false;
                    }
                }
                plugin.getLogger().warning("Ungültiges Verzauberungsformat '" + s + "' in Item '" + itemKey + "' in GUI '" + guiIdForLogging + "'. Erwartet: 'ENCHANTMENT_NAME:LEVEL'.");
                return false;
            }).collect(Collectors.toList()));
        }


        List<String> itemFlagStrings = itemSection.getStringList("item_flags");
        if (itemFlagStrings != null && !itemFlagStrings.isEmpty()) {
            // Flags are validated against ItemFlag after uppercasing but stored in their original
            // spelling, so "hide_enchants" is kept as written.
            itemConfig.setItemFlags(itemFlagStrings.stream().filter(s -> {
                try {
                    ItemFlag.valueOf(s.toUpperCase());
                    return true;
                } catch (IllegalArgumentException e) {
                    plugin.getLogger().warning("Ungültiges ItemFlag '" + s + "' in Item '" + itemKey + "' in GUI '" + guiIdForLogging + "'.");
                    return false;
                }
            }).collect(Collectors.toList()));
        }

        itemConfig.setSkullOwner(itemSection.getString("skull_owner"));
        itemConfig.setSkullTexture(itemSection.getString("skull_texture"));
        itemConfig.setActions(itemSection.getStringList("actions"));

        // An absent key yields an empty list here rather than whatever getStringList would return.
        if (itemSection.contains("conditions")) { // Prüfe Existenz für Default
            itemConfig.setConditions(itemSection.getStringList("conditions"));
        } else {
            itemConfig.setConditions(new ArrayList<>());
        }
        if (itemSection.isConfigurationSection("condition_fallback_item")) {
            // The fallback is parsed recursively with an extended log label, e.g.
            // "shop/slot_4/fallback"; its key is not a slot name, so its slot stays null unless
            // set explicitly.
            itemConfig.setConditionFallbackItem(parseItemConfig(itemSection.getConfigurationSection("condition_fallback_item"), "condition_fallback_item", guiIdForLogging + "/" + itemKey + "/fallback"));
        }


        return itemConfig;
    }

    public GuiConfig getGuiConfig(String guiId) {
        // Returns null for an unknown id or before loadGuiConfigs has filled the map.
        return loadedGuis.get(guiId);
    }

    public Map<String, GuiConfig> getAllGuiConfigs() {
        // The map is copied so callers cannot add or remove GUIs, but the GuiConfig objects
        // themselves are shared.
        return new HashMap<>(loadedGuis);
    }

    private void createExampleGuiFile() {
        File exampleFile = new File(guisFolder, "willkommens_menue.yml");
        if (!exampleFile.exists()) {
            try {
                // Ressource aus dem JAR speichern und in den Beispielnamen umbenennen
                plugin.saveResource("guis/meine_gui.yml", false);
                File sourceFile = new File(plugin.getDataFolder(), "guis/meine_gui.yml");
                if (sourceFile.exists()) {
                    if(sourceFile.renameTo(exampleFile)) {
                        plugin.getLogger().info("Beispiel GUI 'willkommens_menue.yml' erstellt.");
                    } else {
                        plugin.getLogger().warning("Konnte 'meine_gui.yml' nicht zu 'willkommens_menue.yml' umbenennen. Möglicherweise existiert die Zieldatei bereits oder es fehlen Berechtigungen.");
                    }
                } else {
                    plugin.getLogger().warning("Konnte Ressource 'guis/meine_gui.yml' nicht finden, um 'willkommens_menue.yml' zu erstellen. Stelle sicher, dass die Datei im JAR unter 'resources/guis/meine_gui.yml' vorhanden ist.");
                }

            } catch (Exception e) {
                plugin.getLogger().log(Level.WARNING, "Konnte Beispiel GUI 'willkommens_menue.yml' nicht erstellen.", e);
            }
        }
    }
}
