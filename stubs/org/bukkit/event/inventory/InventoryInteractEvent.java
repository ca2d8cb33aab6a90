// Stand-in for the Minecraft server's Bukkit API (org.bukkit.event.inventory.InventoryInteractEvent): a
// player's action in an open view, which a listener may cancel.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public abstract class InventoryInteractEvent extends Event {
    private final HumanEntity who;
    private final InventoryView view;
    private boolean cancelled;

    protected InventoryInteractEvent(HumanEntity who, InventoryView view) {
        this.who = who;
        this.view = view;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    public InventoryView getView() {
        return view;
    }

    /** The view's top inventory. */
    public Inventory getInventory() {
        return view.getTopInventory();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
