/*
 * Builds one ItemStack fluently. Each setter edits a single ItemMeta taken at construction and
 * returns the builder, and build() writes that meta back onto the stack. Only the amount goes
 * straight onto the stack. All other changes wait in the meta, so build() must be called last.
 */
package de.dalvevan.arcanumUI.util;

import de.dalvevan.arcanumUI.ArcanumUI;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

/**
 * Baut einen ItemStack über seine ItemMeta. Die Skull-Methoden wirken nur auf Köpfe (SkullMeta).
 */
public class ItemBuilder {

    private final ItemStack itemStack;
    /**
     * Bukkit's getItemMeta returns a copy, so edits reach the stack only when build() calls
     * setItemMeta.
     */
    private final ItemMeta itemMeta;

    public ItemBuilder(Material material) {
        this.itemStack = new ItemStack(material, 1);
        this.itemMeta = itemStack.getItemMeta();
    }

    public ItemBuilder setAmount(int amount) {
        itemStack.setAmount(amount);
        return this;
    }

    public ItemBuilder setDisplayName(String displayName) {
        itemMeta.setDisplayName(displayName);
        return this;
    }

    public ItemBuilder setLore(List<String> lore) {
        itemMeta.setLore(lore);
        return this;
    }

    public ItemBuilder setCustomModelData(int customModelData) {
        itemMeta.setCustomModelData(customModelData);
        return this;
    }

    /**
     * When ignoreLevelRestriction is true, levels above the enchantment's normal maximum are
     * allowed.
     */
    public ItemBuilder addEnchantment(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        itemMeta.addEnchant(enchantment, level, ignoreLevelRestriction);
        return this;
    }

    public ItemBuilder addItemFlags(ItemFlag... flags) {
        itemMeta.addItemFlags(flags);
        return this;
    }

    public ItemBuilder setUnbreakable(boolean unbreakable) {
        itemMeta.setUnbreakable(unbreakable);
        return this;
    }

    /**
     * Setzt den Besitzer eines Kopfes über seinen Spielernamen.
     */
    public ItemBuilder setSkullOwner(String owner) {
        // For materials that are not heads, the meta is not a SkullMeta, so the call changes
        // nothing.
        if (itemMeta instanceof SkullMeta) {
            ((SkullMeta) itemMeta).setOwner(owner);
        }
        return this;
    }

    /**
     * Setzt den Skin eines Kopfes über die URL seiner Textur, z.B.
     * "http://textures.minecraft.net/texture/...". Eine ungültige URL wird geloggt.
     */
    public ItemBuilder setSkullTexture(String textureUrl) {
        if (itemMeta instanceof SkullMeta) {
            try {
                // A fresh profile with a random UUID, so the head's skin comes only from the given
                // URL.
                PlayerProfile profile = Bukkit.createPlayerProfile(UUID.randomUUID());
                // new URL throws on malformed text. The catch below then skips setOwnerProfile and
                // leaves the head unchanged.
                profile.getTextures().setSkin(new URL(textureUrl));
                ((SkullMeta) itemMeta).setOwnerProfile(profile);
            } catch (MalformedURLException e) {
                ArcanumUI.getInstance().getLogger().warning("Ungültige Skin-URL für Kopf-Textur: " + textureUrl);
            }
        }
        return this;
    }

    public ItemStack build() {
        // Returns the same stack every time, so repeated build() calls share one ItemStack.
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }
}
