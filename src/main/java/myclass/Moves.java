/*
 * Pairs an inventory with a slot index to name one square of a board that spans inventories;
 * setBoth changes both at once.
 */
package myclass;

import org.bukkit.inventory.Inventory;

public class Moves {
    private Inventory inv;
    private int moves;
  
    public int num=0;
    public Moves(Inventory inv,int pos){
        this.inv=inv;
        moves=pos;
    }
    public Inventory getInventory(){
        return inv;
    }
    public int getMoves(){
        return moves;
    }
    public void setBoth(int pos,Inventory inv){
        moves= pos;
        this.inv=inv;
    }
}
