// Stand-in for the Minecraft server's Bukkit API (org.bukkit.event.inventory.ClickType).
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, RIGHT, SHIFT_LEFT;

    public boolean isRightClick() {
        return this == RIGHT;
    }

    public boolean isShiftClick() {
        return this == SHIFT_LEFT;
    }
}
