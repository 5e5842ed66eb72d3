package de.dalvevan.arcanumUI.guis;

import de.dalvevan.arcanumUI.api.Gui;
import de.dalvevan.arcanumUI.api.GuiItem;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Demo GUI with hard-coded items and click handlers. It reads no configuration.
 */
public class MysticTestGui extends Gui {

    public MysticTestGui(Player player) {
        super(player); // Ruft den Konstruktor der Basis-Gui-Klasse auf und setzt den Spieler
    }

    @Override
    public String getTitle() {
        return ChatColor.DARK_PURPLE + "Mystisches Menü"; // Ein lila Titel für diese Test-Gui
    }

    @Override
    public int getSize() {
        // 27 slots are 3 rows of 9. Every slot used below (4, 11, 13, 15) must stay under 27.
        return 27; // Größe für dieses Beispiel-Inventar (3 Reihen)
    }

    @Override
    public void initializeItems() {
        // Beispiel 1: Dekoratives Dummy-Item, das das ganze Inventar füllt
        // Dieses Item hat keine spezielle Funktion, außer die Schnittstelle zu nutzen.
        ItemStack placeholder = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        // If getItemMeta returns null, the pane keeps its default name.
        ItemMeta placeholderMeta = placeholder.getItemMeta();
        if (placeholderMeta != null) {
            placeholderMeta.setDisplayName(" "); // Ein Leerzeichen als Name, um es "unsichtbar" zu machen
            placeholder.setItemMeta(placeholderMeta);
        }
        // The fill runs before the setItem calls, which then overwrite slots 11, 13, 15 and 4.
        this.fill(new GuiItem(placeholder, event -> {
            // Keine spezielle Aktion für das Füllitem. Es dient nur der Ästhetik.
        }));

        // Beispiel 2: Item, das eine Nachricht an den Spieler sendet
        ItemStack infoItem = new ItemStack(Material.BOOK);
        ItemMeta infoMeta = infoItem.getItemMeta();
        if (infoMeta != null) {
            infoMeta.setDisplayName(ChatColor.AQUA + "Information");
            infoMeta.setLore(Collections.singletonList(ChatColor.GRAY + "Klicke hier für eine Nachricht!"));
            infoItem.setItemMeta(infoMeta);
        }
        // Slot 11 is row 2, column 3 (11 = 9 + 2).
        this.setItem(11, new GuiItem(infoItem, event -> {
            // Diese Aktion wird ausgeführt, wenn der Spieler auf das Buch klickt.
            player.sendMessage(ChatColor.YELLOW + "Du hast das mystische Informationsbuch angeklickt!");
            // Volume 1.0, pitch 1.0 (normal pitch).
            player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
        }));

        // Beispiel 3: Item, das eine (simulierte) Aktion ausführt
        ItemStack actionItem = new ItemStack(Material.EMERALD);
        ItemMeta actionMeta = actionItem.getItemMeta();
        if (actionMeta != null) {
            actionMeta.setDisplayName(ChatColor.GREEN + "Aktion ausführen");
            actionMeta.setLore(Arrays.asList(ChatColor.GRAY + "Dieses Item tut etwas Magisches.", ChatColor.GRAY + "(Es spielt einen Ton ab)"));
            actionItem.setItemMeta(actionMeta);
        }
        this.setItem(13, new GuiItem(actionItem, event -> {
            player.sendMessage(ChatColor.GOLD + "Ein magischer Klang ertönt!");
            // A pitch of 1.2 plays the chime slightly higher than normal.
            player.playSound(player.getLocation(), Sound.BLOCK_AMETHYST_BLOCK_CHIME, 1.0f, 1.2f);
        }));

        // Beispiel 4: Item, das das Inventar schließt
        ItemStack closeItem = new ItemStack(Material.BARRIER);
        ItemMeta closeMeta = closeItem.getItemMeta();
        if (closeMeta != null) {
            closeMeta.setDisplayName(ChatColor.RED + "Schließen");
            closeMeta.setLore(Collections.singletonList(ChatColor.GRAY + "Schließt dieses Menü."));
            closeItem.setItemMeta(closeMeta);
        }
        this.setItem(15, new GuiItem(closeItem, event -> {
            player.closeInventory(); // Schließt das Inventar des Spielers
        }));

        // Beispiel 5: Dekoratives Item mit einer Nachricht
        ItemStack decorativeItem = new ItemStack(Material.ENDER_EYE);
        ItemMeta decorativeMeta = decorativeItem.getItemMeta();
        if (decorativeMeta != null) {
            decorativeMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "Mystisches Auge");
            decorativeMeta.setLore(Collections.singletonList(ChatColor.GRAY + "Beobachtet dich..."));
            decorativeItem.setItemMeta(decorativeMeta);
        }
        // Slot 4 is the centre of the top row (columns 0–8).
        this.setItem(4, new GuiItem(decorativeItem, event -> {
            player.sendMessage(ChatColor.DARK_PURPLE + "Das Auge zwinkert dir zu.");
        }));
    }
}
