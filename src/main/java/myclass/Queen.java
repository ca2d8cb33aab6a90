/*
 * Queen piece: combines the four straight and four diagonal ray helpers inherited from Piece, so
 * its squares cover both the rook's and the bishop's directions.
 */
package myclass;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Queen extends Piece{
    public Queen(ItemStack item,int position,Inventory inv,List<Moves> move,String name,Inventory other_inventory) {
        super(item, position, inv,move,name,other_inventory);
    }
    public List<PieceAttack> getPiecesAttack(Table t){
        // All eight rays are traced with false for the attack scan, in the same order as update,
        // and the squares gathered are mapped by PieceAttackGet against table t.
        List<Moves> los_moves = new ArrayList<>();
        los_moves.addAll(vertical_arriba(t,false));
        los_moves.addAll(vertical_abajo(t,false));
        los_moves.addAll(horizontal_izquierda(t,false));
        los_moves.addAll(horizontal_derecha(t,false));
        los_moves.addAll(diagonal_abajo_derecha(t,false));
        los_moves.addAll(diagonal_arriba_derecha(t,false));
        los_moves.addAll(diagonal_abajo_izquierda(t,false));
        los_moves.addAll(diagonal_arriba_izquierda(t,false));
        
        return PieceAttackGet(los_moves,t);
    }
    public void update(Table table) {
        // move is cleared and seeded with the current square on each call, so its first entry is
        // never a real target; the eight rays are appended only when puedeMover(this) allows.
        move.clear();
        Moves mv = new Moves(inv,position);
        move.add(mv);
        if (table.puedeMover(this)){
            move.addAll(vertical_arriba(table,true));
            move.addAll(vertical_abajo(table,true));
            move.addAll(horizontal_izquierda(table,true));
            move.addAll(horizontal_derecha(table,true));
            move.addAll(diagonal_abajo_derecha(table,true));
            move.addAll(diagonal_arriba_derecha(table,true));
            move.addAll(diagonal_abajo_izquierda(table,true));
            move.addAll(diagonal_arriba_izquierda(table,true));
        }
    }
}
