// Stand-in for the Minecraft server's Bukkit API (org.bukkit.event.inventory.InventoryClickEvent).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final int rawSlot;
    private final ClickType click;

    public InventoryClickEvent(HumanEntity who, InventoryView view, int rawSlot, ClickType click) {
        super(who, view);
        this.rawSlot = rawSlot;
        this.click = click;
    }

    public ClickType getClick() {
        return click;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    /** The inventory clicked, or null for a click outside the window. */
    public Inventory getClickedInventory() {
        return getView().getInventory(rawSlot);
    }

    public int getSlot() {
        return getView().convertSlot(rawSlot);
    }

    /**
     * Only three kinds come back; Bukkit's event also reports armour, result, crafting and other
     * slot types.
     */
    public InventoryType.SlotType getSlotType() {
        if (getClickedInventory() == null) {
            return InventoryType.SlotType.OUTSIDE;
        }
        return getClickedInventory() == getView().getBottomInventory() && getSlot() < 9
                ? InventoryType.SlotType.QUICKBAR : InventoryType.SlotType.CONTAINER;
    }

    /** The item in the clicked slot, or null. */
    public ItemStack getCurrentItem() {
        return getClickedInventory() == null ? null : getClickedInventory().getItem(getSlot());
    }

    public boolean isRightClick() {
        return click.isRightClick();
    }

    public boolean isShiftClick() {
        return click.isShiftClick();
    }
}
