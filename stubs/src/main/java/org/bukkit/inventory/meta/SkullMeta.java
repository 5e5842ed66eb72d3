// Stand-in for the Bukkit API (Spigot 1.21): only what ArcanumUI calls, not the real class.
package org.bukkit.inventory.meta;

import org.bukkit.profile.PlayerProfile;

/** The meta of a player head: its owner and, through the owner's profile, its skin. */
public class SkullMeta extends ItemMeta {
    private String owner;
    private PlayerProfile profile;

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    public void setOwnerProfile(PlayerProfile profile) {
        this.profile = profile;
    }

    @Override
    public String toString() {
        return super.toString() + (owner != null ? " skull_owner=" + owner : "")
                + (profile != null ? " skin=" + profile.getTextures().getSkin() : "");
    }
}
