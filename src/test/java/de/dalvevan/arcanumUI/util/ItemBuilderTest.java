/*
 * Tests that item descriptions come out as the described items, from a GUI file and from the
 * GIVE_ITEM action. Each test starts a TestServer in the test's temporary folder, joins Spieler1
 * and inspects the text the show command prints for that player. The first test opens the GUI from
 * items.yml through the arcgui command. The second runs actions straight through the plug-in's
 * ActionService. The expected lines follow the order of the stub ItemMeta text: name, lore,
 * enchantments, flags, custom model data, unbreakable.
 */
package de.dalvevan.arcanumUI.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalvevan.arcanumUI.ArcanumUI;
import de.dalvevan.arcanumUI.TestServer;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemBuilderTest {

    /**
     * Slot 0 sets every property. Its enchantments mix a lowercase and an uppercase name. Slots 2
     * and 3 compare a texture URL with text that is not one, and slot 4 gives a skull owner to a
     * book.
     */
    private static final String ITEMS = String.join("\n",
            "gui_id: items",
            "items:",
            "  slot_0:",
            "    material: DIAMOND_SWORD",
            "    amount: 2",
            "    display_name: '&bKlinge von %player_name%'",
            "    lore: ['&7a', b]",
            "    custom_model_data: 7",
            "    enchantments: ['sharpness:5', 'UNBREAKING:9']",
            "    item_flags: [HIDE_ENCHANTS]",
            "  slot_1: {material: PLAYER_HEAD, skull_owner: '%player_name%'}",
            "  slot_2: {material: PLAYER_HEAD, skull_texture: 'http://textures.minecraft.net/texture/abc'}",
            "  slot_3: {material: PLAYER_HEAD, skull_texture: 'kein-link'}",
            "  slot_4: {material: BOOK, skull_owner: Anna}",
            "");

    @TempDir
    Path folder;

    @Test
    void configuredItemsCarryAllTheirProperties() throws Exception {
        TestServer server = new TestServer(folder, false, "items.yml", ITEMS);
        server.run("join Spieler1");
        // The returned text holds the slot lines and also the skin-URL warning checked below.
        String shown = server.run("arcgui open items Spieler1", "show Spieler1");
        // The '&' codes become '§' codes, %player_name% becomes Spieler1, and 'sharpness' ends as
        // SHARPNESS even though the stub Enchantment.getByName matches exact names only.
        assertTrue(shown.contains("0: DIAMOND_SWORD x2 name='§bKlinge von Spieler1' lore=[§7a, b] "
                + "enchantments={SHARPNESS=5, UNBREAKING=9} flags=[HIDE_ENCHANTS] custom_model_data=7\n"), shown);
        assertTrue(shown.contains("1: PLAYER_HEAD x1 skull_owner=Spieler1\n"), shown);
        assertTrue(shown.contains("2: PLAYER_HEAD x1 skin=http://textures.minecraft.net/texture/abc\n"), shown);
        // The bad URL is reported, yet slot 3 is still built as a plain head without a skin.
        assertTrue(shown.contains("Ungültige Skin-URL für Kopf-Textur: kein-link"), shown);
        // The book ignores skull_owner, so its line has nothing after the amount.
        assertTrue(shown.contains("3: PLAYER_HEAD x1\n") && shown.contains("4: BOOK x1\n"), shown);
    }

    @Test
    void giveItemBuildsTheDescribedItem() throws Exception {
        TestServer server = new TestServer(folder, false);
        server.run("join Spieler1");
        // Options follow the material and optional amount, split by ';'. Lists are split by '|',
        // and enchantments are written as NAME:LEVEL. The head gets no amount and shows x1.
        ArcanumUI.getInstance().getActionService().executeActions(server.player("Spieler1"), List.of(
                "GIVE_ITEM:DIAMOND_SWORD 1;name:\"&bKlinge\";lore:a|b;enchantments:SHARPNESS:5|UNBREAKING:3;flags:HIDE_ENCHANTS;cmd:7;unbreakable:true",
                "GIVE_ITEM:PLAYER_HEAD;skull_owner:%player_name%"));
        String shown = server.run("show Spieler1");
        assertTrue(shown.contains("0: DIAMOND_SWORD x1 name='§bKlinge' lore=[a, b] enchantments={SHARPNESS=5, UNBREAKING=3} "
                + "flags=[HIDE_ENCHANTS] custom_model_data=7 unbreakable\n"), shown);
        assertTrue(shown.contains("1: PLAYER_HEAD x1 skull_owner=Spieler1\n"), shown);
    }
}
