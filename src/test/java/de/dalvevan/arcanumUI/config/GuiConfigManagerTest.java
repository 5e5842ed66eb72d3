/*
 * Feeds the GUI loader deliberately broken files and checks both the warnings it logs and what it
 * keeps. A missing id falls back to the file name, and size 30 becomes 27. An unknown material
 * becomes STONE, and amounts are pulled into 1 to 64. Bad enchantments, flags and slots are
 * dropped, and a second file reusing an id is rejected. The second test checks when the example
 * GUI gets written to an empty guis folder.
 */
package de.dalvevan.arcanumUI.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalvevan.arcanumUI.ArcanumUI;
import de.dalvevan.arcanumUI.TestServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GuiConfigManagerTest {

    /**
     * Slots come from 'slot_N' keys, plain number keys or an explicit slot field. slot_27 is
     * rejected because a 27-slot GUI has slots 0 to 26, and slot_x and knopf yield no slot at all.
     */
    private static final String BROKEN = String.join("\n",
            "size: 30",
            "items:",
            "  slot_0: {material: SAND, amount: 100, enchantments: ['SHARPNESS:2', SHARPNESS, 'FEUER:1', 'SHARPNESS:zwei'], item_flags: [hide_enchants, LEUCHTEN]}",
            "  4: {material: book, amount: 0}",
            "  zweites_buch: {slot: 4, material: EMERALD}",
            "  slot_x: {material: BOOK}",
            "  knopf: {material: BOOK}",
            "  slot_27: {material: BOOK}",
            "");

    @TempDir
    Path folder;

    @Test
    void invalidValuesFallBackOrAreDropped() throws Exception {
        // doppelt.yml reuses the id 'kaputt'. The config that remains is the one from kaputt.yml,
        // as its two items below show.
        TestServer server = new TestServer(folder, false, "kaputt.yml", BROKEN, "doppelt.yml", "gui_id: kaputt\n");
        String log = server.run();
        for (String expected : List.of(
                "GUI ID ('gui_id') nicht in 'kaputt.yml' gefunden. Verwende Dateinamen 'kaputt' als Fallback.",
                "Ungültige GUI Größe (30) für GUI 'kaputt'",
                "Ungültiges Material 'SAND' für Item 'slot_0' in GUI 'kaputt'. Verwende STONE als Fallback.",
                "Ungültiges Verzauberungsformat 'SHARPNESS'", "Unbekannte Verzauberung 'FEUER'",
                "Ungültiges Verzauberungslevel 'zwei'", "Ungültiges ItemFlag 'LEUCHTEN'",
                "Doppelter Slot 4 definiert für Item", "Ungültiges Slot-Format im Item-Schlüssel 'slot_x'",
                "Konnte Slot für Item 'knopf' in GUI 'kaputt' nicht bestimmen",
                "Ungültiger Slot 27 für Item 'slot_27'", "Doppelte GUI ID 'kaputt'")) {
            assertTrue(log.contains(expected), expected + " fehlt in:\n" + log);
        }
        // User files already exist, so no example is written.
        assertFalse(Files.exists(folder.resolve("plugins/ArcanumUI/guis/willkommens_menue.yml")));

        GuiConfig config = ArcanumUI.getInstance().getGuiConfigManager().getGuiConfig("kaputt");
        assertEquals(27, config.getSize());
        // With no title in the file, this default is used.
        assertEquals("Arcanum GUI", config.getTitle());
        server.run("join Spieler1");
        String shown = server.run("arcgui open kaputt Spieler1", "show Spieler1");
        // Amount 100 is clamped to 64. Only 'SHARPNESS:2' of the four enchantment entries
        // survives, and the lower-case flag hide_enchants is accepted.
        assertTrue(shown.contains("0: STONE x64 enchantments={SHARPNESS=2} flags=[HIDE_ENCHANTS]"), shown);
        // The trailing newline ensures slot 4 holds the plain BOOK from key '4', its amount 0
        // raised to 1, not the EMERALD and with nothing else on the line.
        assertTrue(shown.contains("4: BOOK x1\n"), shown);
        // Only slots 0 and 4 remain out of six item entries.
        assertEquals(2, config.getItems().size());
    }

    @Test
    void emptyFolderGetsTheExampleOnTheNextLoad() throws Exception {
        Files.createDirectories(folder.resolve("plugins/ArcanumUI/guis"));
        TestServer server = new TestServer(folder, false);
        assertTrue(server.run().contains("Beispiel GUI 'willkommens_menue.yml' erstellt."));
        assertTrue(ArcanumUI.getInstance().getGuiConfigManager().getAllGuiConfigs().containsKey("willkommens_menue"));
        Files.delete(folder.resolve("plugins/ArcanumUI/guis/willkommens_menue.yml"));
        // The reload finds no files and empties the registry. It still writes the example, so the
        // next reload loads it again.
        String reload = server.run("arcgui reload");
        assertTrue(reload.contains("Keine GUI Konfigurationsdateien im 'guis' Ordner gefunden."), reload);
        assertTrue(ArcanumUI.getInstance().getGuiConfigManager().getAllGuiConfigs().isEmpty());
        assertTrue(server.run("arcgui reload").contains("GUI 'willkommens_menue' aus 'willkommens_menue.yml' geladen."));
    }
}
