// Stand-in for the Minecraft server's Bukkit API (org.bukkit.inventory.Inventory).
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    int getSize();

    /** A copy of the stack in the slot, or null when it is empty. */
    ItemStack getItem(int index);

    /** Keeps a copy; null or an AIR stack empties the slot. */
    void setItem(int index, ItemStack item);

    /** Removes every stack equal to item. */
    void remove(ItemStack item);

    /** Removes up to each stack's amount of similar items, from the lowest slot; returns what could not be removed. */
    HashMap<Integer, ItemStack> removeItem(ItemStack... items);

    ItemStack[] getContents();

    void setContents(ItemStack[] items);

    void clear();
}
