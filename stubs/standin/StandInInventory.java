// Stand-in for the Minecraft server's inventories: slots that keep and give out copies of their stacks.
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * getItem and getContents return copies, so changing a returned stack leaves the slot unchanged,
 * unlike the server, whose stacks mirror the slot.
 */
public class StandInInventory implements Inventory {
    private final ItemStack[] slots;
    private final String title;

    public StandInInventory(int size, String title) {
        slots = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return slots[index] == null ? null : slots[index].clone();
    }

    @Override
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    @Override
    public void remove(ItemStack item) {
        for (int i = 0; i < slots.length; i++) {
            if (item.equals(slots[i])) {
                slots[i] = null;
            }
        }
    }

    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int k = 0; k < items.length; k++) {
            int toRemove = items[k].getAmount();
            for (int i = 0; i < slots.length && toRemove > 0; i++) {
                if (items[k].isSimilar(slots[i])) {
                    int taken = Math.min(toRemove, slots[i].getAmount());
                    toRemove -= taken;
                    slots[i].setAmount(slots[i].getAmount() - taken);
                    if (slots[i].getAmount() == 0) {
                        slots[i] = null;
                    }
                }
            }
            if (toRemove > 0) {
                ItemStack rest = items[k].clone();
                rest.setAmount(toRemove);
                left.put(k, rest);
            }
        }
        return left;
    }

    @Override
    public ItemStack[] getContents() {
        ItemStack[] copy = new ItemStack[slots.length];
        for (int i = 0; i < slots.length; i++) {
            copy[i] = getItem(i);
        }
        return copy;
    }

    @Override
    public void setContents(ItemStack[] items) {
        for (int i = 0; i < slots.length; i++) {
            // Extra entries are dropped, where the server rejects a longer array with
            // IllegalArgumentException.
            setItem(i, i < items.length ? items[i] : null);
        }
    }

    @Override
    public void clear() {
        java.util.Arrays.fill(slots, null);
    }
}
