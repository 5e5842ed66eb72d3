/*
 * Starts the plugin on a fresh test server in a temporary folder for each test, and checks the
 * mysticmenu flow end to end through console output and GuiManager state. The tests cover startup
 * messages and config creation, and that stopping the server closes open GUIs. They check that
 * slot clicks in the mystic menu send messages, play sounds or close it. They also check that
 * clicks and drags are cancelled while the menu is open, but not after it is closed.
 */
package de.dalvevan.arcanumUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalvevan.arcanumUI.guis.MysticTestGui;
import de.dalvevan.arcanumUI.manager.GuiManager;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArcanumUITest {

    @TempDir
    Path folder;

    @Test
    void enablesAndClosesOpenGuisOnDisable() throws Exception {
        // false starts without PlaceholderAPI, which the 'nicht gefunden' assertion below relies
        // on.
        TestServer server = new TestServer(folder, false);
        String start = server.run();
        assertTrue(start.contains("[ArcanumUI] ArcanumUI has been enabled!"), start);
        assertTrue(start.contains("PlaceholderAPI nicht gefunden"), start);
        assertTrue(Files.exists(folder.resolve("plugins/ArcanumUI/config.yml")));

        // 'as <player>' makes the player issue the command, so TestGuiCommand's player branch
        // runs.
        server.run("join Spieler1", "as Spieler1 mysticmenu");
        GuiManager guiManager = ArcanumUI.getInstance().getGuiManager();
        assertNotNull(guiManager.getOpenGui(server.player("Spieler1")));
        // stop() returns only the output printed during shutdown, so the disable and close
        // messages are read from it.
        String stop = server.stop();
        assertTrue(stop.contains("[ArcanumUI] ArcanumUI has been disabled!"), stop);
        assertTrue(stop.contains("Spieler1 closes '§5Mystisches Menü'"), stop);
        // Uses the manager fetched before stop, so this checks that this instance no longer holds
        // the player's GUI.
        assertNull(guiManager.getOpenGui(server.player("Spieler1")));
    }

    @Test
    void mysticMenuItemsAct() throws Exception {
        TestServer server = new TestServer(folder, false);
        server.run("join Spieler1");
        assertTrue(server.run("as Spieler1 mysticmenu").contains("Spieler1 opens '§5Mystisches Menü'"));
        assertTrue(ArcanumUI.getInstance().getGuiManager().getOpenGui(server.player("Spieler1")) instanceof MysticTestGui);

        String book = server.run("click Spieler1 11");
        assertTrue(book.contains("[Spieler1] §eDu hast das mystische Informationsbuch angeklickt!"), book);
        assertTrue(book.contains("Spieler1 hears ENTITY_EXPERIENCE_ORB_PICKUP (volume 1.0, pitch 1.0)"), book);
        assertTrue(server.run("click Spieler1 13").contains("hears BLOCK_AMETHYST_BLOCK_CHIME (volume 1.0, pitch 1.2)"));
        assertTrue(server.run("click Spieler1 4").contains("[Spieler1] §5Das Auge zwinkert dir zu."));
        // Exact match: a click on slot 0 produces nothing but the cancellation line.
        assertEquals("click cancelled", server.run("click Spieler1 0").strip());
        assertTrue(server.run("click Spieler1 15").contains("Spieler1 closes '§5Mystisches Menü'"));
        assertNull(ArcanumUI.getInstance().getGuiManager().getOpenGui(server.player("Spieler1")));

        // Without 'as', the line runs from the console and reaches the non-player refusal.
        assertEquals("§cDieser Befehl kann nur von Spielern verwendet werden.", server.run("mysticmenu").strip());
    }

    @Test
    void guiIsProtectedAndForgottenOnClose() throws Exception {
        TestServer server = new TestServer(folder, false);
        server.run("join Spieler1", "as Spieler1 mysticmenu");
        // Clicks and drags while the menu is open are cancelled, and the exact match shows nothing
        // else is printed.
        assertEquals("click cancelled", server.run("click Spieler1 40").strip());
        assertEquals("drag cancelled", server.run("drag Spieler1 3").strip());

        server.run("close Spieler1");
        assertNull(ArcanumUI.getInstance().getGuiManager().getOpenGui(server.player("Spieler1")));
        // Außerhalb eines Gui bleibt alles erlaubt.
        assertEquals("click not cancelled", server.run("click Spieler1 3").strip());
        assertEquals("drag not cancelled", server.run("drag Spieler1 3").strip());
    }
}
