/*
 * Links a square in the principal inventory to its counterpart square in the otro inventory,
 * together with an item and that item's display name.
 */
package myclass;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PieceAttack {
    
    private int pos_principal;
    private int pos_otra;
    private Inventory principal;
    private Inventory otro;
    private ItemStack item;
    private String nombre;
    public PieceAttack(int posPrincipal,int posOtra,Inventory invPrincipal,Inventory invOtro,ItemStack i){
         pos_principal=posPrincipal;
         pos_otra=posOtra;
         principal=invPrincipal;
         otro=invOtro;
         item=i;
         // nombre stays null when the item is null or has no meta, so getNombre can return null.
         if (item!=null && item.hasItemMeta()) 
        nombre=item.getItemMeta().getDisplayName();
    }
    public Inventory getInvPrincipal(){
        return principal;
    }
    public Inventory getInvOtro(){
        return otro;
    }
    public int getPosPrincipal(){
        return pos_principal;
    }
    public int getPosOtra(){
        return pos_otra;
    }
    public String getNombre(){
        return nombre;
    }
    public ItemStack getItem(){
        return item;
    }
    
}
