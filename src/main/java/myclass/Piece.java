/*
 * Keeps the state of one piece on a chess-style 8×8 board laid across two Bukkit inventories, and
 * works out which slots it can reach. The white inventory holds ranks 3, 2 and 1 in rows 9-16,
 * 18-25 and 27-34. The other inventory holds ranks 8 down to 4 in rows 9-16 through 45-52, and
 * column 8 of every row is off the board. Subclasses build move lists from the protected ray
 * walkers or the two jump tables, each of which asks the Table about every slot.
 * SolucionErroresMoves trims off-board slots, and PieceAttackGet turns moves onto occupied slots
 * into PieceAttack records.
 */
package myclass;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Abstract base for piece types. The Table and subclasses read and write its mutable fields
 * through the setters below, and the protected move generators read position, inv, other_inventory
 * and type on every call. Cloneable lets callers take a copy with clone().
 */
public abstract class Piece implements Cloneable {
    /**
     * The item that represents this piece; it stays null until the constructor stores its
     * argument, and setItem replaces it. PieceAttackGet reads other pieces' items straight from
     * the inventories, not from this field.
     */
    protected ItemStack item = null;    
    /**
     * Slot index inside inv. Board rows start at 9, 18, 27, 36 and 45 with 8 usable columns each,
     * so slot 12 is row 1, column 3, and slots 17, 26, 35, 44 and 53 are the unused column 8.
     */
    protected int position;    
    /**
     * Inventory that holds the piece now. Every geometry branch compares it with the white
     * inventory, so it decides whether the three-row or the five-row layout applies to the whole
     * walk.
     */
    protected Inventory inv;  
    /**
     * Inventory that the rays and jump tables switch to when a move crosses the seam between the
     * two halves of the board. It is set by the constructor or by setOtherInventory.
     */
    protected Inventory other_inventory;  
    /**
     * The constructor and setListMoves store the given list itself, and getListMoves hands out
     * that same object, so a change made through any of them is seen by all holders.
     */
    protected List<Moves> move = new ArrayList<>(); 
    /**
     * Forwarded to Table.puedoMoverPosition2 by every ray walker; it stays null until setType or
     * setBoth runs.
     */
    protected String type;
    /**
     * Stays -1 until setId or setBoth assigns a value.
     */
    protected int id = -1;
    /**
     * Records that the piece has left its slot. It starts false, SetPosition sets it to true on
     * any real change, and the no-argument setFirstMove clears it only when position is back at
     * pos_inicio.
     */
    protected Boolean firstMove = false;    
    /**
     * Starting slot, fixed by the constructor; no method here changes it afterwards.
     */
    private int pos_inicio;  
    /**
     * Previous slot. It starts equal to the starting slot and is then written only by
     * setPosBefore.
     */
    private int posBefore = -1;  
    /**
     * Previous inventory. It is null until setInventoryBefore is called, so getInvBefore can
     * return null.
     */
    private Inventory invBefore = null;      
    /**
     * Counter kept for callers. It starts at 0, and this class only stores and returns it.
     */
    private int cont_movimiento_pieza = 0;
    /**
     * Name passed to the constructor and returned by getNamePiece; nothing in this class reads it
     * otherwise.
     */
    protected String namePiece;
    
    
   
    public abstract void update(Table t);
    /**
     * Implementations can build their result with PieceAttackGet, which returns null rather than
     * an empty list when nothing is hit.
     */
    public abstract List<PieceAttack> getPiecesAttack(Table t);     
            
    @Override
    public Object clone() throws CloneNotSupportedException{
        return super.clone();
    }    
        
    /**
     * Package-private. position, posBefore and pos_inicio all start at p, while firstMove starts
     * false, id starts at -1 and invBefore stays null. The list m is kept by reference, not
     * copied.
     */
    Piece(ItemStack i, int p, Inventory in, List<Moves> m, String namePi, Inventory other) {
        position = p;  
        posBefore = p;      
        item = i;
        inv = in;
        move = m;   
        other_inventory = other;
        namePiece = namePi; 
        pos_inicio = position;      
    }

    /**
     * Returns the live list, not a copy; removing from it changes the piece's own moves.
     */
    public List<Moves> getListMoves(){
        return move;
    }
    public String getNamePiece(){
        return namePiece;
    }

    public int getContMovimientoPieza(){
        return cont_movimiento_pieza;
    }

    /**
     * Any value is stored as given, zero and negative included; nothing checks it.
     */
    public void setContMovimientoPieza(int m){
        cont_movimiento_pieza = m;
    }    
    
    public Inventory getInvBefore(){
        return invBefore;
    }
    
    /**
     * Changes where cross-board moves are recorded. It takes effect on the next ray walk or
     * jump-table call; Moves objects already built keep the inventory they were created with.
     */
    public void setOtherInventory(Inventory i){
        other_inventory = i;
    }
    
    /**
     * Replaces the list reference without copying, so the piece and the caller share the new list
     * afterwards.
     */
    public void setListMoves(List<Moves> m){
        move = m;
    }
    
    public ItemStack getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }
    
    public Inventory getInventory(){
        return inv;
    }
                
    public void setPosBefore(int p){
        posBefore = p;
    }
    
    /**
     * Replaces only inv; position, posBefore and firstMove are left as they are, and SetPosition
     * is the method that updates the slot and firstMove.
     */
    public void setInventory(Inventory ne){
        inv = ne;
    }
    
    /**
     * Only stores the value; nothing in this class reads invBefore except getInvBefore.
     */
    public void setInventoryBefore(Inventory n){
        invBefore = n;
    }
    
    /**
     * The base version accepts every request and changes no state; subclasses may override it with
     * their own rules.
     */
    public Boolean move(Table t, int p){
        return true;
    }
    
    /**
     * Sets the flag directly, without the start-slot test of the no-argument overload; passing
     * null leaves a null Boolean that the other overload would unbox.
     */
    public void setFirstMove(Boolean t){
        firstMove = t;
    }
    
    /**
     * Clears firstMove only when the slot number equals the starting slot; the inventory is not
     * compared, and otherwise nothing changes.
     */
    public void setFirstMove(){
        if(position == pos_inicio)
            firstMove = false;
    }
    
    /**
     * Moves the piece to slot p and reports whether anything changed. A change means a different
     * slot or an inventory that does not equal inv. For example, a piece at 12 in inv called with
     * 12 and inv returns false and leaves firstMove as it was; called with 13 it returns true and
     * sets firstMove.
     */
    public Boolean SetPosition(int p, Inventory inv_param) {
        Boolean cambio = false;
        // inv.equals(inv_param) runs before any field is written, so the comparison is against the
        // inventory the piece held before this call.
        if(position != p || !inv.equals(inv_param)){
            cambio = true;
            // Once it is true, firstMove stays true here; only the setFirstMove overloads clear
            // it.
            if(!firstMove)
                firstMove = true;
        }
        // position is written on every call, even when unchanged, but inv is not; setInventory is
        // the separate call that changes the inventory.
        position = p;  
        return cambio;
    }

    public int getPosBefore(){
        return posBefore;
    }
            
    public int getPosInicial(){
        return pos_inicio;
    }
    
    
    /**
     * Sets id and type together; type is what every puedoMoverPosition2 call in the ray walkers
     * receives.
     */
    public void setBoth(int i, String t){
        id = i;
        type = t;        
    }
    
    public void setId(int i){
        id = i;        
    }
    
    public void setType(String t){
        type = t;        
    }
    
    public int getId(){
        return id;
    }
    
    public String getType(){
        return type;
    }
    
    public void setItem(ItemStack m){
        item = m;
    }
    
    /**
     * Maps a slot to the board rank of its row, choosing the layout by inv rather than by any
     * inventory of the slot. In the white inventory, rows 1, 2 and 3 give ranks 3, 2 and 1;
     * elsewhere, rows 1 to 5 give ranks 8 down to 4. White slot 30 returns 1, and slot 48
     * elsewhere returns 4. Row 0, column 8 and any other slot fall through every case and return
     * 0.
     */
    private int posicion_tabla_vertical(int post, Table t){
        int pos = 0;
        if (inv.equals(t.getWithe().getInventory())){                        
            switch(post){
                case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 16: 
                    pos = 3;                    
                    break;
                case 18: case 19: case 20: case 21: case 22: case 23: case 24: case 25: 
                    pos = 2;                    
                    break;
                case 27: case 28: case 29: case 30: case 31: case 32: case 33: case 34: 
                    pos = 1;                    
                    break;
            }
            
        } else {                                
            // Rows 4 and 5 exist only in the five-row half, so they have cases here and none in
            // the white branch.
            switch(post){                
                case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 16: 
                    pos = 8;                    
                    break;
                case 18: case 19: case 20: case 21: case 22: case 23: case 24: case 25: 
                    pos = 7;                    
                    break;
                case 27: case 28: case 29: case 30: case 31: case 32: case 33: case 34: 
                    pos = 6;                    
                    break;
                case 36: case 37: case 38: case 39: case 40: case 41: case 42: case 43: 
                    pos = 5;                    
                    break;
                case 45: case 46: case 47: case 48: case 49: case 50: case 51: case 52: 
                    pos = 4;                    
                    break;
            }
        }  
        return pos;
    }
    
    /**
     * Filters the given list in place and returns it. A move recorded in the white inventory
     * survives only at slots 9-34, and any other move only at 9-52; column 8 is dropped in both.
     * For example, white 35 and other 44 are both removed, while other 43 is kept. A null list
     * throws NullPointerException at sol.size().
     */
    public List<Moves> SolucionErroresMoves(List<Moves> sol, Table t){
        // Walking from the end keeps the indices valid: removing index i shifts only later
        // elements, and those have already been checked.
        for (int i = sol.size() - 1; i >= 0; i--){
            if(t.getWithe().getInventory().equals(sol.get(i).getInventory())){
                if (sol.get(i).getMoves() > 34) {
                    sol.remove(i);
                    
                } else if(sol.get(i).getMoves() < 9) {
                    sol.remove(i);
                      
                } else if (sol.get(i).getMoves() == 17 || sol.get(i).getMoves() == 26){                 
                    sol.remove(i);            
               }
            } else{
                if (sol.get(i).getMoves() > 52) {
                    sol.remove(i);                    
                } else if(sol.get(i).getMoves() < 9) {
                    sol.remove(i);                      
                } else if (sol.get(i).getMoves() == 17 || sol.get(i).getMoves() == 26 || sol.get(i).getMoves() == 35 || sol.get(i).getMoves() == 44){ 
                    sol.remove(i);            
                }
            }
        }

        // The caller gets back the same list object it passed in, now shortened.
        return sol;
    }    

    /**
     * For each move whose target slot holds an item with ItemMeta but no custom model data, builds
     * a PieceAttack that pairs that slot with a mirrored slot in one of Black's inventories. The
     * branches below compute the mirrored slot, and Table.calculadordelapos then processes it
     * before it is stored. Moves onto empty slots, or onto items without that meta profile, add
     * nothing.
     */
    public List<PieceAttack> PieceAttackGet(List<Moves> move_aux, Table t){
        List<PieceAttack> lista = new ArrayList<PieceAttack>();
        for (int i = 0; i < move_aux.size(); i++){            
            // Bukkit's Inventory.getItem returns null for an empty slot, so this test skips empty
            // targets before ItemMeta is read.
            if(move_aux.get(i).getInventory().getItem(move_aux.get(i).getMoves()) != null){
                ItemStack l = move_aux.get(i).getInventory().getItem(move_aux.get(i).getMoves());
                // An item with custom model data is passed over, and so is an item with no meta at
                // all, because hasItemMeta is false; only meta without custom model data produces
                // an entry.
                if(l.hasItemMeta() && !l.getItemMeta().hasCustomModelData()){
                    Inventory principal = move_aux.get(i).getInventory();
                    int pos_actual = move_aux.get(i).getMoves();
                    // otra_pos starts equal to pos_actual, so any row not remapped below keeps its
                    // slot number.
                    int otra_pos = pos_actual;
                    Inventory otro;
                    // A target in the white inventory maps into Black's open top inventory by
                    // swapping rows 1 and 3 and keeping row 2: slot 12 becomes 30, slot 30 becomes
                    // 12 and slot 21 stays 21.
                    if (move_aux.get(i).getInventory().equals(t.getWithe().getInventory())){
                        otro = t.getBlack().getOpenInventory().getTopInventory();                                                
                        if (pos_actual >= 9 && pos_actual <= 16) {
                            otra_pos = pos_actual + 18;                            
                        } else if (pos_actual >= 27 && pos_actual <= 34) {
                            otra_pos = pos_actual - 18;                            
                        } else {
                            otra_pos = pos_actual;       
                        }                        
                    } else {         
                        // A target in any other inventory swaps rows 4 and 5 within Black's open
                        // top inventory, so 47 becomes 38 and 38 becomes 47.
                        if (pos_actual >= 45 && pos_actual <= 52) {
                            otra_pos -= 9;
                            otro = t.getBlack().getOpenInventory().getTopInventory();
                        } else if (pos_actual >= 36 && pos_actual <= 43) {
                            otra_pos +=  9;
                            otro = t.getBlack().getOpenInventory().getTopInventory();
                        } else if (pos_actual >= 27 && pos_actual <= 34) {
                            // Rows 3 and 1 swap into Black's own inventory instead: 28 becomes 10
                            // and 10 becomes 28.
                            otra_pos -= 18;
                            otro = t.getBlack().getInventory();     
                        } else if (pos_actual >= 9 && pos_actual <= 16) {  
                            otra_pos += 18;
                            otro = t.getBlack().getInventory();                         
                        } else{
                            // Row 2, and any slot outside the listed rows, keeps its number and is
                            // paired with Black's own inventory.
                            otro = t.getBlack().getInventory(); 
                        }                                                        
                    }
                // The mirrored slot passes through the Table's calculadordelapos before it is
                // stored, while pos_actual is stored unchanged.
                otra_pos = t.calculadordelapos(otra_pos);                                    
                // The argument order is own slot, mirrored slot, the move's inventory, the
                // mirrored inventory, then the item found there.
                PieceAttack p = new PieceAttack(pos_actual, otra_pos, principal, otro, l);            
                lista.add(p);
              }
            }            
        }
        // An empty result comes back as null, so callers have to handle null rather than test
        // isEmpty.
        if(lista.isEmpty())
            return null;
        return lista;        
    }
    
    /**
     * Walks straight up one row (-9) per step and returns the slots it collects. With activado
     * true, each slot that puedoMoverPosition2 accepts is added, and the first refusal ends the
     * walk. With activado false, accepted empty slots are passed over, an accepted occupied slot
     * ends the walk without being added, and a refused slot ends it as the single slot added. That
     * mode therefore returns at most one entry.
     */
    protected List<Moves> vertical_arriba(Table t, Boolean activado){
        List<Moves> lista = new ArrayList<Moves>();
        Moves mv;
        Boolean acabo = false;        
        // The step budget starts at the piece's rank, so under cont < 9 a piece on rank r gets at
        // most 9 - r steps. A rank 3 slot gets 6 steps, and a slot whose rank maps to 0 gets 9.
        int cont = posicion_tabla_vertical(position, t);        
        int pos = position;        
        Inventory inv_aux = inv;        
        
        while(!acabo && cont < 9){             
            pos -= 9;                           
            if (inv.equals(t.getWithe().getInventory())){
                // In the white inventory, stepping above row 1 crosses into other_inventory: +9
                // undoes the step and +36 moves to row 5 in the same column, so slot 12 steps to 3
                // and lands on 48. The test reads inv, not inv_aux, so it applies on every step of
                // a walk that started in the white half.
                if(pos < 9){                        
                    inv_aux = other_inventory;                
                    pos += 9;                                      
                    pos += 36;                                    
                }                      
            } else {                  
                // In the five-row half, row 1 is rank 8, so there is no higher slot and -1 marks
                // the end.
                if(pos < 9){  
                    pos = -1;  
                }                        
            }      
            // The -1 sentinel short-circuits before the Table is asked, so puedoMoverPosition2 is
            // never called with it; activado is forwarded unchanged.
            if(pos != -1 && t.puedoMoverPosition2(pos, inv_aux, type, activado)){
                // acabo is false here because the loop condition has just tested it, so this
                // branch runs exactly when activado is true, and the else-if below runs only when
                // activado is false.
                if(!acabo && activado){                                       
                    mv = new Moves(inv_aux, pos);                    
                    lista.add(mv);
                } else if(inv_aux.getItem(pos) != null){
                    acabo = true;
                }       
                            
            }else{
                // A refusal by the Table or the -1 sentinel ends the walk in both modes; only a
                // refused real slot is reported, and only when activado is false.
                acabo = true;
                if(!activado && pos != -1){
                    mv = new Moves(inv_aux, pos);                    
                    lista.add(mv);
                }
            }                 
            // cont counts every step, including the crossing step, so the crossing uses up one
            // unit of the budget.
            cont++;                
        }
        return lista;
    }
    
    /**
     * Walks straight down (+9 per step) with the same accept and stop rules as vertical_arriba,
     * but the budget starts at 0 regardless of rank, allowing up to 9 steps.
     */
    protected List<Moves> vertical_abajo(Table t, Boolean activado) {
        List<Moves> lista = new ArrayList<Moves>();
        Moves mv;
        Boolean acabo = false;        
        
        int pos = position;
        Inventory inv_aux = inv;        
        int cont = 0;
        while(!acabo && cont < 9){
            pos += 9;
            // In the white inventory, row 3 (27-34) is rank 1, the bottom of the board, so going
            // past slot 34 ends the walk.
            if (inv.equals(t.getWithe().getInventory())){
                if(pos > 34)
                    pos = -1;   
            } else {       
                if(pos > 52){ // continues in the other inventory
                    // The net -45 puts the walk in row 1 of other_inventory in the same column:
                    // slot 48 steps to 57 and lands on 12.
                    pos -= 9;
                    pos -= 36;
                    inv_aux = other_inventory;
                } 
            }    
            if(pos != -1 && t.puedoMoverPosition2(pos, inv_aux, type, activado)){
                if(!acabo && activado){
                    mv = new Moves(inv_aux, pos);
                    lista.add(mv);
                } else if(inv_aux.getItem(pos) != null)
                    acabo = true;
                   
            } else {
                acabo = true; 
                if(!activado && pos != -1){
                    mv = new Moves(inv_aux, pos);
                    lista.add(mv);
                }                   
            }
            cont++;  
        }             
        return lista;
    }

    /**
     * Walks left one slot per step and stays in inv, using the vertical_arriba accept and stop
     * rules. From slot 12 it tries 11, 10 and 9, then stops at 8, which lies above the first board
     * row.
     */
    protected List<Moves> horizontal_izquierda(Table t, Boolean activado) {
        List<Moves> lista = new ArrayList<Moves>();
        Moves mv;
        Boolean acabo = false;        
        
        int pos = position;
        Inventory inv_aux = inv;        
        int cont = 0;
        while(!acabo && cont < 9){
            pos--;
            // A start in column 0 (9, 18, 27, 36, 45) has nothing to its left, so the first step
            // is already the sentinel and the list stays empty in both modes.
            if (position == 9 || position == 18 || position == 27 || position == 36 || position == 45){
                pos = -1;                
            }            
            // One more step left from column 0 lands on column 8 of the row above (18 - 1 = 17),
            // so those slots, and anything below 9, end the walk.
            if (pos != -1 && (pos == 26 || pos == 17 || pos == 35 || pos == 44 || pos < 9)){
                pos = -1;                
            }
            if(pos != -1 && t.puedoMoverPosition2(pos, inv_aux, type, activado)){
                if(!acabo && activado){
                    mv = new Moves(inv_aux, pos);
                    lista.add(mv);
                } else if(inv_aux.getItem(pos) != null)
                    acabo = true;
                   
            } else {
                acabo = true; 
                if(!activado && pos != -1){
                    mv = new Moves(inv_aux, pos);
                    lista.add(mv);
                }                   
            }
            cont++;  
        }             
        return lista;
    }

    /**
     * Walks right one slot per step and stays in inv, with the same rules mirrored: from 13 it
     * tries 14, 15 and 16 and stops at 17.
     */
    protected List<Moves> horizontal_derecha(Table t, Boolean activado) {
        List<Moves> lista = new ArrayList<Moves>();
        Moves mv;
        Boolean acabo = false;        
        
        int pos = position;
        Inventory inv_aux = inv;        
        int cont = 0;
        while(!acabo && cont < 9){
            pos++;
            // Column 7 starts (16, 25, 34, 43, 52) have no slot to the right, so they yield an
            // empty list.
            if (position == 16 || position == 25 || position == 34 || position == 43 || position == 52){
                pos = -1;                
            }
            
            // Column 8 is off the board in every row; 53 is listed for row 5.
            if (pos != -1 && (pos == 26 || pos == 17 || pos == 35 || pos == 44 || pos == 53)){
                pos = -1;                
            }
            if(pos != -1 && t.puedoMoverPosition2(pos, inv_aux, type, activado)){
                if(!acabo && activado){
                    mv = new Moves(inv_aux, pos);
                    lista.add(mv);
                } else if(inv_aux.getItem(pos) != null)
                    acabo = true;
                   
            } else {
                acabo = true; 
                if(!activado && pos != -1){
                    mv = new Moves(inv_aux, pos);
                    lista.add(mv);
                }                   
            }
            cont++;  
        }             
        return lista;
    }

    /**
     * Walks diagonally up and right (-8 per step: one row up, one column right) with the
     * vertical_arriba accept and stop rules. It can cross into other_inventory once, when it
     * leaves row 1.
     */
    protected List<Moves> diagonal_arriba_derecha(Table t, Boolean activado) {        
        List<Moves> lista = new ArrayList<Moves>();
        Moves mv;
        Boolean acabo = false;
        
        int pos = position;        
        Inventory inv_aux = inv;
        int cont = 0;       
        while(!acabo && cont < 9){            
            pos -= 8;
            
            // Column 7 starts produce nothing. The test reads position, not pos, so it only
            // matters for the starting slot even though it runs on every step.
            if(position == 16 || position == 25 || position == 34 || position == 43 || position == 52){
                pos = -1;                
            }
            
            if(pos != -1 && (pos == 26 || pos == 17 || pos == 35 || pos == 44 || pos == 53)){
                pos = -1;                
            }
            
             // Leaving row 1 crosses at most once. If inv_aux is not yet other_inventory, +8
             // undoes the step and +37 lands in row 5 one column right, so 12 steps to 4 and lands
             // on 49. If the walk is already in other_inventory, leaving row 1 ends it.
             if(pos != -1 && pos < 9){                        
                if(!inv_aux.equals(other_inventory)){                    
                    inv_aux = other_inventory;                    
                    pos += 8;
                    pos += 37;
                    // After the crossing, a landing in column 8 still ends the walk.
                    if(pos == 26 || pos == 17 || pos == 35 || pos == 44 || pos == 53){
                        pos = -1;                
                    }
                }else{
                    pos = -1;
                }
            }                      
            
            // A piece whose inv is White's open top inventory and that starts in row 1 gets no
            // up-right slots: every step is forced to the sentinel. This test uses
            // getOpenInventory().getTopInventory(), not the getInventory() used by the other
            // branches.
            if(inv.equals(t.getWithe().getOpenInventory().getTopInventory()) && position >= 9 && position <= 16){ 
                pos = -1; 
            }
                                                        
            if(pos != -1 && t.puedoMoverPosition2(pos, inv_aux, type, activado)){              
                if(!acabo && activado){
                    mv = new Moves(inv_aux, pos);
                    lista.add(mv);
                } else if(inv_aux.getItem(pos) != null)
                    acabo = true;
            } else {
                acabo = true; 
                if(!activado && pos != -1){
                    mv = new Moves(inv_aux, pos);
                    lista.add(mv);
                }                   
            }
            
            cont++;    
        }             
        return lista;
    }

    /**
     * Walks diagonally down and right (+10: one row down, one column right) with the shared accept
     * and stop rules. In the five-row half it crosses into other_inventory when it passes row 5.
     */
    protected List<Moves> diagonal_abajo_derecha(Table t, Boolean activado) {
        List<Moves> lista = new ArrayList<Moves>();
        Moves mv;
        Boolean acabo = false;        
        
        int pos = position;
        Inventory inv_aux = inv;        
        int cont = 0;
        while(!acabo && cont < 9){
            pos += 10;
            
            if(position == 16 || position == 25 || position == 34 || position == 43 || position == 52){
                pos = -1;                
            }
            
            if(pos != -1 && (pos == 26 || pos == 17 || pos == 35 || pos == 44 || pos == 53)){
                pos = -1;                
            }
            // In the white inventory, row 3 is the bottom rank, so going past slot 34 ends the
            // walk without any crossing.
            if (inv.equals(t.getWithe().getInventory())){
                
                if(pos > 34)                    
                    pos = -1;     
                
            } else {                
                // The net -45 lands in row 1 of other_inventory one column right of the previous
                // slot: slot 49 steps to 59 and lands on 14.
                if(pos > 52){
                    inv_aux = other_inventory;
                    pos -= 10;    
                    pos -= 35;                   
                }
                
                // This test uses inv_aux, so it covers slots reached after the crossing: once the
                // walk is in the white inventory, going below slot 34 ends it.
                if(inv_aux.equals(t.getWithe().getInventory())){
                    if(pos > 34)                    
                        pos = -1; 
                }
                // Column 8 slots 26 and 35 are checked again here because the crossing may have
                // moved pos after the earlier column test.
                if(pos == 26 || pos == 35){
                    pos = -1;          
                }
            }
            
            if(pos != -1 && t.puedoMoverPosition2(pos, inv_aux, type, activado)){
                if(!acabo && activado){
                    mv = new Moves(inv_aux, pos);
                    lista.add(mv);
                } else if(inv_aux.getItem(pos) != null)
                    acabo = true;
                    
            } else {
                acabo = true; 
                if(!activado && pos != -1){
                    mv = new Moves(inv_aux, pos);
                    lista.add(mv);
                }                   
            }       
             
            cont++;      
        }             
        return lista;
    }

    /**
     * Walks diagonally up and left (-10: one row up, one column left) with the shared rules. From
     * the white inventory it crosses into other_inventory after row 1; from the five-row half it
     * stops there.
     */
    protected List<Moves> diagonal_arriba_izquierda(Table t, Boolean activado) {
        List<Moves> lista = new ArrayList<Moves>();
        Moves mv;
        Boolean acabo = false; 
        
    
        int pos = position;
        Inventory inv_aux = inv;        
        int cont = 0;
        while(!acabo && cont < 9){            
            pos -= 10;
            
            // Column 0 starts (9, 18, 27, 36, 45) have no slot up and to the left, so the list
            // stays empty.
            if(position == 9 || position == 45 || position == 36 || position == 18 || position == 27){
                pos = -1;                
            }
            
            // A -10 step from column 0 lands on column 8 two rows up (27 - 10 = 17), so those
            // slots end the walk.
            if(pos == 17 || pos == 26 || pos == 35 || pos == 44 || pos == 53){
                pos = -1;                
            }
            
            if (inv.equals(t.getWithe().getInventory())){
                // In the white half the walk crosses after row 1: +10 undoes the step and +35
                // lands in row 5 of other_inventory one column left, so 12 steps to 2 and lands on
                // 47.
                if(pos != -1 && pos < 9){                        
                    pos += 10;
                    pos += 35;
                    inv_aux = other_inventory;                
                }    
               
                // Before the crossing, a white-half slot above 32 ends the walk; once inv_aux is
                // other_inventory, this test no longer applies.
                if(pos > 32 && !inv_aux.equals(other_inventory))                    
                    pos = -1;                                  
            } else {               
                // In the five-row half, row 1 is rank 8, so leaving it ends the walk.
                if(pos < 9){                        
                        pos = -1;                
                }
                if (pos == 17 || pos == 26 || pos == 35 || pos == 44 || pos == 53){
                        pos = -1;                
                    }
            }  
                       
            if(pos != -1 && t.puedoMoverPosition2(pos, inv_aux, type, activado)){
                if(!acabo && activado){
                    mv = new Moves(inv_aux, pos);
                    lista.add(mv);
                } else if(inv_aux.getItem(pos) != null)
                    acabo = true;
                    
            } else {
                acabo = true;   
                if(!activado && pos != -1){
                    mv = new Moves(inv_aux, pos);
                    lista.add(mv);
                }              
            }
            cont++;                     
        }             
        return lista;
    }

    /**
     * Walks diagonally down and left (+8: one row down, one column left) with the shared rules. It
     * crosses from the five-row half into other_inventory below row 5.
     */
    protected List<Moves> diagonal_abajo_izquierda(Table t, Boolean activado) {
        List<Moves> lista = new ArrayList<Moves>();
        Moves mv;        
        Boolean acabo = false; 
       
        int pos = position;
        Inventory inv_aux = inv;        
        int cont = 0;
        while(!acabo && cont < 9){            
            pos += 8;
            
            // Column 0 starts have no slot down and to the left, so the list stays empty.
            if(position == 9 || position == 45 || position == 36 || position == 18 || position == 27){
                pos = -1;                
            }
                       
            // The bound is chosen by the piece's own inventory; for a white-inventory piece, slot
            // 34 is the last square, and the column 8 slots end the walk.
            if (inv.equals(t.getWithe().getInventory())){
                
                if(pos > 34 || pos == 17 || pos == 26){                        
                    pos = -1;                
                }    
                
             } else {                  
                 // The net -45 lands in row 1 of other_inventory one column left: slot 47 steps to
                 // 55 and lands on 10.
                 if(pos > 52){
                    pos -= 8;   
                    pos -= 37;     
                    inv_aux = other_inventory;                 
                }    
                
                // This test uses inv_aux, so a walk that has crossed into the white inventory ends
                // below its row 3, past slot 34.
                if(inv_aux.equals(t.getWithe().getInventory()) && pos > 34){
                            pos = -1;
                        }
                        
                // A +8 step from column 0 lands on column 8 of the same row (18 + 8 = 26), so
                // column 8 slots of rows 1-3 end the walk here.
                if (pos == 17 || pos == 26 || pos == 35){
                        pos = -1;                
                } 
                               
            }                 
            if(pos != -1 && t.puedoMoverPosition2(pos, inv_aux, type, activado)){
                if(!acabo && activado){
                    mv = new Moves(inv_aux, pos);
                    lista.add(mv);
                } else if(inv_aux.getItem(pos) != null)
                    acabo = true;
                                   
            } else {
                acabo = true;  
                if(!activado && pos != -1){
                    mv = new Moves(inv_aux, pos);
                    lista.add(mv);
                }               
            }            
            cont++;     
        }             
        return lista;
    }
    
    /**
     * Has the same effect as setInventory: it only replaces inv.
     */
    public void setInventorySafe(Inventory invBefore2) {
        inv = invBefore2;
    }

    /**
     * Jump-move table for a piece in the five-row half. For slot pos it lists the slots two rows
     * and one column, or one row and two columns, away, and adds each one that
     * Table.puedoMoverPosition accepts. Targets inside rows 1-5 are recorded in inv; jumps past
     * row 5 land in rows 1-2 of other_inventory. The check receives only the slot number and this
     * piece, while the Moves carries the inventory.
     */
    protected List<Moves> possibleCaseInv(Table t, int pos){
        List<Moves> mv = new ArrayList<Moves>();
        // m starts as a move to the current slot, but it is always replaced before being added, so
        // that starting value never reaches the list.
        Moves m = new Moves(inv, position);            
            // The switch uses the pos argument, not the position field; a slot with no case, such
            // as row 0 or column 8, returns an empty list.
            switch(pos){
                // Slot 9 is row 1, column 0. Its on-board jumps are 20 (one row down, two columns
                // right) and 28 (two rows down, one column right); every other jump would leave
                // the left edge or go above row 1.
                case 9:
                    if(t.puedoMoverPosition(20, this)){
                        m = new Moves(inv, 20);
                        mv.add(m);  
                    }
                    if(t.puedoMoverPosition(28, this)){
                        m = new Moves(inv, 28);
                        mv.add(m);  
                    }                    

                break;
                case 10:
                    if(t.puedoMoverPosition(21, this)){
                        m = new Moves(inv, 21);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(27, this)){
                        m = new Moves(inv, 27);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(29, this)){
                        m = new Moves(inv, 29);
                        mv.add(m);  
                    }                    
                break;
                case 11:
                    if(t.puedoMoverPosition(18, this)){
                        m = new Moves(inv, 18);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(22, this)){
                        m = new Moves(inv, 22);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(28, this)){
                        m = new Moves(inv, 28);
                        mv.add(m);  
                    }   

                    if(t.puedoMoverPosition(30, this)){
                        m = new Moves(inv, 30);
                        mv.add(m);  
                    } 
                break;

                case 12:
                    if(t.puedoMoverPosition(19, this)){
                        m = new Moves(inv, 19);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(23, this)){
                        m = new Moves(inv, 23);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(29, this)){
                        m = new Moves(inv, 29);
                        mv.add(m);  
                    }                    
                    if(t.puedoMoverPosition(31, this)){
                        m = new Moves(inv, 31);
                        mv.add(m);  
                    } 
                break;

                case 13:
                    if(t.puedoMoverPosition(20, this)){
                        m = new Moves(inv, 20);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(30, this)){
                        m = new Moves(inv, 30);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(32, this)){
                        m = new Moves(inv, 32);
                        mv.add(m);  
                    } 
                    if(t.puedoMoverPosition(24, this)){
                        m = new Moves(inv, 24);
                        mv.add(m);  
                    }   
                break;

                case 14:
                    if(t.puedoMoverPosition(21, this)){
                        m = new Moves(inv, 21);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(31, this)){
                        m = new Moves(inv, 31);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(33, this)){
                        m = new Moves(inv, 33);
                        mv.add(m);  
                    }  
                     if(t.puedoMoverPosition(25, this)){
                        m = new Moves(inv, 25);
                        mv.add(m);  
                    }  
                break;
                case 15:
                    if(t.puedoMoverPosition(22, this)){
                        m = new Moves(inv, 22);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(32, this)){
                        m = new Moves(inv, 32);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(34, this)){
                        m = new Moves(inv, 34);
                        mv.add(m);  
                    }                    
                break;
                case 16:
                    if(t.puedoMoverPosition(23, this)){
                        m = new Moves(inv, 23);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(33, this)){
                        m = new Moves(inv, 33);
                        mv.add(m);
                    }                    
                break;
                case 18:
                    if(t.puedoMoverPosition(37, this)){
                        m = new Moves(inv, 37);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(29, this)){
                        m = new Moves(inv, 29);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(11, this)){
                        m = new Moves(inv, 11);
                        mv.add(m);  
                    }
                break;
                case 19:
                    if(t.puedoMoverPosition(36, this)){
                        m = new Moves(inv, 36);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(38, this)){
                        m = new Moves(inv, 38);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(30, this)){
                        m = new Moves(inv, 30);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(12, this)){
                        m = new Moves(inv, 12);
                        mv.add(m);
                    }
                break;
                case 20:
                    if(t.puedoMoverPosition(27, this)){
                        m = new Moves(inv, 27);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(37, this)){
                        m = new Moves(inv, 37);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(39, this)){
                        m = new Moves(inv, 39);
                        mv.add(m);  
                    }  
                    if(t.puedoMoverPosition(31, this)){
                        m = new Moves(inv, 31);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(13, this)){
                        m = new Moves(inv, 13);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(9, this)){
                        m = new Moves(inv, 9);
                        mv.add(m);  
                    }  
                break;
                case 21:
                    if(t.puedoMoverPosition(28, this)){
                        m = new Moves(inv, 28);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(38, this)){
                        m = new Moves(inv, 38);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(40, this)){
                        m = new Moves(inv, 40);
                        mv.add(m);  
                    }   
                    if(t.puedoMoverPosition(32, this)){
                        m = new Moves(inv, 32);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(14, this)){
                        m = new Moves(inv, 14);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(10, this)){
                        m = new Moves(inv, 10);
                        mv.add(m);  
                    }     
                break;
                case 22:
                    if(t.puedoMoverPosition(29, this)){
                        m = new Moves(inv, 29);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(39, this)){
                        m = new Moves(inv, 39);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(41, this)){
                        m = new Moves(inv, 41);
                        mv.add(m);  
                    } 
                    if(t.puedoMoverPosition(33, this)){
                        m = new Moves(inv, 33);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(15, this)){
                        m = new Moves(inv, 15);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(11, this)){
                        m = new Moves(inv, 11);
                        mv.add(m);  
                    }   
                break;
                case 23:
                    if(t.puedoMoverPosition(30, this)){
                        m = new Moves(inv, 30);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(40, this)){
                        m = new Moves(inv, 40);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(42, this)){
                        m = new Moves(inv, 42);
                        mv.add(m);  
                    } 
                    if(t.puedoMoverPosition(34, this)){
                        m = new Moves(inv, 34);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(16, this)){
                        m = new Moves(inv, 16);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(12, this)){
                        m = new Moves(inv, 12);
                        mv.add(m);  
                    }    
                break;
                case 24:
                    if(t.puedoMoverPosition(13, this)){
                        m = new Moves(inv, 13);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(31, this)){
                        m = new Moves(inv, 31);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(43, this)){
                        m = new Moves(inv, 43);
                        mv.add(m);  
                    }
                    if(t.puedoMoverPosition(41, this)){
                        m = new Moves(inv, 41);
                        mv.add(m); 
                    }   
                break;
                case 25:
                    if(t.puedoMoverPosition(14, this)){
                        m = new Moves(inv, 14);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(42, this)){
                        m = new Moves(inv, 42);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(32, this)){
                        m = new Moves(inv, 32);
                        mv.add(m);  
                    }    
                break;
                
                // Row 3 starts reach row 5 without leaving inv: slot 27 jumps to 46, two rows down
                // and one column right.
                case 27:
                    if(t.puedoMoverPosition(10, this)){
                        m = new Moves(inv, 10);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(38, this)){
                        m = new Moves(inv, 38);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(20, this)){
                        m = new Moves(inv, 20);
                        mv.add(m);  
                    }
                    if(t.puedoMoverPosition(46, this)){
                        m = new Moves(inv, 46);
                        mv.add(m);
                    }
                break;

                case 28:
                    if(t.puedoMoverPosition(9, this)){
                        m = new Moves(inv, 9);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(11, this)){
                        m = new Moves(inv, 11);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(21, this)){
                        m = new Moves(inv, 21);
                        mv.add(m);  
                    }
                    if(t.puedoMoverPosition(39, this)){
                        m = new Moves(inv, 39);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(47, this)){
                        m = new Moves(inv, 47);
                        mv.add(m);  
                    }
                    if(t.puedoMoverPosition(45, this)){
                        m = new Moves(inv, 45);
                        mv.add(m);  
                    }    
                break;
                
                case 29:
                    if(t.puedoMoverPosition(10, this)){
                        m = new Moves(inv, 10);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(12, this)){
                        m = new Moves(inv, 12);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(22, this)){
                        m = new Moves(inv, 22);
                        mv.add(m);  
                    }
                     if(t.puedoMoverPosition(40, this)){
                        m = new Moves(inv, 40);
                        mv.add(m);  
                    }
                    if(t.puedoMoverPosition(48, this)){
                        m = new Moves(inv, 48);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(46, this)){
                        m = new Moves(inv, 46);
                        mv.add(m);  
                    }  
                    if(t.puedoMoverPosition(18, this)){
                        m = new Moves(inv, 18);
                        mv.add(m);  
                    }  
                    if(t.puedoMoverPosition(36, this)){
                        m = new Moves(inv, 36);
                        mv.add(m);  
                    }  
                    
                break;

                // Row 3 is the middle of the five rows, so a central slot like 30 keeps all eight
                // jumps inside inv: 11, 13, 19, 23, 37, 41, 47 and 49.
                case 30:
                    if(t.puedoMoverPosition(11, this)){
                        m = new Moves(inv, 11);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(13, this)){
                        m = new Moves(inv, 13);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(23, this)){
                        m = new Moves(inv, 23);
                        mv.add(m);  
                    }
                     if(t.puedoMoverPosition(41, this)){
                        m = new Moves(inv, 41);
                        mv.add(m);  
                    }
                    if(t.puedoMoverPosition(49, this)){
                        m = new Moves(inv, 49);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(47, this)){
                        m = new Moves(inv, 47);
                        mv.add(m);  
                    }  
                    if(t.puedoMoverPosition(19, this)){
                        m = new Moves(inv, 19);
                        mv.add(m);  
                    }  
                    if(t.puedoMoverPosition(37, this)){
                        m = new Moves(inv, 37);
                        mv.add(m);  
                    }  
                    
                break;

                case 31:
                    if(t.puedoMoverPosition(12, this)){
                        m = new Moves(inv, 12);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(14, this)){
                        m = new Moves(inv, 14);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(24, this)){
                        m = new Moves(inv, 24);
                        mv.add(m);  
                    }
                     if(t.puedoMoverPosition(42, this)){
                        m = new Moves(inv, 42);
                        mv.add(m);  
                    }
                    if(t.puedoMoverPosition(50, this)){
                        m = new Moves(inv, 50);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(48, this)){
                        m = new Moves(inv, 48);
                        mv.add(m);  
                    }  
                    if(t.puedoMoverPosition(20, this)){
                        m = new Moves(inv, 20);
                        mv.add(m);  
                    }  
                     if(t.puedoMoverPosition(38, this)){
                        m = new Moves(inv, 38);
                        mv.add(m);  
                    }  
                    
                break;

                case 32:
                    if(t.puedoMoverPosition(13, this)){
                        m = new Moves(inv, 13);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(15, this)){
                        m = new Moves(inv, 15);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(25, this)){
                        m = new Moves(inv, 25);
                        mv.add(m);  
                    }
                     if(t.puedoMoverPosition(43, this)){
                        m = new Moves(inv, 43);
                        mv.add(m);  
                    }
                    if(t.puedoMoverPosition(51, this)){
                        m = new Moves(inv, 51);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(49, this)){
                        m = new Moves(inv, 49);
                        mv.add(m);  
                    } 
                    if(t.puedoMoverPosition(21, this)){
                        m = new Moves(inv, 21);
                        mv.add(m);  
                    } 
                    if(t.puedoMoverPosition(39, this)){
                        m = new Moves(inv, 39);
                        mv.add(m);  
                    }                     
                break;

                case 33:
                    if(t.puedoMoverPosition(14, this)){
                        m = new Moves(inv, 14);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(16, this)){
                        m = new Moves(inv, 16);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(52, this)){
                        m = new Moves(inv, 52);
                        mv.add(m);  
                    }
                     if(t.puedoMoverPosition(50, this)){
                        m = new Moves(inv, 50);
                        mv.add(m);  
                    }
                    if(t.puedoMoverPosition(22, this)){
                        m = new Moves(inv, 22);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(40, this)){
                        m = new Moves(inv, 40);
                        mv.add(m);  
                    }                     
                break;
                // A column 7 start loses the jumps to the right, so slot 34 keeps four targets:
                // 15, 23, 41 and 51.
                case 34:
                    if(t.puedoMoverPosition(15, this)){
                        m = new Moves(inv, 15);
                        mv.add(m);
                    }
                     if(t.puedoMoverPosition(51, this)){
                        m = new Moves(inv, 51);
                        mv.add(m);  
                    }
                    if(t.puedoMoverPosition(41, this)){
                        m = new Moves(inv, 41);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(23, this)){
                        m = new Moves(inv, 23);
                        mv.add(m);  
                    }                     
                break;
                // Row 4 is the first row whose jumps leave this half. Two rows down from row 4 is
                // one row past row 5, which is row 1 of other_inventory, so slot 36 reaches 10
                // there, one column right; its other jumps stay in inv.
                case 36:
                    if(t.puedoMoverPosition(19, this)){
                        m = new Moves(inv, 19);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(29, this)){
                        m = new Moves(inv, 29);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(47, this)){
                        m = new Moves(inv, 47);
                        mv.add(m);  
                    }
                    // The Table is asked about slot 10 only, with no inventory argument, even
                    // though the move is recorded in other_inventory.
                    if(t.puedoMoverPosition(10, this)){  
                        m = new Moves(other_inventory, 10);
                        mv.add(m);  
                    }                     
                break;
                case 37:
                    if(t.puedoMoverPosition(18, this)){
                        m = new Moves(inv, 18);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(20, this)){
                        m = new Moves(inv, 20);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(30, this)){
                        m = new Moves(inv, 30);
                        mv.add(m);  
                    }
                     if(t.puedoMoverPosition(48, this)){
                        m = new Moves(inv, 48);
                        mv.add(m);  
                    }
                    if(t.puedoMoverPosition(11, this)){  
                        m = new Moves(other_inventory, 11);
                        mv.add(m);  
                    } 
                    if(t.puedoMoverPosition(9, this)){  
                        m = new Moves(other_inventory, 9);
                        mv.add(m);  
                    }      
                break;
                case 38:
                    if(t.puedoMoverPosition(19, this)){
                        m = new Moves(inv, 19);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(21, this)){
                        m = new Moves(inv, 21);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(31, this)){
                        m = new Moves(inv, 31);
                        mv.add(m);  
                    }
                     if(t.puedoMoverPosition(49, this)){
                        m = new Moves(inv, 49);
                        mv.add(m);  
                    }
                    if(t.puedoMoverPosition(12, this)){  
                        m = new Moves(other_inventory, 12);
                        mv.add(m);  
                    } 
                    if(t.puedoMoverPosition(10, this)){  
                        m = new Moves(other_inventory, 10);
                        mv.add(m);  
                    }  
                    if(t.puedoMoverPosition(45, this)){
                        m = new Moves(inv, 45);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(27, this)){
                        m = new Moves(inv, 27);
                        mv.add(m);
                    }
                    
                break;
                case 39:
                    if(t.puedoMoverPosition(20, this)){
                        m = new Moves(inv, 20);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(22, this)){
                        m = new Moves(inv, 22);
                        mv.add(m);
                    }
                     if(t.puedoMoverPosition(32, this)){
                        m = new Moves(inv, 32);
                        mv.add(m);  
                    }
                     if(t.puedoMoverPosition(50, this)){
                        m = new Moves(inv, 50);
                        mv.add(m);    
                    }
                    if(t.puedoMoverPosition(13, this)){
                        m = new Moves(other_inventory, 13);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(11, this)){
                        m = new Moves(other_inventory, 11);
                        mv.add(m);  
                    }    
                    if(t.puedoMoverPosition(46, this)){
                        m = new Moves(inv, 46);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(28, this)){
                        m = new Moves(inv, 28);
                        mv.add(m);
                    }               
                break;
                case 40:                    
                    if(t.puedoMoverPosition(21, this)){
                        m = new Moves(inv, 21);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(23, this)){
                        m = new Moves(inv, 23);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(33, this)){
                        m = new Moves(inv, 33);
                        mv.add(m);  
                    }
                     if(t.puedoMoverPosition(51, this)){
                        m = new Moves(inv, 51);
                        mv.add(m);    
                    }                     
                    if(t.puedoMoverPosition(14, this)){
                        m = new Moves(other_inventory, 14);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(12, this)){
                        m = new Moves(other_inventory, 12);
                        mv.add(m);  
                    }    
                     
                    if(t.puedoMoverPosition(47, this)){
                        m = new Moves(inv, 47);
                        mv.add(m);  
                        }      
                    if(t.puedoMoverPosition(29, this)){
                        m = new Moves(inv, 29);
                        mv.add(m);
                    } 
                break;
                case 41:                  
                    if(t.puedoMoverPosition(22, this)){
                        m = new Moves(inv, 22);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(24, this)){
                        m = new Moves(inv, 24);
                        mv.add(m);
                    }
                     if(t.puedoMoverPosition(34, this)){
                        m = new Moves(inv, 34);
                        mv.add(m);  
                    }
                     if(t.puedoMoverPosition(52, this)){
                        m = new Moves(inv, 52);
                        mv.add(m);    
                    }
                     if(t.puedoMoverPosition(15, this)){
                        m = new Moves(other_inventory, 15);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(13, this)){
                        m = new Moves(other_inventory, 13);
                        mv.add(m);  
                    }  
                    if(t.puedoMoverPosition(48, this)){
                        m = new Moves(inv, 48);
                        mv.add(m);
                    }               
                    if(t.puedoMoverPosition(30, this)){
                        m = new Moves(inv, 30);
                        mv.add(m);
                    }
                break;
                case 42:
                    if(t.puedoMoverPosition(23, this)){
                        m = new Moves(inv, 23);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(25, this)){
                        m = new Moves(inv, 25);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(31, this)){
                        m = new Moves(inv, 31);
                        mv.add(m);  
                    }
                     if(t.puedoMoverPosition(49, this)){
                        m = new Moves(inv, 49);
                        mv.add(m);                         
                    }
                    if(t.puedoMoverPosition(14, this)){
                        m = new Moves(other_inventory, 14);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(16, this)){
                        m = new Moves(other_inventory, 16);
                        mv.add(m);  
                    }    
                break;
                case 43:
                    if(t.puedoMoverPosition(24, this)){
                        m = new Moves(inv, 24);
                        mv.add(m);
                    }    
                    if(t.puedoMoverPosition(32, this)){
                        m = new Moves(inv, 32);
                        mv.add(m);
                    } 
                    if(t.puedoMoverPosition(50, this)){
                        m = new Moves(inv, 50);
                        mv.add(m);  
                    }
                     if(t.puedoMoverPosition(15, this)){
                        m = new Moves(other_inventory, 15);
                        mv.add(m);                         
                    }
                break;
                // From row 5, one row down lands in row 1 of other_inventory (11, two columns
                // right), and two rows down lands in row 2 (19, one column right).
                case 45:     
                    if(t.puedoMoverPosition(28, this)){
                        m = new Moves(inv, 28);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(38, this)){
                        m = new Moves(inv, 38);
                        mv.add(m);  
                    }
                     if(t.puedoMoverPosition(11, this)){
                        m = new Moves(other_inventory, 11);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(19, this)){
                        m = new Moves(other_inventory, 19);
                        mv.add(m);  
                    }                          
                break;
                case 46:                    
                    if(t.puedoMoverPosition(27, this)){
                        m = new Moves(inv, 27);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(29, this)){
                        m = new Moves(inv, 29);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(39, this)){
                        m = new Moves(inv, 39);
                        mv.add(m);  
                    }
                     if(t.puedoMoverPosition(12, this)){
                        m = new Moves(other_inventory, 12);
                        mv.add(m);    
                    }
                     if(t.puedoMoverPosition(20, this)){
                        m = new Moves(other_inventory, 20);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(18, this)){
                        m = new Moves(other_inventory, 18);
                        mv.add(m);  
                    }                   
                break;
                case 47:
                    if(t.puedoMoverPosition(28, this)){
                        m = new Moves(inv, 28);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(30, this)){
                        m = new Moves(inv, 30);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(40, this)){
                        m = new Moves(inv, 40);
                        mv.add(m);  
                    }
                     if(t.puedoMoverPosition(13, this)){
                        m = new Moves(other_inventory, 13);
                        mv.add(m);    
                    }
                     if(t.puedoMoverPosition(21, this)){
                        m = new Moves(other_inventory, 21);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(19, this)){
                        m = new Moves(other_inventory, 19);
                        mv.add(m);  
                    }
                    if(t.puedoMoverPosition(9, this)){
                        m = new Moves(other_inventory, 9);
                        mv.add(m);  
                    }                    
                    if(t.puedoMoverPosition(36, this)){
                        m = new Moves(inv, 36);
                        mv.add(m);  
                    }    
                break;
                case 48:
                    if(t.puedoMoverPosition(29, this)){
                        m = new Moves(inv, 29);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(31, this)){
                        m = new Moves(inv, 31);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(41, this)){
                        m = new Moves(inv, 41);
                        mv.add(m);  
                    }     
                    if(t.puedoMoverPosition(14, this)){
                        m = new Moves(other_inventory, 14);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(22, this)){
                        m = new Moves(other_inventory, 22);
                        mv.add(m);  
                    } 
                    if(t.puedoMoverPosition(20, this)){
                        m = new Moves(other_inventory, 20);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(10, this)){
                        m = new Moves(other_inventory, 10);
                        mv.add(m);  
                    }   
                    if(t.puedoMoverPosition(37, this)){
                        m = new Moves(inv, 37);
                        mv.add(m);  
                    }    
                break;
                case 49:                    
                    if(t.puedoMoverPosition(30, this)){
                        m = new Moves(inv, 30);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(32, this)){
                        m = new Moves(inv, 32);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(42, this)){
                        m = new Moves(inv, 42);
                        mv.add(m);  
                    }
                    if(t.puedoMoverPosition(15, this)){
                        m = new Moves(other_inventory, 15);
                        mv.add(m);
                    }
                     if(t.puedoMoverPosition(23, this)){
                        m = new Moves(other_inventory, 23);
                        mv.add(m);    
                    }
                     if(t.puedoMoverPosition(21, this)){
                        m = new Moves(other_inventory, 21);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(11, this)){
                        m = new Moves(other_inventory, 11);
                        mv.add(m);  
                    }                    
                    if(t.puedoMoverPosition(38, this)){
                        m = new Moves(inv, 38);
                        mv.add(m);  
                    }    
                break;
                case 50:
                    if(t.puedoMoverPosition(31, this)){
                        m = new Moves(inv, 31);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(33, this)){
                        m = new Moves(inv, 33);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(43, this)){
                        m = new Moves(inv, 43);
                        mv.add(m);  
                    }
                    if(t.puedoMoverPosition(16, this)){
                        m = new Moves(other_inventory, 16);
                        mv.add(m);
                    }
                     if(t.puedoMoverPosition(24, this)){
                        m = new Moves(other_inventory, 24);
                        mv.add(m);    
                    }
                     if(t.puedoMoverPosition(22, this)){
                        m = new Moves(other_inventory, 22);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(12, this)){
                        m = new Moves(other_inventory, 12);
                        mv.add(m);  
                    }                    
                    if(t.puedoMoverPosition(39, this)){
                        m = new Moves(inv, 39);
                        mv.add(m);  
                    }    
                break;

                case 51:
                    if(t.puedoMoverPosition(32, this)){
                        m = new Moves(inv, 32);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(34, this)){
                        m = new Moves(inv, 34);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(25, this)){
                        m = new Moves(other_inventory, 25);
                        mv.add(m);  
                    }
                     if(t.puedoMoverPosition(23, this)){
                        m = new Moves(other_inventory, 23);
                        mv.add(m);    
                    }
                    if(t.puedoMoverPosition(13, this)){
                        m = new Moves(other_inventory, 13);
                        mv.add(m);  
                    }                                      
                    if(t.puedoMoverPosition(40, this)){
                        m = new Moves(inv, 40);
                        mv.add(m);  
                    }        
                break;
                case 52:
                    if(t.puedoMoverPosition(33, this)){
                        m = new Moves(inv, 33);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(24, this)){
                        m = new Moves(other_inventory, 24);
                        mv.add(m);  
                    }
                     if(t.puedoMoverPosition(14, this)){
                        m = new Moves(other_inventory, 14);
                        mv.add(m);    
                    }
                     if(t.puedoMoverPosition(41, this)){
                        m = new Moves(inv, 41);
                        mv.add(m);  
                    }                        
                break;
            }       
            // The list may be empty but is never null, and targets appear in the order their cases
            // test them.
            return mv;
    }    
    
    /**
     * Jump-move table for a piece in the three-row half, where rows 1-3 of inv are ranks 3, 2 and
     * 1. Upward jumps from rows 1 and 2 that go past rank 3 land in other_inventory: one rank up
     * from row 1 is row 5 (45-52), and two ranks up is row 4 (36-43). Jumps that stay in rows 1-3
     * are recorded in inv. As in possibleCaseInv, each target is checked with
     * Table.puedoMoverPosition by slot number and this piece only.
     */
    protected List<Moves> possibleCasePlayerInventory(Table t, int pos){
        List<Moves> mv = new ArrayList<Moves>();
        // m starts as a move to the current slot but is always replaced before being added, so
        // that starting value never reaches the list.
        Moves m = new Moves(inv, position);            
            switch(pos){
                // Slot 9 (rank 3, column 0): 37 is two ranks up and one column right, and 47 is
                // one rank up and two columns right, both in other_inventory; 20 and 28 stay in
                // inv.
                case 9:
                    if(t.puedoMoverPosition(37, this)){
                        m = new Moves(other_inventory, 37);
                        mv.add(m);  
                    }
                    if(t.puedoMoverPosition(47, this)){
                        m = new Moves(other_inventory, 47);
                        mv.add(m);  
                    }if(t.puedoMoverPosition(20, this)){
                        m = new Moves(inv, 20);
                        mv.add(m);  
                    }                    
                    if(t.puedoMoverPosition(28, this)){
                        m = new Moves(inv, 28);
                        mv.add(m);  
                    }                    
                break;
                case 10:
                    if(t.puedoMoverPosition(36, this)){
                        m = new Moves(other_inventory, 36);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(38, this)){
                        m = new Moves(other_inventory, 38);
                        mv.add(m);
                    }// other inventory
                    if(t.puedoMoverPosition(48, this)){
                        m = new Moves(other_inventory, 48);
                        mv.add(m);  
                    }// other inventory    
                    if(t.puedoMoverPosition(29, this)){
                        m = new Moves(inv, 29);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(21, this)){
                        m = new Moves(inv, 21);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(27, this)){
                        m = new Moves(inv, 27);
                        mv.add(m);  
                    }                                        
                break;
                // A central slot keeps all eight jumps on the board. From 11 (rank 3, column 2),
                // four land in other_inventory (37, 39, 45, 49) and four stay in inv (18, 22, 28,
                // 30).
                case 11:
                    if(t.puedoMoverPosition(37, this)){
                        m = new Moves(other_inventory, 37);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(39, this)){
                        m = new Moves(other_inventory, 39);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(49, this)){
                        m = new Moves(other_inventory, 49);
                        mv.add(m);  
                    }    
                    if(t.puedoMoverPosition(30, this)){
                        m = new Moves(inv, 30);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(22, this)){
                        m = new Moves(inv, 22);
                        mv.add(m);
                    }
                     if(t.puedoMoverPosition(28, this)){
                        m = new Moves(inv, 28);
                        mv.add(m);  
                    } 
                     if(t.puedoMoverPosition(45, this)){
                        m = new Moves(other_inventory, 45);
                        mv.add(m);  
                    }
                     if(t.puedoMoverPosition(18, this)){
                        m = new Moves(inv, 18);
                        mv.add(m);  
                    }    
                break;

                case 12:
                    if(t.puedoMoverPosition(38, this)){
                        m = new Moves(other_inventory, 38);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(40, this)){
                        m = new Moves(other_inventory, 40);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(50, this)){
                        m = new Moves(other_inventory, 50);
                        mv.add(m);  
                    }    
                    if(t.puedoMoverPosition(31, this)){
                        m = new Moves(inv, 31);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(23, this)){
                        m = new Moves(inv, 23);
                        mv.add(m);
                    }
                     if(t.puedoMoverPosition(29, this)){
                        m = new Moves(inv, 29);
                        mv.add(m);  
                    }                
                     if(t.puedoMoverPosition(46, this)){
                        m = new Moves(other_inventory, 46);
                        mv.add(m);  
                    } 
                     if(t.puedoMoverPosition(19, this)){
                        m = new Moves(inv, 19);
                        mv.add(m);  
                    } 
                break;

                case 13:
                    if(t.puedoMoverPosition(39, this)){
                        m = new Moves(other_inventory, 39);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(41, this)){
                        m = new Moves(other_inventory, 41);
                        mv.add(m);                        
                    }
                    if(t.puedoMoverPosition(51, this)){
                        m = new Moves(other_inventory, 51);
                        mv.add(m);  
                    }    
                    if(t.puedoMoverPosition(32, this)){
                        m = new Moves(inv, 32);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(24, this)){
                        m = new Moves(inv, 24);
                        mv.add(m);
                    }
                     if(t.puedoMoverPosition(30, this)){
                        m = new Moves(inv, 30);
                        mv.add(m);  
                    }                
                     if(t.puedoMoverPosition(47, this)){
                        m = new Moves(other_inventory, 47);
                        mv.add(m);  
                    } 
                     if(t.puedoMoverPosition(20, this)){
                        m = new Moves(inv, 20);
                        mv.add(m);  
                    }                  
                break;

                case 14:
                    if(t.puedoMoverPosition(40, this)){
                        m = new Moves(other_inventory, 40);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(42, this)){
                        m = new Moves(other_inventory, 42);
                        mv.add(m);                        
                    }
                    if(t.puedoMoverPosition(52, this)){
                        m = new Moves(other_inventory, 52);
                        mv.add(m);  
                    }    
                    if(t.puedoMoverPosition(33, this)){
                        m = new Moves(inv, 33);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(25, this)){
                        m = new Moves(inv, 25);
                        mv.add(m);
                    }
                     if(t.puedoMoverPosition(31, this)){
                        m = new Moves(inv, 31);
                        mv.add(m);  
                    }                
                     if(t.puedoMoverPosition(48, this)){
                        m = new Moves(other_inventory, 48);
                        mv.add(m);  
                    } 
                     if(t.puedoMoverPosition(21, this)){
                        m = new Moves(inv, 21);
                        mv.add(m);  
                    }                  
                break;

                case 15:
                    if(t.puedoMoverPosition(41, this)){
                        m = new Moves(other_inventory, 41);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(43, this)){
                        m = new Moves(other_inventory, 43);
                        mv.add(m);                        
                    }
                    if(t.puedoMoverPosition(49, this)){
                        m = new Moves(other_inventory, 49);
                        mv.add(m);  
                    }    
                    if(t.puedoMoverPosition(22, this)){
                        m = new Moves(inv, 22);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(32, this)){
                        m = new Moves(inv, 32);
                        mv.add(m);
                    }
                     if(t.puedoMoverPosition(34, this)){
                        m = new Moves(inv, 34);
                        mv.add(m);  
                    }                 
                break;
                // Column 7 start: jumps to the right would land in column 8 or beyond, so only
                // four targets remain, 42 and 50 across the seam and 23 and 33 in inv.
                case 16:
                    if(t.puedoMoverPosition(42, this)){
                        m = new Moves(other_inventory, 42);
                        mv.add(m);
                    }      
                    if(t.puedoMoverPosition(50, this)){
                        m = new Moves(other_inventory, 50);
                        mv.add(m);  
                    }    
                    if(t.puedoMoverPosition(33, this)){
                        m = new Moves(inv, 33);
                        mv.add(m);
                    }
                     if(t.puedoMoverPosition(23, this)){
                        m = new Moves(inv, 23);
                        mv.add(m);  
                    }                 
                break;
                case 18:    
                    // From row 2 only the two-row upward jump crosses. Slot 18 reaches 46 in
                    // other_inventory, while the one-row jumps stay in inv at 11 and 29.
                    if(t.puedoMoverPosition(11, this)){
                        m = new Moves(inv, 11);
                        mv.add(m);  
                    }                    
                    if(t.puedoMoverPosition(46, this)){
                        m = new Moves(other_inventory, 46);
                        mv.add(m);  
                    }
                    if(t.puedoMoverPosition(29, this)){
                        m = new Moves(inv, 29);
                        mv.add(m);
                    }
                    
                break;
                case 19:
                    if(t.puedoMoverPosition(45, this)){
                        m = new Moves(other_inventory, 45);
                        mv.add(m);
                    }                                          
                    if(t.puedoMoverPosition(47, this)){
                        m = new Moves(other_inventory, 47);
                        mv.add(m);
                    }   
                    if(t.puedoMoverPosition(12, this)){
                        m = new Moves(inv, 12);
                        mv.add(m);  
                    }                      
                    if(t.puedoMoverPosition(30, this)){
                        m = new Moves(inv, 30);
                        mv.add(m);  
                    }                    
                break;
                case 20:
                    if(t.puedoMoverPosition(46, this)){
                        m = new Moves(other_inventory, 46);
                        mv.add(m);                        
                    }                    
                    if(t.puedoMoverPosition(48, this)){
                        m = new Moves(other_inventory, 48);
                        mv.add(m);
                    }    
                    if(t.puedoMoverPosition(9, this)){
                        m = new Moves(inv, 9);
                        mv.add(m);  
                    }                     
                    if(t.puedoMoverPosition(13, this)){
                        m = new Moves(inv, 13);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(27, this)){
                        m = new Moves(inv, 27);
                        mv.add(m);  
                    }  
                     if(t.puedoMoverPosition(31, this)){
                        m = new Moves(inv, 31);
                        mv.add(m);  
                    }                    
                break;
                case 21:
                    if(t.puedoMoverPosition(47, this)){
                        m = new Moves(other_inventory, 47);
                        mv.add(m);                        
                    }                    
                    if(t.puedoMoverPosition(49, this)){
                        m = new Moves(other_inventory, 49);
                        mv.add(m);
                    }    
                    if(t.puedoMoverPosition(10, this)){
                        m = new Moves(inv, 10);
                        mv.add(m);  
                    }                     
                    if(t.puedoMoverPosition(14, this)){
                        m = new Moves(inv, 14);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(28, this)){
                        m = new Moves(inv, 28);
                        mv.add(m);  
                    }  
                    if(t.puedoMoverPosition(32, this)){
                        m = new Moves(inv, 32);
                        mv.add(m);  
                    }                        
                break;
                case 22:
                    if(t.puedoMoverPosition(48, this)){
                        m = new Moves(other_inventory, 48);
                        mv.add(m);                        
                    }                    
                    if(t.puedoMoverPosition(50, this)){
                        m = new Moves(other_inventory, 50);
                        mv.add(m);
                    }    
                    if(t.puedoMoverPosition(11, this)){
                        m = new Moves(inv, 11);
                        mv.add(m);  
                    }                     
                    if(t.puedoMoverPosition(15, this)){
                        m = new Moves(inv, 15);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(29, this)){
                        m = new Moves(inv, 29);
                        mv.add(m);  
                    }  
                    if(t.puedoMoverPosition(33, this)){
                        m = new Moves(inv, 33);
                        mv.add(m);  
                    }                
                    
                break;
                case 23:
                    if(t.puedoMoverPosition(49, this)){
                        m = new Moves(other_inventory, 49);
                        mv.add(m);                        
                    }                    
                    if(t.puedoMoverPosition(51, this)){
                        m = new Moves(other_inventory, 51);
                        mv.add(m);
                    }    
                    if(t.puedoMoverPosition(12, this)){
                        m = new Moves(inv, 12);
                        mv.add(m);  
                    }                     
                    if(t.puedoMoverPosition(16, this)){
                        m = new Moves(inv, 16);
                        mv.add(m);
                    }        
                    if(t.puedoMoverPosition(30, this)){
                        m = new Moves(inv, 30);
                        mv.add(m);  
                    }  
                    if(t.puedoMoverPosition(34, this)){
                        m = new Moves(inv, 34);
                        mv.add(m);  
                    }            
                    
                break;
                // Slot 24 (rank 2, column 6) reaches rank 4 only through other_inventory (50, 52),
                // because one rank up from row 1's rank 3 leaves the three-row half.
                case 24:                    
                    if(t.puedoMoverPosition(31, this)){
                        m = new Moves(inv, 31);
                        mv.add(m);
                    }                                        
                    if(t.puedoMoverPosition(52, this)){
                        m = new Moves(other_inventory, 52);
                        mv.add(m);  
                    }    
                    if(t.puedoMoverPosition(50, this)){
                        m = new Moves(other_inventory, 50);
                        mv.add(m);  
                    }    
                     
                    if(t.puedoMoverPosition(13, this)){
                        m = new Moves(inv, 13);
                        mv.add(m);  
                        }                            
                break;
                case 25:
                    if(t.puedoMoverPosition(32, this)){
                        m = new Moves(inv, 32);
                        mv.add(m);
                    }                                        
                    if(t.puedoMoverPosition(51, this)){
                        m = new Moves(other_inventory, 51);
                        mv.add(m);                        
                    }                        
                    if(t.puedoMoverPosition(14, this)){
                        m = new Moves(inv, 14);
                        mv.add(m);                          
                    }
                break;
                // Rank 1 slots (row 3) jump only upward inside inv: 27 reaches 10, two rows up and
                // one column right, and 20, one row up and two columns right.
                case 27:            
                    if(t.puedoMoverPosition(10, this)){
                        m = new Moves(inv, 10);
                        mv.add(m);
                    }                    
                     if(t.puedoMoverPosition(20, this)){
                        m = new Moves(inv, 20);
                        mv.add(m);  
                    }
                
                    
                break;

                case 28:                     
                    if(t.puedoMoverPosition(9, this)){
                        m = new Moves(inv, 9);
                        mv.add(m);
                    }            
                    if(t.puedoMoverPosition(11, this)){
                        m = new Moves(inv, 11);
                        mv.add(m);
                    }
                    if(t.puedoMoverPosition(21, this)){
                        m = new Moves(inv, 21);
                        mv.add(m);  
                    }
                                        
                    
                break;

                case 29:            
                    if(t.puedoMoverPosition(18, this)){
                        m = new Moves(inv, 18);
                        mv.add(m);
                    }        
                    if(t.puedoMoverPosition(10, this)){
                        m = new Moves(inv, 10);
                        mv.add(m);  
                    }    
                    if(t.puedoMoverPosition(12, this)){
                        m = new Moves(inv, 12);
                        mv.add(m);  
                    }    
                    if(t.puedoMoverPosition(22, this)){
                        m = new Moves(inv, 22);
                        mv.add(m);  
                    }  
                    
                break;

                case 30:            
                    if(t.puedoMoverPosition(19, this)){
                        m = new Moves(inv, 19);
                        mv.add(m);
                    }      
                    if(t.puedoMoverPosition(11, this)){
                        m = new Moves(inv, 11);
                        mv.add(m);  
                    }        
                    if(t.puedoMoverPosition(13, this)){
                        m = new Moves(inv, 13);
                        mv.add(m);  
                    }        
                    if(t.puedoMoverPosition(23, this)){
                        m = new Moves(inv, 23);
                        mv.add(m);  
                    }  
                    
                break;

                case 31:            
                    if(t.puedoMoverPosition(20, this)){
                        m = new Moves(inv, 20);
                        mv.add(m);
                    }        
                    if(t.puedoMoverPosition(12, this)){
                        m = new Moves(inv, 12);
                        mv.add(m);  
                    }        
                    if(t.puedoMoverPosition(14, this)){
                        m = new Moves(inv, 14);
                        mv.add(m);  
                    }        
                    if(t.puedoMoverPosition(24, this)){
                        m = new Moves(inv, 24);
                        mv.add(m);  
                    }  
                    
                break;

                case 32:    
                    if(t.puedoMoverPosition(21, this)){
                        m = new Moves(inv, 21);
                        mv.add(m);
                    }           
                    if(t.puedoMoverPosition(13, this)){
                        m = new Moves(inv, 13);
                        mv.add(m);  
                    }        
                    if(t.puedoMoverPosition(15, this)){
                        m = new Moves(inv, 15);
                        mv.add(m);  
                    }        
                    if(t.puedoMoverPosition(25, this)){
                        m = new Moves(inv, 25);
                        mv.add(m);  
                    }     
                    
                break;

                case 33:    
                    if(t.puedoMoverPosition(22, this)){
                        m = new Moves(inv, 22);
                        mv.add(m);
                    }       
                    if(t.puedoMoverPosition(14, this)){
                        m = new Moves(inv, 14);
                        mv.add(m);  
                    }            
                    if(t.puedoMoverPosition(16, this)){
                        m = new Moves(inv, 16);
                        mv.add(m);  
                    }     
                    
                break;
                case 34:    
                    if(t.puedoMoverPosition(23, this)){
                        m = new Moves(inv, 23);
                        mv.add(m);
                    }     
                    if(t.puedoMoverPosition(15, this)){
                        m = new Moves(inv, 15);
                        mv.add(m);  
                    }         
                    
                break;
            }       
            // Returns a possibly empty list, never null; a pos with no case, such as row 0 or any
            // slot from 35 up, yields an empty one.
            return mv;
    }
}
