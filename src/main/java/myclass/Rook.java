/*
 * Rook piece: its moves and attacks come from the four straight ray helpers inherited from Piece,
 * vertical up and down and horizontal left and right.
 */
package myclass;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Rook extends Piece implements Cloneable{
    public Rook(ItemStack item,int position,Inventory inv,List<Moves> move,String name,Inventory other_inventory) {
        super(item,position,inv,move,name,other_inventory);
    }
   
    public List<PieceAttack> getPiecesAttack(Table t){
        List<Moves> los_moves = new ArrayList<>();
        // The rays are traced with false here and with true in update; the squares gathered are
        // mapped by PieceAttackGet against table t.
        los_moves.addAll(vertical_arriba(t,false));
        los_moves.addAll(vertical_abajo(t,false));
        los_moves.addAll(horizontal_izquierda(t,false));
        los_moves.addAll(horizontal_derecha(t,false));
        return PieceAttackGet(los_moves,t);
    }
    public void update(Table table) {
        
        // Rebuilt on each call with the current square first; the rays are added only when
        // puedeMover(this) passes, so a blocked rook keeps just its own square.
        move.clear();
        Moves mv = new Moves(inv,position);
       
        move.add(mv);
        if (table.puedeMover(this)){
        move.addAll(vertical_arriba(table,true));
        move.addAll(vertical_abajo(table,true));
        move.addAll(horizontal_izquierda(table,true));
        move.addAll(horizontal_derecha(table,true));
        }
    }
}
