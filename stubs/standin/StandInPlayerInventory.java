// Stand-in for the Minecraft server's player inventory: 36 slots, 0-8 the hotbar and 9-35 the main part.
// As on the server, a slot number past those (armour, off hand, or none at all) reads as empty and
// takes nothing.
package standin;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayerInventory extends StandInInventory implements PlayerInventory {
    public StandInPlayerInventory() {
        super(36, "Player");
    }

    @Override
    public ItemStack getItem(int index) {
        return index >= getSize() ? null : super.getItem(index);
    }

    @Override
    public void setItem(int index, ItemStack item) {
        if (index < getSize()) {
            super.setItem(index, item);
        }
    }
}
