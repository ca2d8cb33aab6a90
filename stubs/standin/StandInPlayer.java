// Stand-in for a player on the Minecraft server: an inventory, an open view, a cursor and a chat line.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * The UUID is the offline-mode one built from the name, and messages go to the console without
 * colour codes.
 */
public class StandInPlayer implements Player {
    private final String name;
    private final boolean op;
    private final UUID uuid;
    private final StandInServer server;
    private final PlayerInventory inventory = new StandInPlayerInventory();
    private final InventoryView ownView = new InventoryView(new StandInInventory(5, "Crafting"), inventory, "Crafting", 9);
    private InventoryView view = ownView;
    private ItemStack cursor;

    public StandInPlayer(String name, boolean op, StandInServer server) {
        this.name = name;
        this.op = op;
        this.server = server;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return view;
    }

    @Override
    public InventoryView openInventory(Inventory top) {
        // Only a StandInInventory can be opened, because of this cast; its title becomes the
        // view's.
        view = new InventoryView(top, inventory, ((StandInInventory) top).getTitle(), top.getSize());
        return view;
    }

    @Override
    public void closeInventory() {
        view = ownView;
    }

    @Override
    public ItemStack getItemOnCursor() {
        return cursor == null ? new ItemStack(Material.AIR, 0) : cursor.clone();
    }

    @Override
    public void setItemOnCursor(ItemStack item) {
        cursor = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    @Override
    public void updateInventory() {
    }
}
