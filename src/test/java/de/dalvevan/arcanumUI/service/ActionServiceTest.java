/*
 * Checks ActionService through the example menu's item actions and through direct executeActions
 * calls. The actions covered are messages, opening another GUI, running commands, reopening,
 * sounds, giving and taking items, teleporting and closing. One test feeds malformed actions and
 * expects each to report its own error while the rest still run. Another gives more items than fit
 * and expects the overflow dropped at the player.
 */
package de.dalvevan.arcanumUI.service;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalvevan.arcanumUI.ArcanumUI;
import de.dalvevan.arcanumUI.TestServer;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ActionServiceTest {

    private static final String HELP_LINE = "§6ArcanumUI Befehle:";

    @TempDir
    Path folder;

    @Test
    void exampleItemsRunTheirActions() throws Exception {
        TestServer server = new TestServer(folder, false);
        server.run("join Spieler1", "as Spieler1 arcgui open willkommens_menue");

        assertTrue(server.run("click Spieler1 10").contains("[Spieler1] §aWillkommen auf dem Server, Spieler1!"));
        // Opening the mystic menu replaces the welcome menu, so the welcome menu is reopened
        // before the next click.
        assertTrue(server.run("click Spieler1 11").contains("Spieler1 opens '§5Mystisches Menü'"));
        server.run("as Spieler1 arcgui open willkommens_menue");
        // Slot 12 runs the list subcommand, whose entry line for the welcome menu shows up in the
        // output.
        assertTrue(server.run("click Spieler1 12").contains("§7- §ewillkommens_menue"));
        String reopen = server.run("click Spieler1 13");
        // The reopen action closes and then opens the same title.
        assertTrue(reopen.contains("closes '§5Willkommen, Spieler1!'") && reopen.contains("opens '§5Willkommen, Spieler1!'"), reopen);
        assertTrue(server.run("click Spieler1 14").contains("Spieler1 hears ENTITY_PLAYER_LEVELUP (volume 1.0, pitch 1.5)"));

        // Slot 15 gives items; 'show' then lists the player inventory, with three diamonds in slot
        // 0 and the named sword in slot 1.
        server.run("click Spieler1 15");
        String given = server.run("show Spieler1");
        assertTrue(given.contains("0: DIAMOND x3\n") && given.contains("1: DIAMOND_SWORD x1 name='§bKlinge'"), given);
        server.run("click Spieler1 16", "click Spieler1 16", "click Spieler1 16");
        // After three clicks on slot 16, the fourth reports too few diamonds.
        assertTrue(server.run("click Spieler1 16").contains("§cDu hast nicht genügend DIAMOND, um dies zu tun."));
        // Splitting at 'inventory:' checks only the player's inventory part of the output, which
        // now holds no diamonds.
        assertTrue(!server.run("show Spieler1").split("inventory:")[1].contains("DIAMOND x"));

        // Coordinates, yaw and pitch from the action arrive as doubles in the named world.
        assertTrue(server.run("click Spieler1 19").contains("Spieler1 teleported to world 100.0 70.0 -20.0 yaw 90.0 pitch 0.0"));
        server.run("click Spieler1 26");
        assertTrue(ArcanumUI.getInstance().getGuiManager().getOpenGui(server.player("Spieler1")) == null);
    }

    @Test
    void badActionsAreReportedAndTheRestStillRuns() throws Exception {
        TestServer server = new TestServer(folder, false);
        server.run("join Spieler1");
        // Called directly on the service, so no GUI needs to be open.
        ArcanumUI.getInstance().getActionService().executeActions(server.player("Spieler1"), List.of(
                "", "FLIEGEN:hoch", "SOUND:KNALL", "SOUND:UI_BUTTON_CLICK:laut", "TAKE_ITEM:SAND", "TAKE_ITEM:DIAMOND viele",
                "TELEPORT:world 1 2", "TELEPORT:nether 1 2 3", "TELEPORT:world x 2 3", "OPENGUI:fehlt", "GIVE_ITEM:SAND",
                "COMMAND:arcgui foo", "message:&aweiter"));
        String output = server.run();
        // The empty entry gets an empty type from ActionConfig and is reported as having none.
        // Lower-case 'message' still runs, so action types ignore case. The help line shows that
        // 'arcgui foo' still ran after the missing-prefix warning.
        for (String expected : List.of("Aktion ohne Typ gefunden: ", "Unbekannter Aktionstyp: FLIEGEN",
                "§cFehler: Ungültiger Sound-Name: KNALL", "§cFehler: Ungültige Lautstärke oder Tonhöhe: UI_BUTTON_CLICK:laut",
                "§cFehler: Unbekanntes Material für TAKE_ITEM: SAND", "§cFehler: Ungültige Anzahl für TAKE_ITEM: viele",
                "§cFehler: Ungültiges TELEPORT Format.", "§cFehler: Welt 'nether' nicht gefunden oder nicht geladen.",
                "§cFehler: Ungültige Zahlen in TELEPORT Koordinaten/Rotation.", "§cFehler: GUI 'fehlt' nicht gefunden.",
                "[GIVE_ITEM] Ungültiges Material: SAND", "ohne 'player:' oder 'console:' Präfix", HELP_LINE, "[Spieler1] §aweiter")) {
            assertTrue(output.contains(expected), expected + " fehlt in:\n" + output);
        }
    }

    @Test
    void giveItemDropsWhatDoesNotFit() throws Exception {
        TestServer server = new TestServer(folder, false);
        server.run("join Spieler1");
        // A player inventory holds 36 stacks of 64, which is 2304 stones, so 2305 leaves exactly
        // one stone dropped at the player's position.
        ArcanumUI.getInstance().getActionService().executeActions(server.player("Spieler1"), List.of("GIVE_ITEM:STONE 2305"));
        String output = server.run();
        assertTrue(output.contains("§cDein Inventar ist voll!"), output);
        assertTrue(output.contains("Dropped at world 0.0 64.0 0.0 yaw 0.0 pitch 0.0: STONE x1"), output);
    }
}
