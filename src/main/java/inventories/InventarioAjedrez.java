/*
 * Opens a 54-slot chest view filled with the given items and cancels every click in any view whose
 * colour-stripped title matches that view's title. invClick runs only once this listener is
 * registered with Bukkit, and crearInventario expects an item array no longer than 54.
 */
package inventories;

import net.md_5.bungee.api.ChatColor;

import okra.chess.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventarioAjedrez implements Listener{
    Main plugin;
    public InventarioAjedrez(Main main){
        plugin = main;

    }

    String nombreInventario = ChatColor.GRAY + "Chess Inventory";
    
    public void crearInventario(Player player, ItemStack[] item ){
        
        Inventory inv = Bukkit.createInventory(null, 54, nombreInventario);
       
        inv.setContents(item);
        player.openInventory(inv);
       
    }

    @EventHandler
    public void invClick(InventoryClickEvent event){
        // Both titles lose their colour codes before comparing, so a view titled Chess Inventory
        // in any colour is locked, not only views opened by crearInventario.
        String nombreM = ChatColor.stripColor(nombreInventario);
        if (ChatColor.stripColor(event.getView().getTitle()).equals( nombreM) ){
         
           
                event.setCancelled(true);
            
            return;
        }
       
    }

    
}
