/*
 * Bishop piece: both its move list and its attack list come from the four diagonal ray helpers
 * inherited from Piece.
 */
package myclass;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Bishop extends Piece{
    public Bishop(ItemStack item,int position,Inventory inv,List<Moves> move,String name,Inventory other_inventory) {
        super(item, position, inv,move,name,other_inventory);
    }

    public List<PieceAttack> getPiecesAttack(Table t){
        List<Moves> los_moves = new ArrayList<>();
        // The rays are traced with false here and with true in update; the collected squares are
        // then mapped by PieceAttackGet against table t.
        los_moves.addAll(diagonal_abajo_derecha(t,false));
        los_moves.addAll(diagonal_arriba_derecha(t,false));
        los_moves.addAll(diagonal_abajo_izquierda(t,false));
        los_moves.addAll(diagonal_arriba_izquierda(t,false));
        return PieceAttackGet(los_moves,t);
    }
    public void update(Table table) {
        // move is rebuilt on each call and always starts with the bishop's own square, so it is
        // never empty, even when puedeMover blocks every diagonal.
        move.clear();
        Moves mv = new Moves(inv,position);
        move.add(mv);
        if (table.puedeMover(this)){
        move.addAll(diagonal_abajo_derecha(table,true));
        move.addAll(diagonal_arriba_derecha(table,true));
        move.addAll(diagonal_abajo_izquierda(table,true));
        move.addAll(diagonal_arriba_izquierda(table,true));
        }
    }
}
