/*
 * Pawn piece on a board that spans two inventories, inv and other_inventory, where forward is a
 * step of -9 slots. update rebuilds move with the current square, then either the opening pair of
 * steps or a single forward step (remapped into other_inventory on the getWithe() side), plus an
 * en passant diagonal found by horizontal_iz or horizontal_der. getPiecesAttack and getHoleAttack
 * look at the two forward diagonals, occupied and empty respectively. SetPosition keeps the
 * firstMove and puedeComerselaPawn state that update and the opposing pawns read, and
 * CrearEleccion lays out the promotion choices.
 */
package myclass;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Pawn extends Piece{
    
    /**
     * Slot, in this inventory, of the adjacent pawn an en passant move would remove; written by
     * horizontal_iz or horizontal_der when they succeed.
     */
    public int pos_eliminar_pawn2=-1;
    /**
     * With inv_eliminar_pawn, holds where that pawn sits in the other table, taken from the Moves
     * the helper returned; update writes both only when it finds an en passant move.
     */
    public int pos_eliminar_pawn=-1;
    public Inventory inv_eliminar_pawn=null;
    /**
     * Three states: null before the first move, true right after a first move of +27, false after
     * any other move. Opposing pawns read it to decide en passant.
     */
    private Boolean puedeComerselaPawn=null;
    public Boolean getPuedeComerselaPawn(){
        return puedeComerselaPawn;
    }
    public void setPuedeComerselaPawn(Boolean t){
        puedeComerselaPawn=t;
    }
    public Pawn(ItemStack item,int position,Inventory inv,List<Moves> move, String name,Inventory other_inventory) {
        super(item, position, inv,move,name,other_inventory);
    }
    public int getPosTablero(){
        return position;
    }
    /**
     * Either diagonal helper may return null, so only the non-null targets are mapped through
     * PieceAttackGet.
     */
    public List<PieceAttack> getPiecesAttack(Table t){
       
        List<Moves> move_aux = new ArrayList<>();
        Moves aniade= diagonal_l( t);
        Moves aniade2=diagonal_r(t);
       
        if (aniade!=null){
            move_aux.add(aniade);
        }
       
        if (aniade2!=null){
            move_aux.add(aniade2);
        }
      
       
       
       
        return PieceAttackGet(move_aux,t);
    }
    /**
     * Same diagonals as getPiecesAttack but for empty squares, and the raw Moves are returned
     * without PieceAttackGet.
     */
    public List<Moves> getHoleAttack(Table t){
       
        List<Moves> move_aux = new ArrayList<>();
        Moves aniade= diagonal_l2( t);
        Moves aniade2=diagonal_r2(t);
       
        if (aniade!=null){
            move_aux.add(aniade);
        }
       
        if (aniade2!=null){
            move_aux.add(aniade2);
        }
      
       
       
       
        return move_aux;
    }
    private Moves diagonal_l2(Table t){
        int pos = position;
        // -10 is forward-left; slots 9, 18, 27, 36 and 45 (all multiples of 9, so column 0) return
        // null first, so the step cannot wrap into the row above.
        if(pos==27 || pos==18|| pos==9|| pos==36|| pos==45){
            return null;
        }
        // On the getWithe() side a result below 9 crosses into other_inventory at +45: position 12
        // gives 2, then slot 47 there. The other side never crosses and returns null below 9.
        if (inv.equals(t.getWithe().getInventory())){
            pos-=10;
            if (pos<9){
                pos+=45;
                if (other_inventory.getItem(pos)==null){
                    return new Moves(other_inventory,pos);
                }
                
            }
            else if (inv.getItem(pos)==null){
                return new Moves(inv,pos);
            }
        }else{
            pos-=10;
            if (pos<9){
                return null;
            }
            else if (inv.getItem(pos)==null){
                return new Moves(inv,pos);
            }
        }
        
        return null;

    }
    private Moves diagonal_l(Table t){
        int pos = position;
        if(pos==27 || pos==18|| pos==9|| pos==36|| pos==45){
            return null;
        }
        if (inv.equals(t.getWithe().getInventory())){
            pos-=10;
            if (pos<9){
                pos+=45;
                // A square counts as capturable when it holds an item with meta but no custom
                // model data; horizontal_iz applies the same test to find the other side's pieces.
                if (other_inventory.getItem(pos)!=null && other_inventory.getItem(pos).hasItemMeta() && !other_inventory.getItem(pos).getItemMeta().hasCustomModelData()){
                    return new Moves(other_inventory,pos);
                }
                
            }
            else if (inv.getItem(pos)!=null && inv.getItem(pos).hasItemMeta() && !inv.getItem(pos).getItemMeta().hasCustomModelData()){
                return new Moves(inv,pos);
            }
        }else{
            pos-=10;
            if (pos<9){
                return null;
            }
            else if (inv.getItem(pos)!=null && inv.getItem(pos).hasItemMeta() && !inv.getItem(pos).getItemMeta().hasCustomModelData()){
                return new Moves(inv,pos);
            }
        }
        
        return null;

    }
    private Moves diagonal_r2(Table t){
        int pos = position;
        // -8 is forward-right; slots 16, 25, 34, 43 and 52 (16 % 9 == 7, the last column) return
        // null first. Example on the getWithe() side: 14 gives 6, which crosses to slot 51 in
        // other_inventory.
        if(pos==16 || pos==25|| pos==34|| pos==43|| pos==52){
            return null;
        }
        if (inv.equals(t.getWithe().getInventory())){
            pos-=8;
            if (pos<9){
                pos+=45;
                if (other_inventory.getItem(pos)==null){
                    return new Moves(other_inventory,pos);
                }
            }
            else if (inv.getItem(pos)==null){
                    return new Moves(inv,pos);
             }
            
        }else{
            pos-=8;
            if (pos<9){
                return null;
            }
            else if (inv.getItem(pos)==null){
                return new Moves(inv,pos);
            }
        }
        
        return null;

    }
    
    /**
     * Same slot arithmetic as diagonal_r2, but it keeps only capturable items, tested as in
     * diagonal_l.
     */
    private Moves diagonal_r(Table t){
        int pos = position;
        if(pos==16 || pos==25|| pos==34|| pos==43|| pos==52){
            return null;
        }
        if (inv.equals(t.getWithe().getInventory())){
            pos-=8;
            if (pos<9){
                pos+=45;
                if (other_inventory.getItem(pos)!=null&& other_inventory.getItem(pos).hasItemMeta() && !other_inventory.getItem(pos).getItemMeta().hasCustomModelData()){
                    return new Moves(other_inventory,pos);
                }
            }
            else if (inv.getItem(pos)!=null&& inv.getItem(pos).hasItemMeta() && !inv.getItem(pos).getItemMeta().hasCustomModelData()){
                    return new Moves(inv,pos);
             }
            
        }else{
            pos-=8;
            if (pos<9){
                return null;
            }
            else if (inv.getItem(pos)!=null && inv.getItem(pos).hasItemMeta() && !inv.getItem(pos).getItemMeta().hasCustomModelData()){
                return new Moves(inv,pos);
            }
        }
        
        return null;

    }
  
    /**
     * Checks the slot to the left for an item named with "Pawn" that has no custom model data. It
     * maps that slot through PieceAttackGet and looks up the other table's piece by the mapped
     * item's custom model data. A move is returned only if that piece is a pawn and its
     * getPuedeComerselaPawn is true.
     */
    private Moves horizontal_iz(Table t){
        int pos = position;
        // Column-0 slots have no left neighbour.
        if(pos==9 || pos==18|| pos==27|| pos==36|| pos==45){
            return null;
        }
    
        pos--;
        List<Moves> aux_mov_iz = new ArrayList<>();
        if (inv.getItem(pos)!=null && inv.getItem(pos).hasItemMeta() && !inv.getItem(pos).getItemMeta().hasCustomModelData() && inv.getItem(pos).getItemMeta().getDisplayName().contains("Pawn")){
            Moves el_mov=new Moves(inv,pos);
            aux_mov_iz.add(el_mov);
            List<PieceAttack> aux_pie = PieceAttackGet(aux_mov_iz,t);
            ItemStack i_pawn_o= aux_pie.get(0).getInvOtro().getItem(aux_pie.get(0).getPosOtra());
            if (i_pawn_o!=null){
                Boolean aux_comersela=t.getOtherTable().getPiece(i_pawn_o.getItemMeta().getCustomModelData()) instanceof Pawn p_come ? p_come.getPuedeComerselaPawn() : null;
                if (aux_comersela!=null && aux_comersela){
                    
                    // On success the neighbour's slot here is stored, and the returned Moves names
                    // that pawn's square in the other table, not where this pawn lands.
                    pos_eliminar_pawn2=pos;
                    return new Moves(aux_pie.get(0).getInvOtro(),aux_pie.get(0).getPosOtra());
                }
            }
        }
        return null;
    }
    private Moves horizontal_der(Table t){
        int pos = position;
        // Mirror of horizontal_iz with +1; slots 17, 25, 34, 43 and 52 return null.
        if(pos==17 || pos==25|| pos==34|| pos==43|| pos==52){
            return null;
        }
    
        pos++;
        List<Moves> aux_mov_iz = new ArrayList<>();
        if (inv.getItem(pos)!=null && inv.getItem(pos).hasItemMeta() && !inv.getItem(pos).getItemMeta().hasCustomModelData() && inv.getItem(pos).getItemMeta().getDisplayName().contains("Pawn")){
            Moves el_mov=new Moves(inv,pos);
            aux_mov_iz.add(el_mov);
            List<PieceAttack> aux_pie = PieceAttackGet(aux_mov_iz,t);
            ItemStack i_pawn_o= aux_pie.get(0).getInvOtro().getItem(aux_pie.get(0).getPosOtra());
            if (i_pawn_o!=null){
                Piece aux_p_come=t.getOtherTable().getPiece(i_pawn_o.getItemMeta().getCustomModelData());
                // The instanceof pattern gives null for any piece that is not a Pawn, so only
                // pawns can be taken this way.
                Boolean aux_comersela=aux_p_come instanceof Pawn p_come ? p_come.getPuedeComerselaPawn() : null;
                if (aux_comersela!=null && aux_comersela){
                
                    pos_eliminar_pawn2=pos;
                    return new Moves(aux_pie.get(0).getInvOtro(),aux_pie.get(0).getPosOtra());
                }
            }
        }
        return null;
    }
    
    public void update(Table table) {
        // A true en passant flag is reset to false whenever update runs while getCambiarTurno() is
        // false.
        if (puedeComerselaPawn!=null && puedeComerselaPawn&& !table.getCambiarTurno()){
            setPuedeComerselaPawn(false);
        }
       
        // The current square is always the first entry; real targets follow only when
        // table.puedeMover(this) allows.
        move.clear();
        Moves mv = new Moves(inv,position);
        move.add(mv);
        if (table.puedeMover(this)){
        
        
       // While firstMove is false, the pawn gets one step (position-9) and the double step
       // (position+27 in other_inventory), both only while the square ahead is free. The early
       // return skips the sideways check.
       if(!firstMove){
        if (inv.getItem(position-9)==null){
        mv = new Moves(inv,position-9);
        move.add(mv);
        mv = new Moves(other_inventory,position+27);
        move.add(mv); 
        }
        return;
       }
       else{
        // One step forward is -9, added only onto a free square. In the getWithe() inventory the
        // target always goes to other_inventory, and a result below 9 gets +45 (12 becomes 3, then
        // 48). The other side clamps negatives to 0.
        int ps = position-9;
        if (inv.equals(table.getWithe().getInventory()))
        {
            if (ps<9){
                ps+=9;
                ps+=36;
            }
            mv = new Moves(other_inventory,ps);
        }else{
            if (ps<0){
                ps=0;
            }
            mv = new Moves(inv,ps);
        }
        // The emptiness test reads the inventory mv points at after the remap, so on the
        // getWithe() side it checks other_inventory.
        if (mv.getInventory().getItem(ps)==null){
            move.add(mv);
        }
            // Both sides are probed even when only one is used, so pos_eliminar_pawn2 can hold the
            // right-hand slot after the left move is chosen.
            Moves aniade_iz= horizontal_iz( table);
           
            Moves aniade_der= horizontal_der( table);
                  
           
       // Left wins when both qualify. The landing square is position-10 (or -8 on the right) in
       // this inventory, with no crossing: position 30 lands on 20.
       if (aniade_iz!=null){
        pos_eliminar_pawn=aniade_iz.getMoves();
        inv_eliminar_pawn=aniade_iz.getInventory();
        mv = new Moves(inv,position-10);
        move.add(mv);
       }
       else if (aniade_der!=null){
        pos_eliminar_pawn=aniade_der.getMoves();
        inv_eliminar_pawn=aniade_der.getInventory();
        mv = new Moves(inv,position-8);
        move.add(mv);
       }
     }
    }
    }

    /**
     * Returns true when the slot index changes. newInventory is not stored, so position alone is
     * updated.
     */
    @Override
    public Boolean SetPosition(int newPosition,Inventory newInventory){
        Boolean cambio=false;
        if (position!=newPosition){
            cambio=true;
            // Only the first move can set the flag true, and only when it lands on
            // getPosInicial()+27; for a start slot s, any other first target gives false, and a
            // later move turns true into false.
            if (this.puedeComerselaPawn!=null){
                if (this.puedeComerselaPawn){
                    this.puedeComerselaPawn=false;
                }
            }else{
                if (newPosition==this.getPosInicial()+27){
                    this.puedeComerselaPawn=true;
                }else{
                    this.puedeComerselaPawn=false;
                }
            }
            // From here on update takes the single-step branch instead of the opening pair.
            if (!firstMove){
               firstMove=true;
            }
        }
        position=newPosition;
        return cambio;
    }
    /**
     * Offers promotion: unless the table flags an illegal move, it writes Queen, Rook, Knight and
     * Bishop items, each named with the colour prefix and given its own custom model data, into
     * slots 0 to 3 of the player's open top inventory, overwriting them, and then stores pos in
     * t.eligiendo.
     */
    public void CrearEleccion(Player player,int pos,Material i_rook,Material i_queen,Material i_knight,Material i_bishop,ChatColor color,Table t){
        if (t.getMovioIlegal()){
            return;
        }
        Inventory inv_player =player.getOpenInventory().getTopInventory(); 
        ItemStack item = new ItemStack(i_queen, 1);
        ItemMeta meta = item.getItemMeta();
                meta.setDisplayName(color+"Queen");
                meta.setCustomModelData(1001);
                item.setItemMeta(meta);
        inv_player.setItem(0, item);
        player.updateInventory();
        item = new ItemStack(i_rook, 1);
               meta = item.getItemMeta();
                meta.setDisplayName(color+"Rook");
                meta.setCustomModelData(1002);
                item.setItemMeta(meta);
        inv_player.setItem(1, item);
        player.updateInventory();
        item = new ItemStack(i_knight, 1);
               meta = item.getItemMeta();
                    meta.setDisplayName(color+"Knight");
                    meta.setCustomModelData(1003);
                    item.setItemMeta(meta);
        inv_player.setItem(2, item);
        player.updateInventory();
        item = new ItemStack(i_bishop, 1);
               meta = item.getItemMeta();
               meta.setDisplayName(color+"Bishop");
               meta.setCustomModelData(1004);
               item.setItemMeta(meta);
        inv_player.setItem(3, item);
        player.updateInventory();
        t.eligiendo=pos;
      
    }

  
}
