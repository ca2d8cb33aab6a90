// Stand-in for the Minecraft server's Bukkit API (org.bukkit.inventory.InventoryHolder): the owner type of
// Bukkit.createInventory, to which the plug-in always passes null.
package org.bukkit.inventory;

public interface InventoryHolder {
}
