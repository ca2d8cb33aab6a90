// Stand-in for the Minecraft server's Bukkit API (org.bukkit.entity.HumanEntity).
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity {
    PlayerInventory getInventory();

    /** Never null: with no chest open, the player's own crafting view. */
    InventoryView getOpenInventory();

    InventoryView openInventory(Inventory inventory);

    void closeInventory();

    /** An AIR stack when the cursor is empty, never null. */
    ItemStack getItemOnCursor();

    void setItemOnCursor(ItemStack item);
}
