// Stand-in for the Minecraft server's Bukkit API (org.bukkit.inventory.PlayerInventory): slots 0-8 the
// hotbar, 9-35 the main inventory.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
}
