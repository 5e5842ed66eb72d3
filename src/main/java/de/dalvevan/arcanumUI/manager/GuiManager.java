package de.dalvevan.arcanumUI.manager;

import de.dalvevan.arcanumUI.api.Gui;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Tracks the Gui each player has open, keyed by player UUID. Each player holds at most one entry.
 */
public class GuiManager {

    private final Map<UUID, Gui> openGuis = new HashMap<>();

    /**
     * Öffnet ein Gui für einen Spieler.
     *
     * @param player Der Spieler, für den das Gui geöffnet wird.
     * @param gui Das zu öffnende Gui-Objekt.
     */
    public void openGui(Player player, Gui gui) {
        gui.open();
        // A later open for the same player replaces the earlier entry.
        openGuis.put(player.getUniqueId(), gui);
    }

    /**
     * Entfernt das aktuell offene Gui für einen Spieler aus der internen Map.
     *
     * @param player Der Spieler, dessen Gui geschlossen wird.
     */
    public void closeGui(Player player) {
        openGuis.remove(player.getUniqueId());
    }

    /**
     * Gibt das aktuell offene Gui für einen Spieler zurück.
     *
     * @param player Der Spieler.
     * @return Das aktuell offene Gui des Spielers oder null, wenn keines offen ist.
     */
    public Gui getOpenGui(Player player) {
        return openGuis.get(player.getUniqueId());
    }

    /**
     * Gibt das aktuell offene Gui für ein Inventar zurück.
     * Dies ist nützlich, um das Gui-Objekt aus einem Inventar zu erhalten.
     *
     * @param inventory Das Inventar.
     * @return Das Gui, das dieses Inventar verwendet, oder null, wenn es keines ist.
     */
    public Gui getOpenGui(Inventory inventory) {
        // This lookup does not use the map. It works only because the Gui itself is the
        // inventory's holder.
        if (inventory.getHolder() instanceof Gui) {
            // Wir verlassen uns darauf, dass das Gui-Objekt der InventoryHolder ist.
            return (Gui) inventory.getHolder();
        }
        return null;
    }

    /**
     * Schließt alle offenen Guis für alle Spieler.
     */
    public void closeAllGuis() {
        // Kopie der Schlüssel, um gleichzeitige Änderungen zu vermeiden
        for (UUID playerId : new HashMap<>(openGuis).keySet()) {
            // The loop runs over a copy because entries are removed inside it.
            Player player = Bukkit.getPlayer(playerId);
            if (player != null && player.getOpenInventory().getTopInventory().getHolder() instanceof Gui) {
                // This call does not remove the entry itself. The map entry is removed here only
                // in the offline or non-Gui branch below.
                player.closeInventory();
            } else {
                // Wenn der Spieler nicht mehr online ist oder kein Gui geöffnet hat,
                // Eintrag entfernen.
                openGuis.remove(playerId);
            }
        }
    }
}
