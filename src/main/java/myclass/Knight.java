/*
 * Knight piece: its jump targets come from one of two inherited helpers, picked by whether the
 * knight sits in the getWithe() player's inventory or in the other one.
 */
package myclass;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Knight extends Piece{
    public Knight(ItemStack item,int position,Inventory inv,List<Moves> move,String name,Inventory other_inventory) {
        super(item, position, inv,move,name,other_inventory);
    }
    public List<PieceAttack> getPiecesAttack(Table t){
        List<Moves> move_aux = new ArrayList<>();
        // The board spans two inventories: a knight in the getWithe() inventory uses
        // possibleCasePlayerInventory, and every other knight uses possibleCaseInv.
        if (inv.equals(t.getWithe().getInventory())){
            move_aux.addAll(possibleCasePlayerInventory(t,position));
        }else{
            move_aux.addAll(possibleCaseInv(t,position));
        }
        return PieceAttackGet(move_aux,t);
    }
    public void update(Table table) { 
       
        // The first entry is the current square, kept even when puedeMover is false.
        move.clear();
        Moves m = new Moves(inv,position);
        move.add(m);
        if (table.puedeMover(this)){
        if (inv.equals(table.getWithe().getInventory())){
            move.addAll(possibleCasePlayerInventory(table,position));
        }else{
            move.addAll(possibleCaseInv(table,position));
        }
        }
    }
}
