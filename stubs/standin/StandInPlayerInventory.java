// Stand-in for the Minecraft server's player inventory: 36 slots, 0-8 the hotbar and 9-35 the main part.
package standin;

import org.bukkit.inventory.PlayerInventory;

public class StandInPlayerInventory extends StandInInventory implements PlayerInventory {
    public StandInPlayerInventory() {
        super(36, "Player");
    }
}
