/*
 * Keeps one side of a chess game whose board spans two Bukkit inventories: the open top inventory,
 * slots 9–52, and the player inventory, slots 9–34. Each board row is eight slots, and column 8 is
 * left out. The table holds its pieces, the two players and a link to the opponent's table. From
 * these it answers check, checkmate, draw and single-square movement questions, and it undoes a
 * move that leaves its king attacked. When the turn flag is set, update_inventory mirrors the
 * pieces in white's inventories into black's, reversing rows and columns through
 * calculadordelapos; posPerfecta and getPositionFinalMoves use the same mapping. Several methods
 * change shared state as a side effect (the fifty-move counters, the piece list, the king's item),
 * so how often and in what order callers invoke them changes later results.
 */
package myclass;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * One instance per side. Two tables are paired through setOtherTable, and the draw checks read the
 * partner's pieces and its public fifty-move counter.
 */
public class Table {

    /**
     * Fifty-move counter for this side. LosCincuentaMovimientos raises it at most once per turn,
     * and only while neither side has pawns. A draw needs both tables' counters at exactly 50.
     * tienePawns can lower it once, so it may start from -1.
     */
    public int cincuenta_movimientos = 0;

    /**
     * Latch that lets the counter rise only once per stretch of calls with cambiar_turno true; a
     * later call with cambiar_turno false clears it.
     */
    private Boolean entro_cincuenta = false;

    /**
     * Set the first time tienePawns finds the opponent without pawns, so its one-off decrement of
     * cincuenta_movimientos happens only once.
     */
    private Boolean noEntrarNuncaMas = false;

    //size de antes
    private int size_before = 0;

    /**
     * "W" for type "W" and "B" for any other type, fixed in the constructor.
     */
    public String color_table;

    //upgrate elegido
    private ItemStack upgrate_elgido = null;

    public int eligiendo = -1;

    //piezas que van estando en el tablero
    private List<Piece> pieces = new ArrayList<Piece>();

    //tabla del otro jugador
    private Table other_table;

    //la ultima pieza movida
    private Piece la_ultima_pieza_movida = null;

    //cogemos null o pieza para lo usamos para los permisos de mover o dejar
    private Boolean la_ultima_cogida = false;

    //variable que nos guarda todos los ataques posibles del otro jugador
    private List<PieceAttack> ataques = new ArrayList<PieceAttack>();

    //para saber si ha comido en lateral o no
    public Boolean comioEnLateral = false;

    //para el endgame
    private Boolean gano = null;

    //empate
    private Boolean empato = null;

    private Boolean reyBrillando = false;


    /**
     * A piece of the opponent's table taken by the last move. getMovioIlegal puts a display copy
     * of it back when it undoes that move, and update_inventory sets it to null when the turn
     * passes.
     */
    private Piece table2_la_ultima_pieza = null;

    //para la ultima posicion del DRAG
    private int rawSlot = -1;

    //inventario en el que se entra
    private Inventory inv_entrar = null;

    //jugadores blancos y negros
    private Player white;
    private Player black;

    //turno de cada jugador
    private Boolean cambiar_turno;

    /**
     * Visited positions, each with a repeat count num. RepeticionTriple returns true once any
     * entry's num is exactly 3.
     */
    public List<Moves> casillas = new ArrayList<Moves>();

    public Moves ultim_casilla = new Moves(null, -1);

    public Piece ultim_pieza_casilla = null;


    /**
     * Stores l itself rather than a copy, so the caller's list and this table share one list.
     * size_before starts equal to the list size, which is the condition LosCincuentaMovimientos
     * needs before it counts a move. Type "W" starts with cambiar_turno false; every other type
     * starts with true and colour "B".
     */
    public Table(List<Piece> l, Player w, Player b, String type) {
        pieces = l;
        white = w;
        black = b;
        size_before = l.size();

        if (type.equals("W")) {
            cambiar_turno = false;
            color_table = "W";
        } else {
            cambiar_turno = true;
            color_table = "B";
        }

    }

    public void setUpgrate_Elegido(ItemStack p) {
        upgrate_elgido = p;
    }

    public void setInvEntrar(Inventory in) {
        inv_entrar = in;
    }

    public Inventory getInvEntrar() {
        return inv_entrar;
    }

    public ItemStack getUpgrate_Elegido() {
        return upgrate_elgido;
    }

    public void setEmpato(Boolean g) {
        empato = g;
    }

    public Boolean getEmpato() {
        return empato;
    }

    public void setGano(Boolean g) {
        gano = g;
    }

    public Boolean getGano() {
        return gano;
    }

    public void setTable2LaultimaPieza(Piece p) {
        table2_la_ultima_pieza = p;
    }

    public Piece getTable2LaultimaPieza() {
        return table2_la_ultima_pieza;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public void setRawSlot(int r) {
        rawSlot = r;
    }

    public Boolean get_la_ultima_cogida() {
        return la_ultima_cogida;
    }

    public void set_la_ultima_cogida(Boolean as) {
        la_ultima_cogida = as;
    }

    public void setla_ultima_pieza_movida(Piece u) {
        la_ultima_pieza_movida = u;
    }

    public Piece getLaUltimaPiezaMovida() {
        return la_ultima_pieza_movida;
    }

    public List<PieceAttack> getAtaques() {
        return ataques;
    }

    public void setPieceAtttacks(List<PieceAttack> a) {
        ataques = a;
    }

    /**
     * Completes castling after the king's move by moving the matching rook. It acts only when the
     * king's castling flag is set and the king came from its starting square (posBefore equals
     * posInicial). The king's current slot then picks the rook by id and its target: for "W", king
     * on 33 takes rook 7 to 32, and king on 29 takes rook 0 to 30. Any other slot leaves
     * everything unchanged.
     */
    public void moverTorresEnroque() {
        King k = getKing();
        if (k != null) {
            if (!k.getEnroque()) {
                return;
            }

            int pos_actual = k.getPosition();

            int pos_before = k.getPosBefore();

            if (pos_before == k.getPosInicial()) {
                Inventory inv = k.getInventory();
                if (k.getType().equals("W")) {
                    if (pos_actual == 33) {
                        Piece torre = getPiece(7);
                        // Removing the rook and adding it back leaves the list size unchanged.
                        // Because removePiece records the size before removal, size_before ends
                        // equal to pieces.size() after the pair.
                        removePiece(torre);
                        // The rook's item is cleared from the king's inventory before it is set in
                        // its new slot, so its old slot no longer shows it. The king's inventory
                        // is used for the rook as well.
                        inv.remove(torre.getItem());
                        inv.setItem(32, torre.getItem());
                        torre.SetPosition(32, inv);
                        torre.setFirstMove(true);
                        // Clearing the king's castling flag makes a repeated call return at the
                        // first check instead of moving the rook again.
                        k.setEnroque(false);
                        addPiece(torre);
                    } else {
                        if (pos_actual == 29) {
                            Piece torre = getPiece(0);
                            removePiece(torre);
                            inv.remove(torre.getItem());
                            inv.setItem(30, torre.getItem());
                            torre.SetPosition(30, inv);
                            torre.setFirstMove(true);
                            k.setEnroque(false);
                            addPiece(torre);
                        }
                    }
                } else {
                    // For a king of any other type, the squares are one slot lower than for "W":
                    // king on 32 sends rook 7 to 31, and king on 28 sends rook 0 to 29.
                    if (pos_actual == 32) {
                        Piece torre = getPiece(7);
                        removePiece(torre);
                        inv.remove(torre.getItem());
                        inv.setItem(31, torre.getItem());
                        torre.SetPosition(31, inv);
                        torre.setFirstMove(true);
                        k.setEnroque(false);
                        addPiece(torre);
                    } else {
                        if (pos_actual == 28) {
                            Piece torre = getPiece(0);
                            removePiece(torre);
                            inv.remove(torre.getItem());
                            inv.setItem(29, torre.getItem());
                            torre.SetPosition(29, inv);
                            torre.setFirstMove(true);
                            k.setEnroque(false);
                            addPiece(torre);
                        }
                    }
                }
            }
        }

    }

    /**
     * Draw check: first the king's own Empate test, then the fifty-move rule. With no king it
     * returns false without touching the counters. When k.Empate is true, LosCincuentaMovimientos
     * is not reached, so the counters are not updated on that call.
     */
    public Boolean Empate() {
        King k = getKing();
        if (k != null) {
            if (k.Empate(this)) {
                return true;
            }
            if (LosCincuentaMovimientos()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when some entry's num equals exactly 3; a num of 4 does not match. An empty list
     * gives false.
     */
    public Boolean RepeticionTriple() {
        for (int i = 0; i < casillas.size(); i++) {
            if (casillas.get(i).num == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called on this table, but it scans the other table's pieces. It returns true if any of them
     * is a Pawn, or if no other table is linked; the second case lets LosCincuentaMovimientos
     * return before it dereferences other_table. The first time no pawn is found, this table's
     * counter is lowered by one, and noEntrarNuncaMas keeps that from repeating.
     */
    private Boolean tienePawns() {
        if (other_table == null) {
            return true;
        }
        for (int i = 0; i < other_table.getAll().size(); i++) {
            if (other_table.getAll().get(i) instanceof Pawn) {
                return true;
            }
        }
        if (!noEntrarNuncaMas) {
            noEntrarNuncaMas = true;
            cincuenta_movimientos--;
        }
        return false;
    }

    /**
     * The fifty-move rule applies only once neither side has pawns. this.tienePawns() checks the
     * other table's pieces, and other_table.tienePawns() checks the pieces of the table that the
     * other one links back to. Because || short-circuits, the second call and its one-off
     * decrement run only when the first call finds no pawns.
     */
    private Boolean LosCincuentaMovimientos() {
        if (tienePawns() || other_table.tienePawns()) {
            return false;
        }


        // The counter rises only when all of these hold: it is at any value except 50, no piece
        // has left this list since the last removePiece (size_before equals the size),
        // cambiar_turno is true, and the latch is open. Example: counter 10, sizes 12 and 12,
        // cambiar_turno true, latch open gives counter 11 and a shut latch. Further calls stay at
        // 11 until a call with cambiar_turno false reopens it.
        if (cincuenta_movimientos != 50) {
            if (size_before == pieces.size()) {
                if (cambiar_turno) {
                    if(!entro_cincuenta) {
                        cincuenta_movimientos++;
                        entro_cincuenta = true;
                    }
                }
            }
        }

        // The latch reopens only on calls that get past the pawn check while cambiar_turno is
        // false.
        if(!cambiar_turno){
            entro_cincuenta = false;
        }

        // Both sides must reach exactly 50. The != 50 guard above keeps this method from raising a
        // counter past 50.
        if (cincuenta_movimientos == 50 && other_table.cincuenta_movimientos == 50) {
            return true;
        }

        return false;
    }

    /**
     * Checkmate test. It returns false unless the king exists and is attacked, and false again if
     * any escape exists: the king can be defended, can move, or another piece can take the
     * attacker. Otherwise it returns true as soon as one current attacker's name does not contain
     * the king's piece name. If every name contains it, or the list is empty, the result is false.
     */
    public Boolean endGame() {
        King k = getKing();
        if (k != null) {
            if (reyAtacado()) {
                if (k.puedeSerDefendido(this)) {
                    return false;
                }
                if (k.elReyPuedeMoverse(this)) {
                    return false;
                }
                if (k.otrasPiezasPuedenComersela(this)) {
                    return false;
                }
                List<PieceAttack> ls = k.getPiezasAtacandoEnEseMomento(this);
                for (int i = 0; i < ls.size(); i++) {
                    if (!ls.get(i).getNombre().contains(k.getNamePiece())) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Undoes the last move when it leaves this side's king attacked. A move counts only if the
     * piece changed slot or inventory compared with its recorded before-state; a piece that stayed
     * put is left alone. Every path sets la_ultima_pieza_movida to null, so a recorded move can be
     * undone at most once. It returns true only when it undid one.
     */
    public Boolean getMovioIlegal() {
        King k = getKing();
        if (k != null) {
            List<PieceAttack> ls = k.getPiezasAtacandoEnEseMomento(this);
            if (!ls.isEmpty()) {
                if (la_ultima_pieza_movida != null) {
                    if (la_ultima_pieza_movida.getPosBefore() != la_ultima_pieza_movida.getPosition() || !la_ultima_pieza_movida.getInventory().equals(la_ultima_pieza_movida.getInvBefore())) {
                        // The piece leaves the list while its slots are rewritten and is appended
                        // again at the end, so its index in pieces changes.
                        pieces.remove(la_ultima_pieza_movida);
                        la_ultima_pieza_movida.getInventory().removeItem(la_ultima_pieza_movida.getItem());
                        if (table2_la_ultima_pieza != null) {
                            // When the move took a piece, a display copy of it (same material and
                            // name, no custom model data) is put back in the mover's current
                            // inventory.
                            ItemStack it = new ItemStack(table2_la_ultima_pieza.getItem().getType(), 1);
                            ItemMeta itM = it.getItemMeta();
                            itM.setDisplayName(table2_la_ultima_pieza.getItem().getItemMeta().getDisplayName());
                            itM.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
                            it.setItemMeta(itM);
                            if (table2_la_ultima_pieza instanceof Pawn) {
                                // For a pawn taken from the side (comioEnLateral), the copy goes
                                // to the taken pawn's own slot as mapped by posPerfecta, not to
                                // the square the mover now occupies.
                                if (comioEnLateral) {
                                    int posper = posPerfecta(table2_la_ultima_pieza.getPosition(), table2_la_ultima_pieza.getInventory());
                                    la_ultima_pieza_movida.getInventory().setItem(posper, it);
                                } else {
                                    la_ultima_pieza_movida.getInventory().setItem(la_ultima_pieza_movida.getPosition(), it);
                                }
                            } else {
                                la_ultima_pieza_movida.getInventory().setItem(la_ultima_pieza_movida.getPosition(), it);
                            }
                        }

                        // The mover's item returns to its previous inventory and slot, and its
                        // position is then set back with setFirstMove() called.
                        // white.updateInventory() resends white's inventory to the client.
                        la_ultima_pieza_movida.getInvBefore().setItem(la_ultima_pieza_movida.getPosBefore(), la_ultima_pieza_movida.getItem());
                        la_ultima_pieza_movida.setInventorySafe(la_ultima_pieza_movida.getInvBefore());
                        la_ultima_pieza_movida.SetPosition(la_ultima_pieza_movida.getPosBefore(), la_ultima_pieza_movida.getInventory());
                        la_ultima_pieza_movida.setFirstMove();
                        white.updateInventory();
                        pieces.add(la_ultima_pieza_movida);
                        la_ultima_pieza_movida = null;
                        return true;
                    }
                }
            }
        }
        la_ultima_pieza_movida = null;
        return false;
    }

    /**
     * Matches slot and inventory together, because the same slot number exists in both the top and
     * the player inventory. Returns the first match, or null if there is none.
     */
    public Piece getPieceInvPos(int pos, Inventory inv) {
        for (int i = 0; i < pieces.size(); i++) {
            if (pieces.get(i).getPosition() == pos) {
                if (pieces.get(i).getInventory().equals(inv)) {
                    return pieces.get(i);
                }
            }
        }
        return null;
    }

    public Player getBlack() {
        return black;
    }

    public void setOtherTable(Table r) {
        other_table = r;
    }

    public Table getOtherTable() {
        return other_table;
    }

    /**
     * Goes through slots 9 onward, skipping column 8 (17, 26, 35, 44, 53). It removes items that
     * have meta but no custom model data and whose display name is not a single space; these are
     * the plain copies update_inventory writes. Pieces with custom model data, " "-named fillers
     * and items without meta stay. Inventory.remove(item) removes every matching stack in the
     * inventory, not only slot i.
     */
    private void clear(Inventory in) {
        for (int i = 9; i < in.getSize(); i++) {
            if (in.getItem(i) != null && i != 17 && i != 26 && i != 35 && i != 44 && i != 53) {
                ItemStack item = in.getItem(i);
                if (item.hasItemMeta()) {
                    if (!item.getItemMeta().hasCustomModelData() && !item.getItemMeta().getDisplayName().equals(" ")) {
                        in.remove(item);
                    }
                }
            }
        }
    }

    /**
     * Sends white a label for inv, checking in this order: white's player inventory, white's open
     * top inventory, black's player inventory, black's open top inventory. If none matches, it
     * sends "ERROR".
     */
    public void quien_inventario(Inventory inv) {
        if (inv.equals(white.getInventory())) {
            sendMessage("mio-TUYO");
            return;
        }
        if (inv.equals(white.getOpenInventory().getTopInventory())) {
            sendMessage("mio-ARRIBA");
            return;
        }
        if (inv.equals(black.getInventory())) {
            sendMessage("contrincante-SUYO");
            return;
        }
        if (inv.equals(black.getOpenInventory().getTopInventory())) {
            sendMessage("contrincante-ARRIBA");
            return;
        }
        sendMessage("ERROR");
        return;
    }

    /**
     * Every message from this table goes to white only.
     */
    public void sendMessage(String mensaje) {
        white.sendMessage(mensaje);
    }

    /**
     * First keeps the king's glow in step with check. Then, only when cambiar_turno is true, it
     * redraws black's view: it clears the mirror copies from black's top and player inventories
     * and writes a fresh copy for each piece found in white's inventories. A slot item's custom
     * model data is taken as a piece id for getPiece, and the copy goes to that piece's mirrored
     * slot.
     */
    public void update_inventory() {
        King k = getKing();
        // The king glows (hidden DAMAGE_ALL enchant) while in check. reyBrillando records whether
        // the glow is on, so it is added or removed only when the check state changes.
        if (reyAtacado() && k != null && !reyBrillando) {
            ItemStack it = k.getItem();
            ItemMeta meta3 = it.getItemMeta();
            meta3.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
            meta3.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            it.setItemMeta(meta3);
            k.setItem(it);
            reyBrillando = true;
            // The slot at the king's position is then rewritten with the updated item, so the
            // change in the enchant shows in the inventory.
            k.getInventory().remove(k.getItem());
            k.getInventory().setItem(k.getPosition(), k.getItem());
        } else if (!reyAtacado() && reyBrillando) {
            ItemStack it = k.getItem();
            ItemMeta meta3 = it.getItemMeta();
            meta3.removeEnchant(Enchantment.DAMAGE_ALL);
            it.setItemMeta(meta3);
            k.setItem(it);
            reyBrillando = false;
            k.getInventory().remove(k.getItem());
            k.getInventory().setItem(k.getPosition(), k.getItem());
        }

        if (cambiar_turno) {

            // The glow is stripped below even if it was just added above, and reyBrillando is reset
            // to match.
            table2_la_ultima_pieza = null;

            //quita el enchant al rey
            ItemStack it = k.getItem();
            ItemMeta meta3 = it.getItemMeta();
            meta3.removeEnchant(Enchantment.DAMAGE_ALL);
            it.setItemMeta(meta3);
            k.setItem(it);
            reyBrillando = false;
            k.getInventory().remove(k.getItem());
            k.getInventory().setItem(k.getPosition(), k.getItem());


            // invas is black's open top inventory and invas2 is black's player inventory. Clearing
            // both first removes the copies left by the previous redraw, including copies of
            // pieces that moved or were taken.
            Inventory invas = black.getOpenInventory().getTopInventory();
            Inventory invas2 = black.getInventory();
            clear(invas);
            clear(invas2);
            // Pieces found in white's top inventory are placed by their recorded position, not by
            // i, with columns reversed by calculadordelapos. Rows map as follows: 45–52 to 36–43
            // of invas, 36–43 to 45–52 of invas, 27–34 to 9–16 of invas2, 9–16 to 27–34 of invas2,
            // and 18–25 to 18–25 of invas2. Example: a piece at 47 goes to 50, then to 41.
            for (int i = 9; i < 53; i++) {
                if (white.getOpenInventory().getTopInventory().getItem(i) != null) {
                    ItemStack aux = white.getOpenInventory().getTopInventory().getItem(i);
                    if (aux.hasItemMeta()) {
                        if (aux.getItemMeta().hasCustomModelData()) {
                            // An item is drawn only if its id matches a piece of this table; other
                            // items with custom model data are skipped.
                            Piece lastpiece = getPiece(aux.getItemMeta().getCustomModelData());
                            if (lastpiece != null) {
                                int pos = lastpiece.getPosition();
                                // The copy carries only material and display name, so it has no
                                // custom model data. clear recognises such copies, and getPiece
                                // cannot resolve them.
                                ItemStack item = new ItemStack(lastpiece.getItem().getType(), 1);
                                ItemMeta meta = item.getItemMeta();
                                meta.setDisplayName(lastpiece.getItem().getItemMeta().getDisplayName());
                                meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
                                item.setItemMeta(meta);
                                if (pos >= 45 && pos <= 52) {
                                    pos = calculadordelapos(pos);
                                    pos -= 9;
                                    invas.setItem(pos, item);
                                } else if (pos >= 36 && pos <= 43) {
                                    pos = calculadordelapos(pos);
                                    pos += 9;
                                    invas.setItem(pos, item);
                                } else if (pos >= 27 && pos <= 34) {
                                    pos = calculadordelapos(pos);
                                    pos -= 18;
                                    invas2.setItem(pos, item);
                                } else if (pos >= 9 && pos <= 16) {
                                    pos = calculadordelapos(pos);
                                    pos += 18;
                                    invas2.setItem(pos, item);
                                } else {
                                    pos = calculadordelapos(pos);
                                    invas2.setItem(pos, item);
                                }
                            }
                        }
                    }
                }
                // White's player inventory rows 9–34 land in black's top inventory: 27–34 go to
                // 9–16, 9–16 go to 27–34, and 18–25 stay in their row. Example: 30 goes to 31,
                // then to 13.
                if (i >= 9 && i <= 34) {
                    if (white.getInventory().getItem(i) != null) {
                        ItemStack aux = white.getInventory().getItem(i);
                        if (aux.hasItemMeta()) {
                            if (aux.getItemMeta().hasCustomModelData()) {
                                Piece lastpiece = getPiece(aux.getItemMeta().getCustomModelData());
                                if (lastpiece != null) {
                                    int pos = lastpiece.getPosition();
                                    ItemStack item = new ItemStack(lastpiece.getItem().getType(), 1);
                                    ItemMeta meta = item.getItemMeta();
                                    meta.setDisplayName(lastpiece.getItem().getItemMeta().getDisplayName());
                                    meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
                                    item.setItemMeta(meta);
                                    if (pos >= 27 && pos <= 34) {
                                        pos = calculadordelapos(pos);
                                        pos -= 18;
                                        invas.setItem(pos, item);
                                    } else if (pos >= 9 && pos <= 16) {
                                        pos = calculadordelapos(pos);
                                        pos += 18;
                                        invas.setItem(pos, item);
                                    } else {
                                        pos = calculadordelapos(pos);
                                        invas.setItem(pos, item);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Applies the same row and column reversal as update_inventory, choosing the mapping by inv.
     * Black's open top inventory uses the top mapping and black's player inventory uses the player
     * one. Any other inventory returns pos unchanged. Example: 45 in black's top goes to 52, then
     * to 43.
     */
    private int posPerfecta(int pos, Inventory inv) {
        if (inv.equals(black.getOpenInventory().getTopInventory())) {
            if (pos >= 45 && pos <= 52) {
                pos = calculadordelapos(pos);
                pos -= 9;
            } else if (pos >= 36 && pos <= 43) {
                pos = calculadordelapos(pos);
                pos += 9;
            } else if (pos >= 27 && pos <= 34) {
                pos = calculadordelapos(pos);
                pos -= 18;
            } else if (pos >= 9 && pos <= 16) {
                pos = calculadordelapos(pos);
                pos += 18;
            } else {
                pos = calculadordelapos(pos);
            }
        } else if (inv.equals(black.getInventory())) {
            if (pos >= 27 && pos <= 34) {
                pos = calculadordelapos(pos);
                pos -= 18;
            } else if (pos >= 9 && pos <= 16) {
                pos = calculadordelapos(pos);
                pos += 18;
            } else {
                pos = calculadordelapos(pos);
            }
        }
        return pos;
    }

    /**
     * Reverses the column inside a board row. Slot b+c of a row starting at b (9, 18, 27, 36, 45)
     * becomes b+7−c; for example, 20 becomes 23 and 45 becomes 52. Applying it twice returns the
     * original slot. Every other slot, including 0–8 and the column-8 slots 17, 26, 35, 44, gives
     * -1.
     */
    public int calculadordelapos(int pos) {
        int devolver = -1;
        switch (pos) {
            case 9:
                devolver = 16;
                break;
            case 10:
                devolver = 15;
                break;
            case 11:
                devolver = 14;
                break;
            case 12:
                devolver = 13;
                break;
            case 13:
                devolver = 12;
                break;
            case 14:
                devolver = 11;
                break;
            case 15:
                devolver = 10;
                break;
            case 16:
                devolver = 9;
                break;
            case 18:
                devolver = 25;
                break;
            case 19:
                devolver = 24;
                break;
            case 20:
                devolver = 23;
                break;
            case 21:
                devolver = 22;
                break;
            case 22:
                devolver = 21;
                break;
            case 23:
                devolver = 20;
                break;
            case 24:
                devolver = 19;
                break;
            case 25:
                devolver = 18;
                break;
            case 27:
                devolver = 34;
                break;
            case 28:
                devolver = 33;
                break;
            case 29:
                devolver = 32;
                break;
            case 30:
                devolver = 31;
                break;
            case 31:
                devolver = 30;
                break;
            case 32:
                devolver = 29;
                break;
            case 33:
                devolver = 28;
                break;
            case 34:
                devolver = 27;
                break;
            case 36:
                devolver = 43;
                break;
            case 37:
                devolver = 42;
                break;
            case 38:
                devolver = 41;
                break;
            case 39:
                devolver = 40;
                break;
            case 40:
                devolver = 39;
                break;
            case 41:
                devolver = 38;
                break;
            case 42:
                devolver = 37;
                break;
            case 43:
                devolver = 36;
                break;
            case 45:
                devolver = 52;
                break;
            case 46:
                devolver = 51;
                break;
            case 47:
                devolver = 50;
                break;
            case 48:
                devolver = 49;
                break;
            case 49:
                devolver = 48;
                break;
            case 50:
                devolver = 47;
                break;
            case 51:
                devolver = 46;
                break;
            case 52:
                devolver = 45;
                break;
        }
        return devolver;
    }

    public Boolean getCambiarTurno() {
        return cambiar_turno;
    }

    /**
     * Flips the turn flag; cambiaTurno is its public entry point.
     */
    private void setCambiarTurno() {
        if (cambiar_turno) {
            cambiar_turno = false;
        } else {
            cambiar_turno = true;
        }
    }

    public void cambiaTurno() {
        setCambiarTurno();
    }

    /**
     * Does nothing for a piece that is not in the list. Otherwise it records the size before
     * removal in size_before. Right afterwards pieces.size() is one less, so
     * LosCincuentaMovimientos does not count until the sizes match again.
     */
    public void removePiece(Piece p) {
        if (pieces.contains(p)) {
            size_before = pieces.size();

            pieces.remove(p);
        }

    }

    /**
     * Keeps pieces free of duplicates as judged by equals.
     */
    public void addPiece(Piece p) {
        if (!pieces.contains(p)) {
            pieces.add(p);
        }
    }

    /**
     * Looks up by piece id, the value update_inventory reads from custom model data. Returns the
     * first match, or null if there is none.
     */
    public Piece getPiece(int p) {
        for (int i = 0; i < pieces.size(); i++) {
            if (pieces.get(i).getId() == p) {
                return pieces.get(i);
            }
        }
        return null;
    }

    public Boolean contains(Piece p) {
        return pieces.contains(p);
    }

    /**
     * Per-type capture counts (cuenta…) and tally slots (plaza…). plaza is the next free slot,
     * counting down from 8, and entro… marks a type that already has its slot.
     */
    private int cuentaPawn = 0;
    private int cuentaRook = 0;
    private int cuentaBishop = 0;
    private int cuentaKnight = 0;
    private int cuentaQueen = 0;
    private int plaza = 8;
    private int plazaPawn = 0;
    private int plazaRook = 0;
    private int plazaBishop = 0;
    private int plazaKnight = 0;
    private int plazaQueen = 0;
    private Boolean entroPawn = false;
    private Boolean entroRook = false;
    private Boolean entroBishop = false;
    private Boolean entroKnight = false;
    private Boolean entroQueen = false;

    private Boolean eliminarCursorDrag = false;

    /**
     * Adds a captured piece to a per-type tally. The first capture of a type claims the current
     * plaza and lowers it. Each capture raises that type's count, which becomes the stack amount,
     * and the stack is written to the same slot of white's player inventory and black's open top
     * inventory. Example: knight, pawn, knight gives slot 8 with one knight, then slot 7 with one
     * pawn, then slot 8 with two knights. Kings, other classes and null write nothing.
     */
    public void crearEliminadas(Piece eliminada) {
        if (eliminada == null) {
            return;
        }
        // meta comes from a one-item stack of the same material. Each branch reuses it on a stack
        // of the counted amount, so the tally carries the piece's display name and no custom model
        // data.
        ItemStack item = new ItemStack(eliminada.getItem().getType(), 1);
        ItemMeta meta = item.getItemMeta();
        if (eliminada instanceof Pawn) {
            if (!entroPawn) {
                plazaPawn = plaza;
                plaza--;
                entroPawn = true;
            }
            cuentaPawn++;
            item = new ItemStack(eliminada.getItem().getType(), cuentaPawn);
            meta.setDisplayName(eliminada.getItem().getItemMeta().getDisplayName());
            item.setItemMeta(meta);
            white.getInventory().setItem(plazaPawn, item);
            black.getOpenInventory().getTopInventory().setItem(plazaPawn, item);
        } else {
            if (eliminada instanceof Rook) {
                if (!entroRook) {
                    plazaRook = plaza;
                    plaza--;
                    entroRook = true;
                }
                cuentaRook++;
                item = new ItemStack(eliminada.getItem().getType(), cuentaRook);
                meta.setDisplayName(eliminada.getItem().getItemMeta().getDisplayName());
                item.setItemMeta(meta);
                white.getInventory().setItem(plazaRook, item);
                black.getOpenInventory().getTopInventory().setItem(plazaRook, item);
            } else {
                if (eliminada instanceof Bishop) {
                    if (!entroBishop) {
                        plazaBishop = plaza;
                        plaza--;
                        entroBishop = true;
                    }
                    cuentaBishop++;
                    item = new ItemStack(eliminada.getItem().getType(), cuentaBishop);
                    meta.setDisplayName(eliminada.getItem().getItemMeta().getDisplayName());
                    item.setItemMeta(meta);
                    white.getInventory().setItem(plazaBishop, item);
                    black.getOpenInventory().getTopInventory().setItem(plazaBishop, item);
                } else {
                    if (eliminada instanceof Knight) {
                        if (!entroKnight) {
                            plazaKnight = plaza;
                            plaza--;
                            entroKnight = true;
                        }
                        cuentaKnight++;
                        item = new ItemStack(eliminada.getItem().getType(), cuentaKnight);
                        meta.setDisplayName(eliminada.getItem().getItemMeta().getDisplayName());
                        item.setItemMeta(meta);
                        white.getInventory().setItem(plazaKnight, item);
                        black.getOpenInventory().getTopInventory().setItem(plazaKnight, item);
                    } else {
                        if (eliminada instanceof Queen) {
                            if (!entroQueen) {
                                plazaQueen = plaza;
                                plaza--;
                                entroQueen = true;
                            }
                            cuentaQueen++;
                            item = new ItemStack(eliminada.getItem().getType(), cuentaQueen);
                            meta.setDisplayName(eliminada.getItem().getItemMeta().getDisplayName());
                            item.setItemMeta(meta);
                            white.getInventory().setItem(plazaQueen, item);
                            black.getOpenInventory().getTopInventory().setItem(plazaQueen, item);
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds a new list without p by taking p out of the live list and appending it again. As a
     * result p moves to the end of pieces, and it is added if it was absent. Only the first
     * occurrence of p is taken out.
     */
    public List<Piece> getAllExcept(Piece p) {
        pieces.remove(p);
        List<Piece> r = new ArrayList<Piece>(pieces);
        pieces.add(p);
        return r;
    }

    /**
     * Returns the live list, not a copy. Changes made by callers act on this table's pieces and on
     * the fifty-move size check.
     */
    public List<Piece> getAll() {
        return pieces;
    }

    /**
     * Returns the first King in list order, or null. Several checks return false when there is no
     * king.
     */
    public King getKing() {
        for (int i = 0; i < pieces.size(); i++) {
            if (pieces.get(i) instanceof King) {
                return (King) pieces.get(i);
            }
        }

        return null;
    }

    /**
     * True when the king exists and getPiezasAtacandoEnEseMomento lists at least one attacker.
     */
    public Boolean reyAtacado() {
        King k = getKing();
        if (k != null) {
            List<PieceAttack> ls = k.getPiezasAtacandoEnEseMomento(this);
            if (!ls.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Quick test for whether a piece has any free neighbouring square in its directions. Pawns
     * check the four orthogonal steps and both upward diagonals; rooks check the four orthogonal
     * steps; bishops check the four diagonals; queens and kings check all eight. Each helper looks
     * at one adjacent square only. Knights and any other class return true without a check.
     */
    public Boolean puedeMover(Piece p) {
        if (p instanceof Pawn) {
            if (up(p)) {
                return true;
            }
            if (right(p)) {
                return true;
            }
            if (left(p)) {
                return true;
            }
            if (down(p)) {
                return true;
            }
            if (diagonal_l(p) || diagonal_r(p)) {
                return true;
            }
        } else if (p instanceof Rook) {
            if (up(p)) {
                return true;
            }
            if (right(p)) {
                return true;
            }
            if (left(p)) {
                return true;
            }
            if (down(p)) {
                return true;
            }
        } else if (p instanceof Queen) {
            if (up(p)) {
                return true;
            }
            if (right(p)) {
                return true;
            }
            if (left(p)) {
                return true;
            }
            if (down(p)) {
                return true;
            }
            if (diagonal_l(p) || diagonal_r(p)) {
                return true;
            }
            if (diagonal_d_r(p) || diagonal_d_l(p)) {
                return true;
            }
        } else if (p instanceof Bishop) {
            if (diagonal_l(p) || diagonal_r(p)) {
                return true;
            }
            if (diagonal_d_r(p) || diagonal_d_l(p)) {
                return true;
            }
        } else if (p instanceof King) {
            if (up(p)) {
                return true;
            }
            if (right(p)) {
                return true;
            }
            if (left(p)) {
                return true;
            }
            if (down(p)) {
                return true;
            }
            if (diagonal_l(p) || diagonal_r(p)) {
                return true;
            }
            if (diagonal_d_r(p) || diagonal_d_l(p)) {
                return true;
            }
        } else if (p instanceof Knight) {
            return true;
        }else {
            return true;
        }
        return false;
    }

    /**
     * Returns false when a piece of this table with the same type string as t sits at pos in t's
     * inventory. Pieces of another type, or in the other inventory, do not block. It reads the
     * piece list, not the inventory slots.
     */
    public Boolean puedoMoverPosition(int pos, Piece t) {

        Boolean puedo = true;
        for (int i = 0; i < pieces.size(); i++) {
            if (pieces.get(i).getPosition() == pos) {
                if (pieces.get(i).getType().equals(t.getType())) {
                    if (pieces.get(i).getInventory().equals(t.getInventory())) {
                        puedo = false;
                        break;
                    }
                }
            }
        }

        return puedo;
    }

    /**
     * Only an empty slot allows the move; any item, filler or piece, blocks it.
     */
    public Boolean puedeMoverPosition3(int pos, Inventory inv2) {
        if (inv2.getItem(pos) != null) {
                return false;
        }
        return true;
    }

    /**
     * Decides from the item at pos. With activado, any item with meta whose name is not " "
     * blocks. Without activado, an item with custom model data allows the move and any other named
     * item blocks. " "-named items, items without meta and empty slots allow it in both modes.
     */
    public Boolean puedoMoverPosition2(int pos, Inventory inv2, String type, Boolean activado) {
        if (inv2.getItem(pos) != null) {
            if (inv2.getItem(pos).hasItemMeta()) {
                if (!inv2.getItem(pos).getItemMeta().getDisplayName().equals(" ") && activado) {
                    return false;
                } else {
                    if (inv2.getItem(pos).getItemMeta().hasCustomModelData() && !activado) {
                        return true;
                    } else {
                        if (!inv2.getItem(pos).getItemMeta().getDisplayName().equals(" ") && !activado) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Without activado, an item with the same display name as p blocks if it is p itself or a copy
     * without custom model data; another own piece of the same kind does not. With activado, only an
     * item whose meta equals p's allows the move, and any other item with meta blocks. Empty slots
     * and items without meta allow it.
     */
    public Boolean puedoMoverPosition4(int pos, Inventory inv2, String type, Boolean activado, Piece p) {
        if (inv2.getItem(pos) != null) {
            if (inv2.getItem(pos).hasItemMeta()) {
                if (inv2.getItem(pos).getItemMeta().getDisplayName().equals(p.getItem().getItemMeta().getDisplayName()) && !activado
                        && (!inv2.getItem(pos).getItemMeta().hasCustomModelData() || inv2.getItem(pos).getItemMeta().equals(p.getItem().getItemMeta()))) {
                    return false;
                } else {
                    if (activado) {
                        if (!(inv2.getItem(pos).getItemMeta().equals(p.getItem().getItemMeta()))) {
                            return false;
                        } else {
                            if (inv2.getItem(pos).getItemMeta().equals(p.getItem().getItemMeta())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    public Player getWithe() {
        return white;
    }

    /**
     * Checks the square one row up. In white's player inventory that is pos−9; from its first row
     * it wraps into other_inventory at pos+36 (12 goes to 3, then to 48), where a piece with
     * custom model data blocks. After that, any item in inv at the square blocks. In other
     * inventories pos−9 is clamped at 0, and only a custom-model-data item blocks.
     */
    private Boolean up(Piece p) {
        Inventory inv = p.getInventory();
        // i is not used, so every pass repeats the same single-square check and the result equals
        // one pass. A zero-size inventory skips the loop and yields true.
        for (int i = 0; i < inv.getSize(); i++) {
            if (p instanceof Knight) {
                return true;
            } else {
                int pos = p.getPosition();
                if (inv.equals(white.getInventory())) {
                    pos -= 9;
                    if(pos < 9){
                        pos += 9;
                        pos += 36;
                        if (p.other_inventory.getItem(pos) != null) {
                            if (p.other_inventory.getItem(pos).hasItemMeta()) {
                                if (p.other_inventory.getItem(pos).getItemMeta().hasCustomModelData()) {
                                    return false;
                                }
                            }
                        }
                    }
                    if (inv.getItem(pos) != null) {
                        return false;
                    }
                } else {
                    pos -= 9;
                    if (pos < 0) {
                        pos = 0;
                    }
                    if (inv.getItem(pos) != null) {
                        if (inv.getItem(pos).hasItemMeta()) {
                            if (inv.getItem(pos).getItemMeta().hasCustomModelData()) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }


    /**
     * Checks one column right (+1). Column 7 (16, 25, 34, and in other inventories also 43 and 52)
     * has no right neighbour and returns false. Otherwise only a custom-model-data item blocks.
     * Sideways steps never wrap into other_inventory.
     */
    private Boolean right(Piece p) {
        Inventory inv = p.getInventory();
        for (int i = 0; i < inv.getSize(); i++) {
            if (p instanceof Knight) {
                return true;
            } else {
                int pos = p.getPosition();
                if (pos == 34 || pos == 25 || pos == 16) {
                    return false;
                }
                if (inv.equals(white.getInventory())) {
                    pos += 1;
                    if (inv.getItem(pos) != null) {
                        if (inv.getItem(pos).hasItemMeta()) {
                            if (inv.getItem(pos).getItemMeta().hasCustomModelData()) {
                                return false;
                            }
                        }
                    }
                } else {
                    if (pos == 43 || pos == 52) {
                        return false;
                    }
                    pos += 1;
                    if (inv.getItem(pos) != null) {
                        if (inv.getItem(pos).hasItemMeta()) {
                            if (inv.getItem(pos).getItemMeta().hasCustomModelData()) {
                                return false;
                            }
                        }
                    }
                }

            }
        }
        return true;
    }

    /**
     * Checks one column left (−1). Column 0 (9, 18, 27, and in other inventories also 36 and 45)
     * returns false. Otherwise only items with custom model data block.
     */
    private Boolean left(Piece p) {
        Inventory inv = p.getInventory();
        for (int i = 0; i < inv.getSize(); i++) {
            if (p instanceof Knight) {
                return true;
            } else {
                int pos = p.getPosition();

                if (pos == 9 || pos == 18 || pos == 27) {
                    return false;
                }

                if (inv.equals(white.getInventory())) {
                    pos -= 1;
                    if (inv.getItem(pos) != null) {
                        if (inv.getItem(pos).hasItemMeta()) {
                            if (inv.getItem(pos).getItemMeta().hasCustomModelData()) {
                                return false;
                            }
                        }
                    }
                } else {
                    if( pos == 36 || pos == 45){
                        return false;
                    }
                    pos -= 1;

                    if (inv.getItem(pos) != null) {
                        if (inv.getItem(pos).hasItemMeta()) {
                            if (inv.getItem(pos).getItemMeta().hasCustomModelData()) {
                                return false;
                            }
                        }
                    }
                }

            }
        }
        return true;
    }

    /**
     * Checks one row down (+9). Past the last board row of the inventory (34 in white's player
     * inventory, 52 elsewhere) it returns false instead of wrapping, unlike the downward
     * diagonals.
     */
    private Boolean down(Piece p) {
        Inventory inv = p.getInventory();
        for (int i = 0; i < inv.getSize(); i++) {
            if (p instanceof Knight) {
                return true;
            } else {
                int pos = p.getPosition();

                if (inv.equals(white.getInventory())) {
                    pos += 9;
                    if (pos > 34) {
                        return false;
                    }
                    if (inv.getItem(pos) != null) {
                        if (inv.getItem(pos).hasItemMeta()) {
                            if (inv.getItem(pos).getItemMeta().hasCustomModelData()) {
                                return false;
                            }
                        }
                    }
                } else {
                    pos += 9;
                    if (pos > 52) {
                        return false;
                    }
                    if (inv.getItem(pos) != null) {
                        if (inv.getItem(pos).hasItemMeta()) {
                            if (inv.getItem(pos).getItemMeta().hasCustomModelData()) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }
    // comprueba la casilla en diagonal arriba a la izquierda
    private Boolean diagonal_l(Piece p) {
        Inventory inv = p.getInventory();
        for (int i = 0; i < inv.getSize(); i++) {
            if (p instanceof Knight) {
                return true;
            } else {
                int pos = p.getPosition();
                // Column 0 squares have no left diagonal. In white's player inventory the step is
                // -10 (row up, column left) and wraps into other_inventory by +45 above row 1,
                // e.g. 10 → 0 → 45. Elsewhere it is -10 as well, within the chest inventory.
                if (pos == 27 || pos == 18 || pos == 9 || pos == 36 || pos == 45) {
                    return false;
                }
                if (inv.equals(white.getInventory())) {
                    pos -= 10;
                    if(pos < 9){
                        pos += 45;
                        if (p.other_inventory.getItem(pos) != null) {
                            if (p.other_inventory.getItem(pos).hasItemMeta()) {
                                if (p.other_inventory.getItem(pos).getItemMeta().hasCustomModelData()) {
                                    return false;
                                }
                            }
                        }
                    }
                    if (inv.getItem(pos) != null) {
                        if (inv.getItem(pos).hasItemMeta()) {
                            if (inv.getItem(pos).getItemMeta().hasCustomModelData()) {
                                return false;
                            }
                        }
                    }
                } else {
                    pos -= 10;
                    if (inv.getItem(pos) != null) {
                        if (inv.getItem(pos).hasItemMeta()) {
                            if (inv.getItem(pos).getItemMeta().hasCustomModelData()) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    //comprueba la casilla en diagonal arriba a la derecha
    private Boolean diagonal_r(Piece p) {
        Inventory inv = p.getInventory();
        for (int i = 0; i < inv.getSize(); i++) {
            if (p instanceof Knight) {
                return true;
            } else {
                int pos = p.getPosition();

                // Column 7 squares have no right diagonal. In white's player inventory the step is
                // -8, wrapping by +45 above row 1 (11 → 3 → 48). Elsewhere it is -8 as well, within
                // the chest inventory.
                if (pos == 16 || pos == 25 || pos == 34 || pos == 43 || pos == 52) {
                    return false;
                }

                if (inv.equals(white.getInventory())) {
                    pos -= 8;
                    if(pos < 9){
                        pos += 45;
                        if (p.other_inventory.getItem(pos) != null) {
                            if (p.other_inventory.getItem(pos).hasItemMeta()) {
                                if (p.other_inventory.getItem(pos).getItemMeta().hasCustomModelData()) {
                                    return false;
                                }
                            }
                        }
                    }
                    if (inv.getItem(pos) != null) {
                        if (inv.getItem(pos).hasItemMeta()) {
                            if (inv.getItem(pos).getItemMeta().hasCustomModelData()) {
                                return false;
                            }
                        }
                    }
                } else {
                    pos -= 8;
                    if (inv.getItem(pos) != null) {
                        if (inv.getItem(pos).hasItemMeta()) {
                            if (inv.getItem(pos).getItemMeta().hasCustomModelData()) {
                                return false;
                            }
                        }
                    }
                }

            }
        }
        return true;
    }

    //comprueba la casilla en diagonal abajo a la derecha
    private Boolean diagonal_d_r(Piece p) {
        // Down-right is +10, and column 7 is excluded first. In white's player inventory it stops
        // past 34. Elsewhere a step past 52 wraps by −45 into other_inventory; for example, 47
        // goes to 57, then to 12, and only that slot there is checked.
        Inventory inv = p.getInventory();
        for (int i = 0; i < inv.getSize(); i++) {
            if (p instanceof Knight) {
                return true;
            } else {
                int pos = p.getPosition();

                if (pos == 16 || pos == 25 || pos == 34 || pos == 43 || pos == 52) {
                    return false;
                }

                if (inv.equals(white.getInventory())) {
                    pos += 10;
                    if (pos > 34) {
                        return false;
                    }
                    if (inv.getItem(pos) != null) {
                        if (inv.getItem(pos).hasItemMeta()) {
                            if (inv.getItem(pos).getItemMeta().hasCustomModelData()) {
                                return false;
                            }
                        }
                    }
                } else {
                    pos += 10;
                    if(pos > 52){
                        pos -= 45;
                        if (p.other_inventory.getItem(pos) != null) {
                            if (p.other_inventory.getItem(pos).hasItemMeta()) {
                                if (p.other_inventory.getItem(pos).getItemMeta().hasCustomModelData()) {
                                    return false;
                                }
                            }
                        }
                    } else if (inv.getItem(pos) != null) {
                        if (inv.getItem(pos).hasItemMeta()) {
                            if (inv.getItem(pos).getItemMeta().hasCustomModelData()) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    //comprueba la casilla en diagonal abajo a la izquierda
    private Boolean diagonal_d_l(Piece p) {
        Inventory inv = p.getInventory();
        for (int i = 0; i < inv.getSize(); i++) {
            if (p instanceof Knight) {
                return true;
            } else {
                int pos = p.getPosition();

                if (pos == 27 || pos == 18 || pos == 9 || pos == 36 || pos == 45) {
                    return false;
                }

                // Step +8 in both cases. In white's player inventory it stops past 34; elsewhere
                // the wrap past 52 subtracts 45 into other_inventory, e.g. 46 → 54 → 9.
                if (inv.equals(white.getInventory())) {
                    pos += 8;
                    if (pos > 34) {
                        return false;
                    }
                    if (inv.getItem(pos) != null) {
                        if (inv.getItem(pos).hasItemMeta()) {
                            if (inv.getItem(pos).getItemMeta().hasCustomModelData()) {
                                return false;
                            }
                        }
                    }
                } else {
                    pos+=8;
                    if(pos > 52){
                        pos -= 45;
                        if (p.other_inventory.getItem(pos) != null) {
                            if (p.other_inventory.getItem(pos).hasItemMeta()) {
                                if (p.other_inventory.getItem(pos).getItemMeta().hasCustomModelData()) {
                                    return false;
                                }
                            }
                        }
                    } else if (inv.getItem(pos) != null) {
                        if (inv.getItem(pos).hasItemMeta()) {
                            if (inv.getItem(pos).getItemMeta().hasCustomModelData()) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }


    //devuelve las final moves con su nueva posicion
    public List<Moves> getPositionFinalMoves(List<Moves> final_moves_piece) {
        // Translates moves into white's view with the same reversal used for black's, returning a
        // new list and leaving the input unchanged. A move in black's player inventory lands in
        // white's top inventory: 27–34 go to 9–16, 9–16 go to 27–34, and 18–25 stay in their row.
        // A move in any other inventory follows the top mapping: rows 45–52 and 36–43 go into
        // white's top inventory, and rows 27–34, 9–16 and 18–25 go into white's player inventory.
        // Example: black's top slot 47 goes to 50, then to 41 in white's top.
        List<Moves> devolver = new ArrayList<Moves>();
        Inventory invas = white.getOpenInventory().getTopInventory();
        Inventory invas2 = white.getInventory();
        for (int i = 0; i < final_moves_piece.size(); i++) {
            int pos = final_moves_piece.get(i).getMoves();
            Inventory inv_aux = final_moves_piece.get(i).getInventory();
            if (inv_aux.equals(black.getInventory())) {
                if (pos >= 27 && pos <= 34) {
                    pos = calculadordelapos(pos);
                    pos -= 18;
                    devolver.add(new Moves(invas, pos));
                } else if (pos >= 9 && pos <= 16) {
                    pos = calculadordelapos(pos);
                    pos += 18;
                    devolver.add(new Moves(invas, pos));
                } else {
                    pos = calculadordelapos(pos);
                    devolver.add(new Moves(invas, pos));
                }
            } else {
                if (pos >= 45 && pos <= 52) {
                    pos = calculadordelapos(pos);
                    pos -= 9;
                    devolver.add(new Moves(invas, pos));
                } else if (pos >= 36 && pos <= 43) {
                    pos = calculadordelapos(pos);
                    pos += 9;
                    devolver.add(new Moves(invas, pos));
                } else if (pos >= 27 && pos <= 34) {
                    pos = calculadordelapos(pos);
                    pos -= 18;
                    devolver.add(new Moves(invas2, pos));
                } else if (pos >= 9 && pos <= 16) {
                    pos = calculadordelapos(pos);
                    pos += 18;
                    devolver.add(new Moves(invas2, pos));
                } else {
                    pos = calculadordelapos(pos);
                    devolver.add(new Moves(invas2, pos));
                }
            }
        }
        return devolver;
    }

    public void setEliminarCursorDragEvent(boolean b){
        eliminarCursorDrag = b;
    }

    public Boolean getEliminarCursorDragEvent(){
        return eliminarCursorDrag;
    }
}
