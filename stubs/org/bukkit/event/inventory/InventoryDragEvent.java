// Stand-in for the Minecraft server's Bukkit API (org.bukkit.event.inventory.InventoryDragEvent).
package org.bukkit.event.inventory;

import java.util.Set;
import java.util.TreeSet;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends InventoryInteractEvent {
    private final ItemStack oldCursor;
    private final DragType type;
    private final Set<Integer> rawSlots;

    public InventoryDragEvent(HumanEntity who, InventoryView view, ItemStack oldCursor, DragType type, Set<Integer> rawSlots) {
        super(who, view);
        this.oldCursor = oldCursor;
        this.type = type;
        this.rawSlots = rawSlots;
    }

    public ItemStack getOldCursor() {
        return oldCursor.clone();
    }

    public DragType getType() {
        return type;
    }

    /**
     * Returns a sorted copy that can be changed; Bukkit returns a read-only set.
     */
    public Set<Integer> getRawSlots() {
        return new TreeSet<>(rawSlots);
    }

    /** The dragged-over slots, each as an index within its own inventory. */
    public Set<Integer> getInventorySlots() {
        Set<Integer> slots = new TreeSet<>();
        rawSlots.forEach(raw -> slots.add(getView().convertSlot(raw)));
        return slots;
    }
}
