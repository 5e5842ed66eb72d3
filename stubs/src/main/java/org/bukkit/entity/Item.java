// Stand-in for the Bukkit API (Spigot 1.21): only what ArcanumUI calls, not the real class.
package org.bukkit.entity;

/** An item lying in the world. */
public interface Item {
}
