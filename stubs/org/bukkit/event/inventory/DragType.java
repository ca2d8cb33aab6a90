// Stand-in for the Minecraft server's Bukkit API (org.bukkit.event.inventory.DragType): SINGLE puts one item
// in each slot (right button), EVEN spreads the stack evenly (left button).
package org.bukkit.event.inventory;

public enum DragType {
    SINGLE, EVEN
}
