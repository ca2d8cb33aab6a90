// Stand-in for the Minecraft server's Bukkit API (org.bukkit.event.inventory.InventoryType): only its SlotType.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST;

    public enum SlotType {
        CONTAINER, QUICKBAR, OUTSIDE
    }
}
