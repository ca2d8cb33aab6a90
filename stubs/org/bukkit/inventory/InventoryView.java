// Stand-in for the Minecraft server's Bukkit API (org.bukkit.inventory.InventoryView): an open window, a top
// inventory over the player's own. Raw slots number the top first, then player slots 9-35, then the hotbar.
package org.bukkit.inventory;

public class InventoryView {
    private final Inventory top;
    private final PlayerInventory bottom;
    private final String title;
    private final int topRawSlots;

    /** topRawSlots: how many raw slots come before player slot 9 (the top's size for a chest). */
    public InventoryView(Inventory top, PlayerInventory bottom, String title, int topRawSlots) {
        this.top = top;
        this.bottom = bottom;
        this.title = title;
        this.topRawSlots = topRawSlots;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public PlayerInventory getBottomInventory() {
        return bottom;
    }

    public String getTitle() {
        return title;
    }

    public int countSlots() {
        return topRawSlots + 36;
    }

    /** The inventory a raw slot lies in, or null outside both. */
    public Inventory getInventory(int rawSlot) {
        if (rawSlot < 0 || rawSlot >= countSlots()) {
            return null;
        }
        if (rawSlot < topRawSlots) {
            return rawSlot < top.getSize() ? top : null;
        }
        return bottom;
    }

    /** The slot index, within its own inventory, of a raw slot. */
    public int convertSlot(int rawSlot) {
        if (rawSlot < topRawSlots) {
            return rawSlot;
        }
        int slot = rawSlot - topRawSlots + 9;
        return slot > 35 ? slot - 36 : slot;
    }
}
