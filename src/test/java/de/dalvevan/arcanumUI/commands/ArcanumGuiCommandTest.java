/*
 * Exercises the arcgui command on the test server. It covers open for oneself and for another
 * player from the console, the error messages of open, and permission checks on list, reload and
 * opening for others. It also covers the help text and tab completion. Each test starts in an
 * empty temporary folder, where startup writes the example willkommens_menue.yml, and compares
 * console output with colour-coded strings.
 */
package de.dalvevan.arcanumUI.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalvevan.arcanumUI.TestServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArcanumGuiCommandTest {

    /**
     * The heading line expected both with no subcommand and with an unknown one.
     */
    private static final String HELP = "§6ArcanumUI Befehle:";

    @TempDir
    Path folder;

    @Test
    void openShowsTheExampleForPlayerAndConsole() throws Exception {
        TestServer server = new TestServer(folder, false);
        // Checked before any command runs, so the example file comes from startup alone.
        assertTrue(Files.exists(folder.resolve("plugins/ArcanumUI/guis/willkommens_menue.yml")));
        server.run("join Spieler1", "join Spieler2");

        // 'show' prints the title the player views and the GUI slot by slot, so title and items
        // are checked in one output.
        String own = server.run("as Spieler1 arcgui open willkommens_menue", "show Spieler1");
        assertTrue(own.contains("Spieler1 views '§5Willkommen, Spieler1!'"), own);
        // %player_name% is replaced even without PlaceholderAPI, giving 'Hallo Spieler1!' in the
        // lore.
        assertTrue(own.contains("10: BOOK x1 name='§bInformation' lore=[§7Hallo Spieler1!]"), own);
        assertTrue(own.contains("26: BARRIER x1 name='§cSchließen'"), own);
        assertTrue(server.run("arcgui open willkommens_menue Spieler2").contains("Spieler2 opens '§5Willkommen, Spieler2!'"));
    }

    @Test
    void openAnswersItsErrors() throws Exception {
        TestServer server = new TestServer(folder, false);
        server.run("join Spieler1");
        assertEquals("§cVerwendung: /arcgui open <gui_id> [spieler_name]", server.run("arcgui open").strip());
        // This error is sent to the player, so it appears as the player's chat line with an [INFO]
        // prefix, unlike the console errors around it.
        assertEquals("[INFO] [Spieler1] §cGUI mit der ID 'foo' wurde nicht gefunden.", server.run("as Spieler1 arcgui open foo").strip());
        assertEquals("§cSpieler 'Niemand' nicht online.", server.run("arcgui open willkommens_menue Niemand").strip());
        // The id is echoed literally; '%player_name%' is not turned into Spieler1 even though
        // Spieler1 is the target.
        assertEquals("§cGUI mit der ID '%player_name%' wurde nicht gefunden.", server.run("arcgui open %player_name% Spieler1").strip());
        server.run("join Spieler2");
        assertTrue(server.run("as Spieler1 arcgui open willkommens_menue Spieler2").contains("§cDu hast keine Berechtigung, GUIs für andere Spieler zu öffnen."));
        // The console has no inventory of its own, so opening without a name asks for one.
        assertTrue(server.run("arcgui open willkommens_menue").contains("§cBitte gib einen Spielernamen an"));
    }

    @Test
    void listAndReloadNeedPermissionAndReadNewFiles() throws Exception {
        TestServer server = new TestServer(folder, false);
        server.run("join Spieler1");
        assertTrue(server.run("as Spieler1 arcgui list").contains("§cDu hast keine Berechtigung, die GUIs aufzulisten."));
        assertTrue(server.run("as Spieler1 arcgui reload").contains("§cDu hast keine Berechtigung, die Konfigurationen neu zu laden."));

        // Written after startup, so only a reload can pick up shop.yml; a file with just gui_id
        // and title is enough to load.
        Files.writeString(folder.resolve("plugins/ArcanumUI/guis/shop.yml"), "gui_id: shop\ntitle: Shop\n");
        // Granted only after the denied attempts above, so the same player is checked both ways.
        server.run("perm Spieler1 arcanumui.reload", "perm Spieler1 arcanumui.list");
        String reload = server.run("as Spieler1 arcgui reload");
        assertTrue(reload.contains("GUI 'shop' aus 'shop.yml' geladen."), reload);
        assertTrue(reload.contains("§aArcanumUI Konfigurationen neu geladen."), reload);
        String list = server.run("as Spieler1 arcgui list");
        assertTrue(list.contains("§7- §eshop") && list.contains("§7- §ewillkommens_menue"), list);
    }

    @Test
    void helpWithoutOrWithUnknownSubcommand() throws Exception {
        TestServer server = new TestServer(folder, false);
        assertTrue(server.run("arcgui").contains(HELP));
        assertTrue(server.run("arcgui foo").contains(HELP));
    }

    @Test
    void tabCompletesSubcommandsGuisAndPlayers() throws Exception {
        TestServer server = new TestServer(folder, false);
        server.run("join Spieler1", "join Anna");
        assertEquals("completions: [open]", server.run("tab arcgui o").strip());
        assertEquals("completions: [open, reload, list]", server.run("tab arcgui ").strip());
        // An upper-case 'W' still offers willkommens_menue, so GUI ids are matched by prefix
        // ignoring case.
        assertEquals("completions: [willkommens_menue]", server.run("tab arcgui open W").strip());
        // 's' offers Spieler1 but not Anna: player names are filtered by prefix, ignoring case.
        assertEquals("completions: [Spieler1]", server.run("tab arcgui open willkommens_menue s").strip());
        // list takes no further argument, so nothing is offered.
        assertEquals("completions: []", server.run("tab arcgui list x").strip());
    }
}
