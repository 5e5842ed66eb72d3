/*
 * Checks placeholder replacement with and without PlaceholderAPI, using a GUI whose title holds
 * %player_name% and %player_level%. Its item shows only above level 10 and otherwise falls back to
 * a BARRIER. The last test drives ConditionService directly with passing and failing condition
 * strings and checks the warnings it logs.
 */
package de.dalvevan.arcanumUI.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalvevan.arcanumUI.ArcanumUI;
import de.dalvevan.arcanumUI.TestServer;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlaceholderServiceTest {

    /**
     * The condition compares the resolved %player_level% with 10: level 12 passes and shows
     * DIAMOND, while level 5 fails and shows the BARRIER fallback.
     */
    private static final String LEVEL_GUI = String.join("\n",
            "gui_id: stufe",
            "title: '&aHallo %player_name% %player_level%'",
            "items:",
            "  slot_0:",
            "    material: DIAMOND",
            "    conditions: ['PAPI_NUMBER_GREATER:%player_level%:10']",
            "    condition_fallback_item: {material: BARRIER}",
            "");

    @TempDir
    Path folder;

    @Test
    void withoutPlaceholderApiOnlyPlayerNameAndColours() throws Exception {
        TestServer server = new TestServer(folder, false, "stufe.yml", LEVEL_GUI);
        server.run("join Spieler1", "level Spieler1 12");
        String shown = server.run("arcgui open stufe Spieler1", "show Spieler1");
        // Without PlaceholderAPI only %player_name% is replaced, so %player_level% stays literal
        // in the title.
        assertTrue(shown.contains("views '§aHallo Spieler1 %player_level%'"), shown);
        // The condition sees the literal placeholder, warns that it was not resolved and fails, so
        // slot 0 shows BARRIER even at level 12.
        assertTrue(shown.contains("PAPI-Platzhalter '%player_level%' für Spieler 'Spieler1' wurde nicht aufgelöst."), shown);
        assertTrue(shown.contains("0: BARRIER x1"), shown);
    }

    @Test
    void withPlaceholderApiItsPlaceholdersDecide() throws Exception {
        TestServer server = new TestServer(folder, true, "stufe.yml", LEVEL_GUI);
        assertTrue(server.run().contains("PlaceholderAPI Anbindung aktiv."));
        server.run("join Spieler1", "level Spieler1 12");
        String high = server.run("arcgui open stufe Spieler1", "show Spieler1");
        assertTrue(high.contains("views '§aHallo Spieler1 12'") && high.contains("0: DIAMOND x1"), high);
        server.run("level Spieler1 5");
        assertTrue(server.run("arcgui open stufe Spieler1", "show Spieler1").contains("0: BARRIER x1"));
        // With a null player, PlaceholderAPI is skipped even when active, so only '&c' becomes
        // '§c'.
        assertEquals("§cohne Spieler %player_name%", ArcanumUI.getInstance().getPlaceholderService().replacePlaceholders(null, "&cohne Spieler %player_name%"));
    }

    @Test
    void conditionsDecideAsTheirNamesSay() throws Exception {
        TestServer server = new TestServer(folder, false);
        server.run("join Spieler1", "perm Spieler1 vip");
        ConditionService conditions = ArcanumUI.getInstance().getConditionService();
        Player player = server.player("Spieler1");
        // An empty string passes but logs a warning. PAPI_NUMBER_EQUALS compares numerically, so 5
        // equals 5.0, and the _IGNORECASE variant matches 'spieler1'.
        for (String passing : List.of("PERMISSION:vip", "permission:vip", "", "PAPI_STRING_EQUALS:%player_name%:Spieler1",
                "PAPI_STRING_EQUALS_IGNORECASE:%player_name%:spieler1", "PAPI_NUMBER_EQUALS:5:5.0",
                "PAPI_NUMBER_GREATER_OR_EQUALS:3:3", "PAPI_NUMBER_LESS:2:3", "PAPI_NUMBER_LESS_OR_EQUALS:3:3")) {
            assertTrue(conditions.checkConditions(player, List.of(passing)), passing);
        }
        // STRING_EQUALS is case sensitive. Entries with too few parts, non-numeric values or
        // unknown types return false instead of throwing.
        for (String failing : List.of("PERMISSION:admin", "PAPI_STRING_EQUALS:%player_name%:spieler1", "PAPI_NUMBER_GREATER:3:3",
                "PAPI_STRING_EQUALS:nur", "PAPI_NUMBER_LESS:3", "PAPI_NUMBER_LESS:abc:3", "WETTER:sonnig")) {
            assertFalse(conditions.checkConditions(player, List.of(failing)), failing);
        }
        // Every condition in the list must hold, so one failing entry fails the whole list.
        assertFalse(conditions.checkConditions(player, List.of("PERMISSION:vip", "PERMISSION:admin")));
        String log = server.run();
        for (String expected : List.of("Leere Bedingungszeichenfolge gefunden.", "Ungültiges PAPI_STRING_EQUALS Format",
                "Ungültiges PAPI_NUMBER_* Format", "Fehler beim Parsen der Zahlen", "Unbekannter Bedingungstyp: WETTER")) {
            assertTrue(log.contains(expected), expected + " fehlt in:\n" + log);
        }
    }
}
