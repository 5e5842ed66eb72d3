/*
 * Runs a player's configured action strings in list order. Each raw string is turned into an
 * ActionConfig, and its type, matched case-insensitively, picks one branch. Every branch except
 * CLOSE_GUI first passes the value through PlaceholderService. The branches send chat messages,
 * dispatch commands as the player or the console, open another configured GUI through the plugin's
 * GUI config and GUI managers, play sounds, give or take items, or schedule a teleport. GIVE_ITEM
 * values are turned into an ItemStack by parseGiveItemString. Most malformed values are logged,
 * often reported to the player, and skipped, so the remaining actions in the list still run.
 */
package de.dalvevan.arcanumUI.service;

import de.dalvevan.arcanumUI.ArcanumUI;
import de.dalvevan.arcanumUI.config.ActionConfig;
import de.dalvevan.arcanumUI.config.GuiConfig;
import de.dalvevan.arcanumUI.guis.ConfigurableGui;
import de.dalvevan.arcanumUI.util.ItemBuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public class ActionService {

    private final ArcanumUI plugin;
    private final PlaceholderService placeholderService;
    /**
     * Matches one GIVE_ITEM property in one of two forms. In the quoted form, key:"value", groups
     * 1 and 2 hold the key and the value without its quotes, as in NAME:"&aSword". In the unquoted
     * form, key:value, groups 3 and 4 hold them, as in CMD:5. The value in the unquoted form
     * cannot contain a semicolon.
     */
    private static final Pattern GIVE_ITEM_PROPERTY_PATTERN = Pattern.compile("(\\w+):\"([^\"]*)\"|(\\w+):([^;]+)");

    public ActionService(ArcanumUI plugin, PlaceholderService placeholderService) {
        this.plugin = plugin;
        this.placeholderService = placeholderService;
    }

    /**
     * A null or empty list does nothing. Each action is handled on its own: the continue
     * statements inside the switch jump to the next raw action, so one bad entry never stops the
     * later ones.
     */
    public void executeActions(Player player, List<String> rawActionStrings) {
        if (rawActionStrings == null || rawActionStrings.isEmpty()) {
            return;
        }

        for (String rawAction : rawActionStrings) {
            ActionConfig actionConfig = new ActionConfig(rawAction);
            String type = actionConfig.getType();
            if (type == null || type.isEmpty()) {
                plugin.getLogger().warning("Aktion ohne Typ gefunden: " + rawAction);
                continue;
            }

            switch (type.toUpperCase()) {
                case "MESSAGE":
                    String messageValue = placeholderService.replacePlaceholders(player, actionConfig.getValue());
                    player.sendMessage(messageValue);
                    break;
                case "COMMAND":
                    String commandValue = placeholderService.replacePlaceholders(player, actionConfig.getValue());
                    // The prefix is checked case-insensitively and the rest is trimmed, so
                    // "Player: spawn" makes the player run "spawn". A value with no prefix is
                    // still run, but as the console, and a warning is logged.
                    if (commandValue.toLowerCase().startsWith("player:")) {
                        Bukkit.dispatchCommand(player, commandValue.substring("player:".length()).trim());
                    } else if (commandValue.toLowerCase().startsWith("console:")) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), commandValue.substring("console:".length()).trim());
                    } else {
                        plugin.getLogger().warning("COMMAND Aktion ohne 'player:' oder 'console:' Präfix: '" + commandValue + "'. Wird als Konsolenbefehl ausgeführt. Bitte Präfix hinzufügen.");
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), commandValue);
                    }
                    break;
                case "OPENGUI":
                    String guiName = placeholderService.replacePlaceholders(player, actionConfig.getValue());
                    // The name is resolved through placeholders before the lookup. A missing GUI
                    // gives the player an error message and logs a warning instead of opening
                    // anything.
                    GuiConfig targetGuiConfig = plugin.getGuiConfigManager().getGuiConfig(guiName);
                    if (targetGuiConfig != null) {
                        // A fresh ConfigurableGui is built for this player on every open, then
                        // handed to the GUI manager.
                        ConfigurableGui newGui = new ConfigurableGui(plugin, targetGuiConfig, player);
                        plugin.getGuiManager().openGui(player, newGui);
                    } else {
                        player.sendMessage(placeholderService.replacePlaceholders(player, "&cFehler: GUI '" + guiName + "' nicht gefunden."));
                        plugin.getLogger().warning("Versuch, nicht existierendes GUI zu öffnen: " + guiName + " für Spieler " + player.getName());
                    }
                    break;
                case "CLOSE_GUI":
                    player.closeInventory();
                    break;
                case "SOUND":
                    String soundData = placeholderService.replacePlaceholders(player, actionConfig.getValue());
                    // The format is NAME[:volume[:pitch]], and volume and pitch both default to
                    // 1.0. For example, "ENTITY_PLAYER_LEVELUP:0.5:2" plays at volume 0.5 and
                    // pitch 2. Parts after the third are ignored.
                    String[] soundParts = soundData.split(":");
                    try {
                        Sound sound = Sound.valueOf(soundParts[0].trim().toUpperCase());
                        float volume = 1.0f;
                        float pitch = 1.0f;
                        if (soundParts.length > 1) volume = Float.parseFloat(soundParts[1].trim());
                        if (soundParts.length > 2) pitch = Float.parseFloat(soundParts[2].trim());
                        player.playSound(player.getLocation(), sound, volume, pitch);
                    } catch (NumberFormatException e) {
                        player.sendMessage(placeholderService.replacePlaceholders(player, "&cFehler: Ungültige Lautstärke oder Tonhöhe: " + soundData));
                        plugin.getLogger().warning("Ungültige Lautstärke oder Tonhöhe in Sound-Aktion: " + soundData);
                    } catch (IllegalArgumentException e) {
                        player.sendMessage(placeholderService.replacePlaceholders(player, "&cFehler: Ungültiger Sound-Name: " + soundParts[0]));
                        plugin.getLogger().warning("Ungültiger Sound-Name in Aktion: " + soundData + " - " + e.getMessage());
                    } catch (Exception e) {
                        player.sendMessage(placeholderService.replacePlaceholders(player, "&cFehler beim Abspielen des Sounds."));
                        plugin.getLogger().log(Level.WARNING, "Fehler beim Verarbeiten der Sound-Aktion: " + soundData, e);
                    }
                    break;
                case "GIVE_ITEM":
                    String giveItemString = placeholderService.replacePlaceholders(player, actionConfig.getValue());
                    try {
                        // A null result means the string was empty or the material was unknown.
                        // The parser has already logged that, so nothing is given and the player
                        // gets no message.
                        ItemStack itemToGive = parseGiveItemString(giveItemString, player);
                        if (itemToGive != null) {
                            // addItem returns the stacks that did not fit. They are dropped at the
                            // player's location so nothing is lost when the inventory is full.
                            HashMap<Integer, ItemStack> leftover = player.getInventory().addItem(itemToGive);
                            if (!leftover.isEmpty()) {
                                player.sendMessage(placeholderService.replacePlaceholders(player, "&cDein Inventar ist voll! Einige Items wurden auf den Boden fallen gelassen."));
                                leftover.values().forEach(item -> player.getWorld().dropItemNaturally(player.getLocation(), item));
                            }
                        }
                    } catch (Exception e) {
                        player.sendMessage(placeholderService.replacePlaceholders(player, "&cFehler beim Geben des Items: Ungültige Definition."));
                        plugin.getLogger().log(Level.WARNING, "Fehler beim Parsen der GIVE_ITEM Aktion: " + giveItemString, e);
                    }
                    break;
                case "TAKE_ITEM":
                    String takeItemString = placeholderService.replacePlaceholders(player, actionConfig.getValue());
                    // The format is "MATERIAL [amount]", split on single spaces, so "diamond 3"
                    // takes three DIAMOND. Tokens after the amount are ignored.
                    String[] takeParts = takeItemString.split(" ");
                    try {
                        Material material = Material.matchMaterial(takeParts[0].toUpperCase());
                        if (material == null) {
                            player.sendMessage(placeholderService.replacePlaceholders(player, "&cFehler: Unbekanntes Material für TAKE_ITEM: " + takeParts[0]));
                            plugin.getLogger().warning("Unbekanntes Material für TAKE_ITEM: " + takeParts[0]);
                            // The continue here leaves the switch and moves on to the next action
                            // in the outer loop.
                            continue;
                        }
                        int amount = 1;
                        if (takeParts.length > 1) {
                            try {
                                amount = Integer.parseInt(takeParts[1]);
                            } catch (NumberFormatException e) {
                                player.sendMessage(placeholderService.replacePlaceholders(player, "&cFehler: Ungültige Anzahl für TAKE_ITEM: " + takeParts[1]));
                                plugin.getLogger().warning("Ungültige Anzahl für TAKE_ITEM: " + takeParts[1]);
                                continue;
                            }
                        }
                        ItemStack itemToTake = new ItemStack(material, amount);
                        // Items are only removed when the player holds the full amount. This check
                        // makes the take all-or-nothing, so a player who lacks enough keeps what
                        // they have.
                        if (player.getInventory().containsAtLeast(itemToTake, amount)) {
                            player.getInventory().removeItem(itemToTake);
                        } else {
                            player.sendMessage(placeholderService.replacePlaceholders(player, "&cDu hast nicht genügend " + material.name() + ", um dies zu tun."));
                        }
                    } catch (Exception e) {
                        player.sendMessage(placeholderService.replacePlaceholders(player, "&cFehler beim Nehmen des Items."));
                        plugin.getLogger().log(Level.WARNING, "Fehler beim Verarbeiten der TAKE_ITEM Aktion: " + takeItemString, e);
                    }
                    break;
                case "TELEPORT":
                    String teleportData = placeholderService.replacePlaceholders(player, actionConfig.getValue());
                    String[] teleportParts = teleportData.split(" ");
                    // Exactly four or six space-separated parts are accepted, for example "world 0
                    // 64 0" or "world 0 64 0 90 0". Five parts, or double spaces, are rejected.
                    if (teleportParts.length != 4 && teleportParts.length != 6) {
                        player.sendMessage(placeholderService.replacePlaceholders(player, "&cFehler: Ungültiges TELEPORT Format. Erwartet: <Welt> <X> <Y> <Z> [Yaw] [Pitch]"));
                        plugin.getLogger().warning("Ungültiges TELEPORT Format: " + teleportData + " (Länge: " + teleportParts.length + ")");
                        continue;
                    }

                    try {
                        String worldName = teleportParts[0];
                        World world = Bukkit.getWorld(worldName);
                        if (world == null) {
                            player.sendMessage(placeholderService.replacePlaceholders(player, "&cFehler: Welt '" + worldName + "' nicht gefunden oder nicht geladen."));
                            plugin.getLogger().warning("TELEPORT Aktion: Welt '" + worldName + "' nicht gefunden für Spieler " + player.getName());
                            continue;
                        }

                        double x = Double.parseDouble(teleportParts[1]);
                        double y = Double.parseDouble(teleportParts[2]);
                        double z = Double.parseDouble(teleportParts[3]);
                        Location targetLocation;

                        if (teleportParts.length == 6) {
                            float yaw = Float.parseFloat(teleportParts[4]);
                            float pitch = Float.parseFloat(teleportParts[5]);
                            targetLocation = new Location(world, x, y, z, yaw, pitch);
                        } else {
                            targetLocation = new Location(world, x, y, z);
                        }

                        // The teleport is not done inline but handed to the scheduler as a task on
                        // the server's main thread. It uses the location captured here, and later
                        // actions in the same list can run before the player actually moves.
                        Bukkit.getScheduler().runTask(plugin, () -> player.teleport(targetLocation));

                    } catch (NumberFormatException e) {
                        player.sendMessage(placeholderService.replacePlaceholders(player, "&cFehler: Ungültige Zahlen in TELEPORT Koordinaten/Rotation."));
                        plugin.getLogger().warning("Fehler beim Parsen der Zahlen für TELEPORT Aktion: " + teleportData + " - " + e.getMessage());
                    } catch (Exception e) {
                        player.sendMessage(placeholderService.replacePlaceholders(player, "&cEin unbekannter Fehler ist beim Teleportieren aufgetreten."));
                        plugin.getLogger().log(Level.WARNING, "Unbekannter Fehler bei TELEPORT Aktion: " + teleportData, e);
                    }
                    break;
                default:
                    // Unknown types are only logged; the player sees nothing.
                    plugin.getLogger().warning("Unbekannter Aktionstyp: " + type + " für Aktion: " + rawAction);
                    break;
            }
        }
    }

    /**
     * Builds an item from "MATERIAL [amount];KEY:value;KEY:value…". For example, "diamond_sword
     * 1;NAME:"&bBlade";ENCHANTMENTS:SHARPNESS:5|UNBREAKING:3;UNBREAKABLE:true" gives a named sword
     * with two enchantments that is unbreakable. It returns null for an empty string or an unknown
     * material. Property errors are only logged and never stop the build.
     */
    private ItemStack parseGiveItemString(String itemString, Player player) {
        if (itemString == null || itemString.isEmpty()) {
            return null;
        }
        // Splitting with a limit of -1 keeps trailing empty segments. Those segments fail the
        // property pattern and are skipped in the loop below.
        String[] parts = itemString.split(";", -1);
        // Only the first space splits the base part. "stone 16" gives STONE and 16, while "stone
        // 16 x" fails to parse "16 x", logs a warning and leaves the builder's amount unchanged.
        String[] baseParts = parts[0].trim().split(" ", 2);
        Material material = Material.matchMaterial(baseParts[0].toUpperCase());

        if (material == null) {
            plugin.getLogger().warning("[GIVE_ITEM] Ungültiges Material: " + baseParts[0]);
            return null;
        }
        ItemBuilder itemBuilder = new ItemBuilder(material);

        if (baseParts.length > 1) {
            try {
                itemBuilder.setAmount(Integer.parseInt(baseParts[1]));
            } catch (NumberFormatException e) {
                plugin.getLogger().warning("[GIVE_ITEM] Ungültige Menge für " + material.name() + ": " + baseParts[1]);
            }
        } else {
            itemBuilder.setAmount(1);
        }

        for (int i = 1; i < parts.length; i++) {
            String propertyPart = parts[i].trim();
            Matcher matcher = GIVE_ITEM_PROPERTY_PATTERN.matcher(propertyPart);
            // A segment that does not fully match either property form is ignored without any log
            // message.
            if (matcher.matches()) {
                String key = matcher.group(1) != null ? matcher.group(1) : matcher.group(3);
                String value = matcher.group(2) != null ? matcher.group(2) : matcher.group(4);
                if (key == null || value == null) continue;

                switch (key.toUpperCase()) {
                    case "NAME":
                        // The caller already replaced placeholders in the whole string, and NAME,
                        // LORE and SKULL_OWNER values are replaced a second time here.
                        itemBuilder.setDisplayName(placeholderService.replacePlaceholders(player, value));
                        break;
                    case "LORE":
                        // The pipe separates lore lines, so LORE:"First|Second" produces two
                        // lines, each with its placeholders replaced.
                        List<String> lore = Arrays.stream(value.split("\\|"))
                                .map(line -> placeholderService.replacePlaceholders(player, line))
                                .collect(Collectors.toList());
                        itemBuilder.setLore(lore);
                        break;
                    case "CMD":
                        try {
                            itemBuilder.setCustomModelData(Integer.parseInt(value));
                        } catch (NumberFormatException e) {
                            plugin.getLogger().warning("[GIVE_ITEM] Ungültige CustomModelData: " + value);
                        }
                        break;
                    case "ENCHANTMENTS":
                        // Entries take the form NAME:LEVEL and are separated by pipes. An entry
                        // without exactly one colon is skipped silently, while unknown names and
                        // bad levels are logged and skipped.
                        String[] enchants = value.split("\\|");
                        for (String enchString : enchants) {
                            String[] enchParts = enchString.split(":");
                            if (enchParts.length == 2) {
                                Enchantment ench = Enchantment.getByName(enchParts[0].toUpperCase());
                                if (ench != null) {
                                    try {
                                        int level = Integer.parseInt(enchParts[1]);
                                        itemBuilder.addEnchantment(ench, level, true);
                                    } catch (NumberFormatException e) {
                                        plugin.getLogger().warning("[GIVE_ITEM] Ungültiges Verzauberungslevel: " + enchParts[1]);
                                    }
                                } else {
                                    plugin.getLogger().warning("[GIVE_ITEM] Unbekannte Verzauberung: " + enchParts[0]);
                                }
                            }
                        }
                        break;
                    case "FLAGS":
                        String[] flags = value.split("\\|");
                        for (String flagStr : flags) {
                            try {
                                // Flag names are upper-cased before the lookup. An invalid flag is
                                // logged, and the remaining flags in the list are still applied.
                                ItemFlag flag = ItemFlag.valueOf(flagStr.toUpperCase());
                                itemBuilder.addItemFlags(flag);
                            } catch (IllegalArgumentException e) {
                                plugin.getLogger().warning("[GIVE_ITEM] Ungültiges ItemFlag: " + flagStr);
                            }
                        }
                        break;
                    case "SKULL_OWNER":
                        itemBuilder.setSkullOwner(placeholderService.replacePlaceholders(player, value));
                        break;
                    case "SKULL_TEXTURE":
                        // Unlike SKULL_OWNER, the texture value is passed on unchanged, without a
                        // second placeholder pass.
                        itemBuilder.setSkullTexture(value);
                        break;
                    case "UNBREAKABLE":
                        // Only "true", in any letter case, gives true; any other text makes the
                        // item breakable.
                        itemBuilder.setUnbreakable(Boolean.parseBoolean(value));
                        break;
                    default:
                        plugin.getLogger().warning("[GIVE_ITEM] Unbekannte Eigenschaft: " + key);
                }
            }
        }
        return itemBuilder.build();
    }
}
