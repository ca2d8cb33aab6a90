/*
 * Models the king in a chess game whose board is spread over two Bukkit inventories with nine-slot
 * rows, where a square's occupant is recognised by its item's display name. The construction step
 * reads the name fragments for the other piece kinds from the config. update, getPiecesAttack,
 * getPiezasAtacandoEnEseMomento, the castling tests and the draw tests all do slot arithmetic that
 * can cross from one inventory into the other at fixed offsets: from the white inventory, slot 12
 * minus 9 gives 3, which becomes slot 48 of the other inventory. Several checks build throwaway
 * probe kings on nearby squares and ask whether those squares are attacked. Each probe gets
 * setOtherInventory before use, because its walks read that second inventory.
 */
package myclass;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Reads and writes the inherited fields position, inv, other_inventory, firstMove, type, namePiece
 * and move directly, so their values are shared with Piece's own logic.
 */
public class King extends Piece{

    /**
     * Becomes true only in SetPosition, on the first real move when getPosBefore equals
     * getPosInicial, or through setEnroque.
     */
    private Boolean enroque = false;
    /**
     * Kept so that probe kings built inside this class get the same configuration and so resolve
     * the same piece names.
     */
    private FileConfiguration config;
    /**
     * These five names are matched against display names with String.contains. Bukkit's getString
     * returns null for a missing key and contains rejects null, so every key under the pieces path
     * must be set before any scan runs.
     */
    private String namePawn;
    private String nameKnight;
    private String nameQueen;
    private String nameBishop;
    private String nameRook;

    /**
     * Declared before pathPieces because field initialisers run in textual order and pathPieces
     * reads this value.
     */
    private String pathConfig = "Config";
    /**
     * Resolves to Config.pieces, so the rook name, for example, is read from Config.pieces.rook.
     */
    private String pathPieces = pathConfig + ".pieces";

    /**
     * Full constructor: hands the second inventory to Piece and then reads the five names.
     * config_p is dereferenced at once, so it must not be null.
     */
    public King(ItemStack item_p, int pos_p, Inventory inv_p,List<Moves> move_p, String name_p, FileConfiguration config_p, Inventory other_inv){
        super(item_p, pos_p, inv_p, move_p, name_p, other_inv);
        this.config = config_p;

        this.namePawn = this.config.getString(pathPieces + ".pawn");
        this.nameKnight = this.config.getString(pathPieces + ".knight");
        this.nameQueen = this.config.getString(pathPieces + ".queen");
        this.nameBishop = this.config.getString(pathPieces + ".bishop");
        this.nameRook = this.config.getString(pathPieces + ".rook");
    }

    /**
     * Same as the constructor above, but with a null second inventory. Every probe king this class
     * builds through this form calls setOtherInventory before scanning, because the wrapping steps
     * read other_inventory.
     */
    public King(ItemStack item_p, int pos_p, Inventory inv_p,List<Moves> move_p, String name_p, FileConfiguration config_p){
        super(item_p, pos_p, inv_p, move_p, name_p, null);
        this.config = config_p;
        this.namePawn = this.config.getString(pathPieces + ".pawn");
        this.nameKnight = this.config.getString(pathPieces + ".knight");
        this.nameQueen = this.config.getString(pathPieces + ".queen");
        this.nameBishop = this.config.getString(pathPieces + ".bishop");
        this.nameRook = this.config.getString(pathPieces + ".rook");
    }
    

    /**
     * Returns true when the slot or the inventory differs from the current one. On the first such
     * change it marks the piece as moved, and it sets enroque if getPosBefore equals
     * getPosInicial. Only the slot is stored; inv_param is used in the comparison alone. A call
     * with the same slot and inventory returns false and leaves firstMove untouched.
     */
    @Override
    public Boolean SetPosition(int pos, Inventory inv_param){
        Boolean cambio = false;
        if(this.position != pos || !this.inv.equals(inv_param)){
            cambio = true;
            if(firstMove == false){

                // Checked only once, on the first change, because firstMove is set right after. A
                // later return to the start square never sets enroque.
                if(getPosBefore() == getPosInicial()){
                    enroque = true;
                }
                firstMove = true;
            }
        }
        this.position = pos;
        return cambio;
    }

    /**
     * Draw test that tries stalemate first and then insufficient material. Either one returning
     * true makes the result true.
     */
    public Boolean Empate(Table t){
        if(Ahogamiento(t) == true){ return true; }
        if(Insuficiencia(t) == true){ return true; }
        return false;
    }

    /**
     * Stalemate needs the king not in check and t.getCambiarTurno() false. All eight neighbour
     * directions must also be closed, and no non-king piece of this side may list a move other
     * than its own square. Any failing condition gives false.
     */
    private Boolean Ahogamiento(Table t){
        if(!siendoAtacado(t) && t.getCambiarTurno() == false){
            int cont_entro = contadorPuedeMoverse(t);

            // A count of 8 means every direction is off the board, held by this side, or covered.
            // Any smaller count means the king can still step somewhere, so the position is not
            // stalemate.
            if(cont_entro == 8){
                List<Piece> tus_piezas = t.getAll();
                for(int i = 0; i < tus_piezas.size(); i++){
                    List<Moves> movs_tus_piezas = tus_piezas.get(i).getListMoves();
                    // Pieces with a null move list are skipped, so they cannot prevent stalemate.
                    if(movs_tus_piezas != null){
                        if(!(tus_piezas.get(i) instanceof King)){
                            for(int j = 0; j < movs_tus_piezas.size(); j++){
                                // King.update puts a piece's own square first in its list. An
                                // entry that differs in slot or in inventory is therefore a real
                                // move, and it ends the test with false.
                                if(movs_tus_piezas.get(j).getMoves() != tus_piezas.get(i).getPosition() || !movs_tus_piezas.get(j).getInventory().equals(tus_piezas.get(i).getInventory())){
                                    return false;
                                }
                            }
                        }
                    }
                }
                // Reached only when every non-king move list contains nothing but own-square
                // entries.
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Insufficient-material test, applied only when both sides have fewer than three pieces. King
     * against king is a draw. So is this side's king plus one knight or bishop against a lone
     * king. With two pieces each, both sides holding a knight, or both holding a bishop, is a
     * draw: K+N against K+N gives true, while K+N against K+B gives false.
     */
    Boolean Insuficiencia(Table t){
        List<Piece> mias = t.getAll();
        List<Piece> suyas = t.getOtherTable().getAll();
        // With three or more pieces on either side, the method goes straight to false.
        if(mias.size() < 3 && suyas.size() < 3){
            if(mias.size() == 1 && suyas.size() == 1 && mias.get(0) instanceof King && suyas.get(0) instanceof King){
                return true;
            }else if(mias.size() == 2 && suyas.size() == 1){
                if(mias.get(0) instanceof King && suyas.get(0) instanceof King){
                    if(mias.get(1) instanceof Knight  || mias.get(1) instanceof Bishop){
                        return true;
                    }
                } else if(mias.get(1) instanceof King && suyas.get(0) instanceof King){
                    if(mias.get(0) instanceof Knight  || mias.get(0) instanceof Bishop){
                        return true;
                    }
                }
            }else if(mias.size() == 2 && suyas.size() == 2){
                Boolean caballoMio = false;
                Boolean alfilMio = false;
                Boolean caballoSuyo = false;
                Boolean alfilSuyo = false;

                // Stops at the first knight or bishop found. With two pieces this finds at most
                // one minor piece, and the king itself is never tested.
                for(int i = 0; i < mias.size() && caballoMio == false && alfilMio == false; i++){
                    if(mias.get(i) instanceof Knight){caballoMio = true;}
                    if(mias.get(i) instanceof Bishop){alfilMio = true;}
                }
                // Runs only when this side has a knight or bishop. Without one, both of the other
                // side's flags stay false and the result is false.
                for(int i = 0; i < suyas.size() && (caballoMio == true || alfilMio == true) && caballoSuyo == false && alfilSuyo == false; i++){
                    if(suyas.get(i) instanceof Knight){caballoSuyo = true;}
                    if(suyas.get(i) instanceof Bishop){alfilSuyo = true;}
                }


                // A knight matches only a knight, and a bishop only a bishop. Mixed pairs fall
                // through to false.
                if(caballoMio == true && caballoSuyo == true){
                    return true;
                }
                if(alfilMio == true && alfilSuyo == true){
                    return true;
                }
                
            }    
        }

        return false;
    }

    /**
     * Collects the neighbour squares that hold an item with meta, no custom model data and a
     * display name other than a single space, then passes them to PieceAttackGet. Each direction
     * also drops some kinds by name. Straight neighbours drop bishops, pawns and knights. The -8
     * and -10 diagonals drop rooks and knights. The +8 and +10 diagonals drop rooks, knights and
     * pawns.
     */
    @Override
    public List<PieceAttack> getPiecesAttack(Table t){
        int position = this.position;
        int p_dr2 = position;
        int p_dl2 = position;
        int p_dr = position;
        int p_dl = position;
        int p_r = position;
        int p_l = position;
        int p_d = position;
        int p_u = position;

        Inventory inv_pu = this.inv;
        Inventory inv_pd = this.inv;
        Inventory inv_pl = this.inv;
        Inventory inv_pr = this.inv;
        Inventory inv_pdl = this.inv;
        Inventory inv_pdl2 = this.inv;
        Inventory inv_pdr = this.inv;
        Inventory inv_pdr2 = this.inv;
        

        // In the white inventory the squares run from 9 to 34. A step below 9 crosses into the
        // other inventory by a net +45, and a step past 34 leaves the board.
        if( this.inv.equals(t.getWithe().getInventory())){
            //INVENTARIO Principal U-D-L-R-DL-DR...
            p_u -= 9;
            p_r += 1;
            p_d += 9;
            p_dl -= 10;
            p_l -= 1;
            p_dr -= 8;
            p_dl2 += 8;
            p_dr2 += 10; 

            // For a king at 13, up gives 4, then 4+36+9=49 in other_inventory.
            if(p_u < 9){ p_u += 36; p_u += 9; inv_pu = other_inventory; }
            // -1 marks a direction as off the board; every check below tests for it first.
            if(p_d > 34){ p_d = -1; }

            // Slots 9, 18 and 27 form the left edge here, so the left step and both left diagonals
            // are closed.
            if(this.position != 27 && this.position != 18 && this.position != 9){
                // For a king at 13, 13-10=3, then 3+10+35=48 in other_inventory, the same +45
                // shift as the up step.
                if(p_dl < 9 ){p_dl += 10; p_dl += 35; inv_pdl = other_inventory; }
                if(p_dl2 > 34){p_dl2 = -1;}
            }else {p_l = -1; p_dl = -1; p_dl2 = -1;}

            // Slots 16, 25 and 34 form the right edge, which closes the right step and both right
            // diagonals.
            if(this.position != 16 && this.position != 25 && this.position != 34){
                // For a king at 13, 13-8=5 becomes 50 in other_inventory.
                if(p_dr < 9 ){p_dr += 8; p_dr += 37; inv_pdr = other_inventory; }
                if(p_dr2 > 34){p_dr2 = -1;}
            } else {p_r = -1; p_dr = -1; p_dr2 = -1;}
        
        } else{

            // In the other inventory the squares run from 9 to 52. A step past 52 crosses into the
            // second inventory by a net -45, and a step below 9 leaves the board.
            p_u += 9;
            p_r += 1;
            p_d -= 9;
            p_dl2 += 8;
            p_l -= 1;
            p_dr2 += 10; 
            p_dl -= 10;
            p_dr -= 8;


            // For a king at 48, 48+9=57, then 57-9-36=12 in other_inventory.
            if(p_u > 52){ p_u -= 9; p_u -= 36; inv_pu = other_inventory; }
            if(p_d < 9){ p_d = -1; }

            // This inventory has five rows, so it has five left-edge slots.
            if(this.position != 27 && this.position != 18 && this.position != 9 && this.position != 36 && this.position != 45){
                // For a king at 46, 46+8=54 becomes 9 in other_inventory.
                if(p_dl2 > 52 ){p_dl2 -= 8; p_dl2 -= 37; inv_pdl2 = other_inventory; }
                if(p_dl < 9){p_dl = -1;}
            } else {p_l = -1; p_dl = -1; p_dl2 = -1;}
    
            if(this.position != 16 && this.position != 25 && this.position != 34 && this.position != 43 && this.position != 52){
                // For a king at 46, 46+10=56 becomes 11 in other_inventory.
                if(p_dr2 > 52 ){p_dr2 -= 10; p_dr2 -= 35; inv_pdr2 = other_inventory; }
                if(p_dr < 9){p_dr = -1;}
            } else {p_r = -1; p_dr = -1; p_dr2 = -1;}     
        }

        // Empty slots fail the null test first, so getItemMeta is reached only on occupied squares
        // that report meta.
        List<Moves> lista_para_enviar = new ArrayList<>();

        // Custom model data and a single-space name each exclude the item. contadorPuedeMoverse
        // treats custom-model-data items as this side's own pieces.
        if(p_dr2 != -1 && inv_pdr2.getItem(p_dr2) != null
                        && inv_pdr2.getItem(p_dr2).hasItemMeta()
                        && !inv_pdr2.getItem(p_dr2).getItemMeta().hasCustomModelData()
                        && !inv_pdr2.getItem(p_dr2).getItemMeta().getDisplayName().equals(" ")
                        && !inv_pdr2.getItem(p_dr2).getItemMeta().getDisplayName().contains(nameRook) 
                        && !inv_pdr2.getItem(p_dr2).getItemMeta().getDisplayName().contains(nameKnight) 
                        && !inv_pdr2.getItem(p_dr2).getItemMeta().getDisplayName().contains(namePawn)){   
                            lista_para_enviar.add(new Moves(inv_pdr2, p_dr2));     
        }
        if(p_dl2 != -1 && inv_pdl2.getItem(p_dl2) != null
                        && inv_pdl2.getItem(p_dl2).hasItemMeta()
                        && !inv_pdl2.getItem(p_dl2).getItemMeta().hasCustomModelData()
                        && !inv_pdl2.getItem(p_dl2).getItemMeta().getDisplayName().equals(" ")
                        && !inv_pdl2.getItem(p_dl2).getItemMeta().getDisplayName().contains(nameRook) 
                        && !inv_pdl2.getItem(p_dl2).getItemMeta().getDisplayName().contains(nameKnight) 
                        && !inv_pdl2.getItem(p_dl2).getItemMeta().getDisplayName().contains(namePawn)){   
                            lista_para_enviar.add(new Moves(inv_pdl2, p_dl2));
        }
        // Unlike the +8 and +10 diagonals, the -8 and -10 diagonals keep pawns.
        if(p_dr != -1 && inv_pdr.getItem(p_dr) != null
                        && inv_pdr.getItem(p_dr).hasItemMeta()
                        && !inv_pdr.getItem(p_dr).getItemMeta().hasCustomModelData()
                        && !inv_pdr.getItem(p_dr).getItemMeta().getDisplayName().equals(" ")
                        && !inv_pdr.getItem(p_dr).getItemMeta().getDisplayName().contains(nameRook) 
                        && !inv_pdr.getItem(p_dr).getItemMeta().getDisplayName().contains(nameKnight) ){   
                            lista_para_enviar.add(new Moves(inv_pdr, p_dr));
        }
        if(p_dl != -1 && inv_pdl.getItem(p_dl) != null
                        && inv_pdl.getItem(p_dl).hasItemMeta()
                        && !inv_pdl.getItem(p_dl).getItemMeta().hasCustomModelData()
                        && !inv_pdl.getItem(p_dl).getItemMeta().getDisplayName().equals(" ")
                        && !inv_pdl.getItem(p_dl).getItemMeta().getDisplayName().contains(nameRook) 
                        && !inv_pdl.getItem(p_dl).getItemMeta().getDisplayName().contains(nameKnight)){   
                            lista_para_enviar.add(new Moves(inv_pdl, p_dl));
        }
        // Straight neighbours keep rooks, queens and any other name that is neither bishop, pawn
        // nor knight.
        if(p_r != -1 && inv_pr.getItem(p_r) != null
                        && inv_pr.getItem(p_r).hasItemMeta()  
                        && !inv_pr.getItem(p_r).getItemMeta().hasCustomModelData()
                        && !inv_pr.getItem(p_r).getItemMeta().getDisplayName().equals(" ")
                        && !inv_pr.getItem(p_r).getItemMeta().getDisplayName().contains(nameBishop) 
                        && !inv_pr.getItem(p_r).getItemMeta().getDisplayName().contains(namePawn) 
                        && !inv_pr.getItem(p_r).getItemMeta().getDisplayName().contains(nameKnight)){   
                            lista_para_enviar.add(new Moves(inv_pr, p_r));
        }
        if(p_u != -1 && inv_pu.getItem(p_u) != null
                        && inv_pu.getItem(p_u).hasItemMeta()
                        && !inv_pu.getItem(p_u).getItemMeta().hasCustomModelData()
                        && !inv_pu.getItem(p_u).getItemMeta().getDisplayName().equals(" ")
                        && !inv_pu.getItem(p_u).getItemMeta().getDisplayName().contains(nameBishop) 
                        && !inv_pu.getItem(p_u).getItemMeta().getDisplayName().contains(namePawn) 
                        && !inv_pu.getItem(p_u).getItemMeta().getDisplayName().contains(nameKnight)){   
                            lista_para_enviar.add(new Moves(inv_pu, p_u));
        }
        if(p_d != -1 && inv_pd.getItem(p_d) != null
                        && inv_pd.getItem(p_d).hasItemMeta()
                        && !inv_pd.getItem(p_d).getItemMeta().hasCustomModelData()
                        && !inv_pd.getItem(p_d).getItemMeta().getDisplayName().equals(" ")
                        && !inv_pd.getItem(p_d).getItemMeta().getDisplayName().contains(nameBishop) 
                        && !inv_pd.getItem(p_d).getItemMeta().getDisplayName().contains(namePawn) 
                        && !inv_pd.getItem(p_d).getItemMeta().getDisplayName().contains(nameKnight)){   
                            lista_para_enviar.add(new Moves(inv_pd, p_d));
        }
        if(p_l != -1 && inv_pl.getItem(p_l) != null
                        && inv_pl.getItem(p_l).hasItemMeta()
                        && !inv_pl.getItem(p_l).getItemMeta().hasCustomModelData()
                        && !inv_pl.getItem(p_l).getItemMeta().getDisplayName().equals(" ")
                        && !inv_pl.getItem(p_l).getItemMeta().getDisplayName().contains(namePawn) 
                        && !inv_pl.getItem(p_l).getItemMeta().getDisplayName().contains(nameBishop) 
                        && !inv_pl.getItem(p_l).getItemMeta().getDisplayName().contains(nameKnight)){   
                            lista_para_enviar.add(new Moves(inv_pl, p_l));
        }


        // PieceAttackGet is inherited. getAttack and contadorPuedeMoverse test its result for
        // null, so a null return is part of its contract here.
        return PieceAttackGet(lista_para_enviar, t);
        
    }

    /**
     * Asks whether a piece of this side can capture the piece checking this king. The checker is
     * the first opposing piece whose getPiecesAttack, run on the other table, lists a name
     * containing namePiece. If no opposing piece does, the answer is false. The checker's square
     * goes through t.getPositionFinalMoves, and the first entry of the result becomes the target.
     */
    public Boolean otrasPiezasPuedenComersela(Table t) {
        List<Piece> all_atack = t.getOtherTable().getAll();
        int la_posicion_pieza = -1;
        Boolean salir = false;

        List<Moves> aux_lista;

        // salir stops both loops at the first hit, so only one checker is considered even if
        // several pieces give check.
        for(int i = 0; i < all_atack.size() && !salir; i++){
            List<PieceAttack> aux_peic = all_atack.get(i).getPiecesAttack(t.getOtherTable());

            if(aux_peic != null){
                for(int j = 0; j < aux_peic.size() && !salir; j++){
                    if(aux_peic.get(j).getNombre().contains(namePiece)){
                        la_posicion_pieza = i;
                        salir = true;
                    }
                }
            }
        } 

        if(la_posicion_pieza != -1){
            Moves aux_moves = new Moves(all_atack.get(la_posicion_pieza).getInventory(), all_atack.get(la_posicion_pieza).getPosition());
            aux_lista = new ArrayList<>();
            aux_lista.add(aux_moves);

            // Element 0 of this result is read below, so the call must return at least one entry.
            aux_lista = t.getPositionFinalMoves(aux_lista);

            List<Piece> mis_piezas = t.getAll();

            if(mis_piezas != null){
                for(int i = 0; i < mis_piezas.size(); i++){
                    List<PieceAttack> aux_peic = mis_piezas.get(i).getPiecesAttack(t);

                    if(aux_peic != null){
                        for(int j = 0; j < aux_peic.size(); j++){
                            // Both inventory and slot must match, because the same slot number
                            // exists in both inventories.
                            if(aux_peic.get(j).getInvPrincipal().equals(aux_lista.get(0).getInventory()) && aux_peic.get(j).getPosPrincipal() == aux_lista.get(0).getMoves()){
                                
                                List<Moves> arriba = new ArrayList<>();
                                List<Moves> abajo = new ArrayList<>();
                                List<Moves> izquierda = new ArrayList<>();
                                List<Moves> derecha = new ArrayList<>();
                                List<Moves> abajo_derecha = new ArrayList<>();
                                List<Moves> arriba_derecha = new ArrayList<>();
                                List<Moves> abajo_izquierda = new ArrayList<>();
                                List<Moves> arriba_izquierda = new ArrayList<>();

                                // A capturing king may take only if the target square is not
                                // attacked. The probe stands on the target, and its second
                                // inventory is whichever inventory the target is not in.
                                if(mis_piezas.get(i) instanceof King){
                                    King k_otro_aux = new King(null, aux_peic.get(j).getPosPrincipal(), aux_peic.get(j).getInvPrincipal(), null, namePiece, config);
                                    if(aux_peic.get(j).getInvPrincipal().equals(inv)){
                                        k_otro_aux.setOtherInventory(other_inventory);
                                    }else{
                                        k_otro_aux.setOtherInventory(inv);
                                    }
                                    List<PieceAttack> atacando = k_otro_aux.getPiezasAtacandoEnEseMomento(t);
                                    if(atacando.isEmpty()){
                                        return true;
                                    }else{
                                        // An attacked target rules out only this entry. The loop
                                        // moves on to the next entry and then to the next piece.
                                        continue;
                                    }
                                }

                                // For any other capturer, lines are scanned from this king with
                                // the capturer passed along. Only the first non-empty direction,
                                // in the order up, down, left, right, down-right, up-right,
                                // down-left, up-left, is scanned again with activado true. If no
                                // direction has a hit, or no opposing piece stands behind the
                                // capturer, the capture is accepted.
                                arriba.addAll(vertical_arriba(t , false, mis_piezas.get(i)));
                                // Each scan walks from this king, with the capturer passed along.
                                // On a line through its square, the capturer's own item does not
                                // stop the walk.
                                abajo.addAll(vertical_abajo(t , false, mis_piezas.get(i)));
                                izquierda.addAll(horizontal_izquierda(t , false, mis_piezas.get(i)));
                                derecha.addAll(horizontal_derecha(t , false, mis_piezas.get(i)));
    
                                abajo_derecha.addAll(diagonal_abajo_derecha(t , false, mis_piezas.get(i)));
                                arriba_derecha.addAll(diagonal_arriba_derecha(t, false, mis_piezas.get(i)));
                                abajo_izquierda.addAll(diagonal_abajo_izquierda(t, false, mis_piezas.get(i)));
                                arriba_izquierda.addAll(diagonal_arriba_izquierda(t, false, mis_piezas.get(i)));
        
                                
                                // The rescan reads the display name of the first square found. A
                                // rook or queen there does not return: control falls out of this
                                // chain, and the loops try the next capturer.
                                if(!arriba.isEmpty()){
                                    arriba.clear();
                                    arriba.addAll(vertical_arriba(t , true, mis_piezas.get(i)));

                                    if(!arriba.isEmpty()){
                                            // getItemMeta is called without a null check. This is
                                            // fine because the activado true walk returns only
                                            // squares that hold an item.
                                            String itm_aux = arriba.get(0).getInventory().getItem(arriba.get(0).getMoves()).getItemMeta().getDisplayName();
                                        if(!(itm_aux.contains(nameRook) || itm_aux.contains(nameQueen))){
                                            return true;
                                        }   
                                    } else{ return true; }
                                } else if(!abajo.isEmpty()){
                                    abajo.clear();
                                    abajo.addAll(vertical_abajo(t , true, mis_piezas.get(i)));
                                    
                                    if(!abajo.isEmpty()){
                                        String itm_aux = abajo.get(0).getInventory().getItem(abajo.get(0).getMoves()).getItemMeta().getDisplayName();
                                    if(!(itm_aux.contains(nameRook) || itm_aux.contains(nameQueen))){
                                        return true;
                                    }   
                                    } else{ return true; }
                                } else if(!izquierda.isEmpty()){
                                    izquierda.clear();
                                    izquierda.addAll(horizontal_izquierda(t , true, mis_piezas.get(i)));

                                    if(!izquierda.isEmpty()){
                                        String itm_aux = izquierda.get(0).getInventory().getItem(izquierda.get(0).getMoves()).getItemMeta().getDisplayName();
                                    if(!(itm_aux.contains(nameRook) || itm_aux.contains(nameQueen))){
                                        return true;
                                    }   
                                    } else{ return true; }
                                } else if(!derecha.isEmpty()){
                                    derecha.clear();
                                    derecha.addAll(horizontal_derecha(t , true, mis_piezas.get(i)));

                                    if(!derecha.isEmpty()){
                                        String itm_aux = derecha.get(0).getInventory().getItem(derecha.get(0).getMoves()).getItemMeta().getDisplayName();
                                    if(!(itm_aux.contains(nameRook) || itm_aux.contains(nameQueen))){
                                        return true;
                                    }   
                                    } else{ return true; }
                                } else if(!abajo_derecha.isEmpty()){
                                    abajo_derecha.clear();
                                    abajo_derecha.addAll(diagonal_abajo_derecha(t , true, mis_piezas.get(i)));   

                                    if(!abajo_derecha.isEmpty()){
                                        String itm_aux = abajo_derecha.get(0).getInventory().getItem(abajo_derecha.get(0).getMoves()).getItemMeta().getDisplayName();
                                    if(!(itm_aux.contains(nameBishop) || itm_aux.contains(nameQueen))){
                                        return true;
                                    }   
                                    } else{ return true; }
                                } else if(!arriba_derecha.isEmpty()){
                                    arriba_derecha.clear();
                                    arriba_derecha.addAll(diagonal_arriba_derecha(t , true, mis_piezas.get(i)));

                                    if(!arriba_derecha.isEmpty()){
                                        String itm_aux = arriba_derecha.get(0).getInventory().getItem(arriba_derecha.get(0).getMoves()).getItemMeta().getDisplayName();
                                    if(!(itm_aux.contains(nameBishop) || itm_aux.contains(nameQueen))){
                                        return true;
                                    }   
                                    } else{ return true; }
                                } else if(!abajo_izquierda.isEmpty()){
                                    abajo_izquierda.clear();
                                    abajo_izquierda.addAll(diagonal_abajo_izquierda(t , true, mis_piezas.get(i)));

                                    if(!abajo_izquierda.isEmpty()){
                                        String itm_aux = abajo_izquierda.get(0).getInventory().getItem(abajo_izquierda.get(0).getMoves()).getItemMeta().getDisplayName();
                                    if(!(itm_aux.contains(nameBishop) || itm_aux.contains(nameQueen))){
                                        return true;
                                    }   
                                    } else{ return true; }
                                } else if(!arriba_izquierda.isEmpty()){
                                    arriba_izquierda.clear();
                                    arriba_izquierda.addAll(diagonal_arriba_izquierda(t , true, mis_piezas.get(i))); 
                                    
                                    if(!arriba_izquierda.isEmpty()){
                                        String itm_aux = arriba_izquierda.get(0).getInventory().getItem(arriba_izquierda.get(0).getMoves()).getItemMeta().getDisplayName();
                                    if(!(itm_aux.contains(nameBishop) || itm_aux.contains(nameQueen))){
                                        return true;
                                    }   
                                    } else{ return true; }
                                } else{
                                    return true;
                                }
                            }
                        }
                    }
                }
            
            }

        }

        // Reached when no checker was found or when every candidate capture was refused.
        return false;
    }

    /**
     * Asks whether a non-king piece of this side can step onto a square that blocks the check. The
     * checker is found as in otrasPiezasPuedenComersela. A knight or pawn checker gives false at
     * once. For a rook, bishop or queen, the first direction whose walk from this king (with the
     * checker passed along) is non-empty is walked again with the two-argument form and activado
     * true, and the squares it returns become the targets.
     */
    public Boolean puedeSerDefendido(Table t) {
        List<Moves> arriba = new ArrayList<>();
        List<Moves> abajo = new ArrayList<>();
        List<Moves> izquierda = new ArrayList<>();
        List<Moves> derecha = new ArrayList<>();
        List<Moves> abajo_derecha = new ArrayList<>();
        List<Moves> arriba_derecha = new ArrayList<>();
        List<Moves> abajo_izquierda = new ArrayList<>();
        List<Moves> arriba_izquierda = new ArrayList<>();

        List<Piece> all_piece = t.getAll();
        List<Piece> all_atack = t.getOtherTable().getAll();
        List<Moves> final_moves_piece = new ArrayList<>();

        int la_posicion_pieza = -1;
        Boolean salir = false;

        // salir ends both loops, so only the first checker found decides the result.
        for(int i = 0; i < all_atack.size() && !salir; i++){
            List<PieceAttack> aux_peic = all_atack.get(i).getPiecesAttack(t.getOtherTable());

            if(aux_peic != null){
                for(int j = 0; j < aux_peic.size() && !salir; j++){
                    if(aux_peic.get(j).getNombre().contains(namePiece)){
                        la_posicion_pieza = i;
                        salir = true;
                    }
                }
            }
        } 

        if(la_posicion_pieza != -1){
            // A rook uses the straight lines only. When more than one is non-empty, the order -9,
            // +9, left, right picks the line.
            if(all_atack.get(la_posicion_pieza) instanceof Rook){
                arriba.addAll(vertical_arriba(t , false, all_atack.get(la_posicion_pieza)));
                abajo.addAll(vertical_abajo(t , false, all_atack.get(la_posicion_pieza)));
                izquierda.addAll(horizontal_izquierda(t , false, all_atack.get(la_posicion_pieza)));
                derecha.addAll(horizontal_derecha(t , false, all_atack.get(la_posicion_pieza)));

                if(!arriba.isEmpty()){
                    arriba.clear();
                    // The two-argument form passes no piece, so the rescan stops at any occupied
                    // square, the checker's included.
                    arriba.addAll(vertical_arriba(t , true));
                    final_moves_piece.addAll(arriba);
                } else if(!abajo.isEmpty()){
                    abajo.clear();
                    abajo.addAll(vertical_abajo(t , true));
                    final_moves_piece.addAll(abajo);
                } else if(!izquierda.isEmpty()){
                    izquierda.clear();
                    izquierda.addAll(horizontal_izquierda(t , true));
                    final_moves_piece.addAll(izquierda);
                } else if(!derecha.isEmpty()){
                    derecha.clear();
                    derecha.addAll(horizontal_derecha(t , true));
                    final_moves_piece.addAll(derecha);
                }
            } else if(all_atack.get(la_posicion_pieza) instanceof Bishop){
                abajo_derecha.addAll(diagonal_abajo_derecha(t , false, all_atack.get(la_posicion_pieza)));
                arriba_derecha.addAll(diagonal_arriba_derecha(t, false, all_atack.get(la_posicion_pieza)));
                abajo_izquierda.addAll(diagonal_abajo_izquierda(t, false, all_atack.get(la_posicion_pieza)));
                arriba_izquierda.addAll(diagonal_arriba_izquierda(t, false, all_atack.get(la_posicion_pieza)));
            
                if(!abajo_derecha.isEmpty()){
                    abajo_derecha.clear();
                    abajo_derecha.addAll(diagonal_abajo_derecha(t , true));
                    final_moves_piece.addAll(abajo_derecha);
                } else if(!arriba_derecha.isEmpty()){
                    arriba_derecha.clear();
                    arriba_derecha.addAll(diagonal_arriba_derecha(t , true));
                    final_moves_piece.addAll(arriba_derecha);
                } else if(!abajo_izquierda.isEmpty()){
                    abajo_izquierda.clear();
                    abajo_izquierda.addAll(diagonal_abajo_izquierda(t , true));
                    final_moves_piece.addAll(abajo_izquierda);
                } else if(!arriba_izquierda.isEmpty()){
                    arriba_izquierda.clear();
                    arriba_izquierda.addAll(diagonal_arriba_izquierda(t , true));
                    final_moves_piece.addAll(arriba_izquierda);
                }
            } else if(all_atack.get(la_posicion_pieza) instanceof Queen){
                arriba.addAll(vertical_arriba(t , false, all_atack.get(la_posicion_pieza)));
                abajo.addAll(vertical_abajo(t , false, all_atack.get(la_posicion_pieza)));
                izquierda.addAll(horizontal_izquierda(t , false, all_atack.get(la_posicion_pieza)));
                derecha.addAll(horizontal_derecha(t , false, all_atack.get(la_posicion_pieza)));


                abajo_derecha.addAll(diagonal_abajo_derecha(t , false, all_atack.get(la_posicion_pieza)));
                arriba_derecha.addAll(diagonal_arriba_derecha(t, false, all_atack.get(la_posicion_pieza)));
                abajo_izquierda.addAll(diagonal_abajo_izquierda(t, false, all_atack.get(la_posicion_pieza)));
                arriba_izquierda.addAll(diagonal_arriba_izquierda(t, false, all_atack.get(la_posicion_pieza)));

                if(!arriba.isEmpty()){
                    arriba.clear();
                    arriba.addAll(vertical_arriba(t, true));
                    final_moves_piece.addAll(arriba);
                } else if(!abajo.isEmpty()){
                    abajo.clear();
                    abajo.addAll(vertical_abajo(t, true));
                    final_moves_piece.addAll(abajo);
                } else if(!izquierda.isEmpty()){
                    izquierda.clear();
                    izquierda.addAll(horizontal_izquierda(t, true));
                    final_moves_piece.addAll(izquierda);
                } else if(!derecha.isEmpty()){
                    derecha.clear();
                    derecha.addAll(horizontal_derecha(t, true));
                    final_moves_piece.addAll(derecha);
                } else if (!abajo_derecha.isEmpty()){
                    abajo_derecha.clear();
                    abajo_derecha.addAll(diagonal_abajo_derecha(t, true));
                    final_moves_piece.addAll(abajo_derecha);
                } else if(!arriba_derecha.isEmpty()){
                    arriba_derecha.clear();
                    arriba_derecha.addAll(diagonal_arriba_derecha(t, true));
                    final_moves_piece.addAll(arriba_derecha);
                } else if(!abajo_izquierda.isEmpty()){
                    abajo_izquierda.clear();
                    abajo_izquierda.addAll(diagonal_abajo_izquierda(t, true));
                    final_moves_piece.addAll(abajo_izquierda);
                } else if(!arriba_izquierda.isEmpty()){
                    arriba_izquierda.clear();
                    arriba_izquierda.addAll(diagonal_arriba_izquierda(t, true));
                    final_moves_piece.addAll(arriba_izquierda);
                }
            } else if(all_atack.get(la_posicion_pieza) instanceof Knight){
                // A knight's check has no square in between, so it cannot be blocked.
                return false;
            } else if(all_atack.get(la_posicion_pieza) instanceof Pawn){
                return false;
            }
        }

        // Targets stay empty when no checker was found, when the checker is of another kind such
        // as a king, or when the rescan found nothing. All three cases give false.
        if(final_moves_piece.isEmpty()){
            return false;
        }

        // A move must equal a target in both inventory and slot. Each non-king piece needs a
        // non-null move list here, because its size is read directly.
        for(int i = 0; i < all_piece.size(); i++){
            if(!(all_piece.get(i) instanceof King)){
                for(int j = 0; j < all_piece.get(i).getListMoves().size(); j++){
                    Moves m_aux = all_piece.get(i).getListMoves().get(j);
                    for(int c = 0; c < final_moves_piece.size(); c++){
                        if(final_moves_piece.get(c).getInventory().equals(m_aux.getInventory()) && final_moves_piece.get(c).getMoves() == m_aux.getMoves())
                        return true;
                    }
                }
            }
        }

        return false;
    }
    

    /**
     * Lists the opposing pieces that attack this king's square right now. These are the first
     * knight found on a knight square, a rook or queen first on a straight line, a bishop or queen
     * first on a diagonal, and a pawn on the -10 or -8 neighbour. Also included are squares from
     * the move list of t.getKing() whose item names contain namePiece. Every entry is built as
     * PieceAttack(square, -1, inventory, null, item). An empty list means the square is not
     * attacked.
     */
    public List<PieceAttack> getPiezasAtacandoEnEseMomento(Table t) {
        List<PieceAttack> lista = new ArrayList<>();

        List<Moves> arriba = new ArrayList<>();
        List<Moves> abajo = new ArrayList<>();
        List<Moves> izquierda = new ArrayList<>();
        List<Moves> derecha = new ArrayList<>();
        List<Moves> abajo_derecha = new ArrayList<>();
        List<Moves> arriba_derecha = new ArrayList<>();
        List<Moves> abajo_izquierda = new ArrayList<>();
        List<Moves> arriba_izquierda = new ArrayList<>();
        List<Moves> casillas_caballo = new ArrayList<>();

        // These two-argument walks come from Piece. Only the first square of each result is
        // examined below.
        arriba.addAll(vertical_arriba(t , false));
        abajo.addAll(vertical_abajo(t , false));
        izquierda.addAll(horizontal_izquierda(t , false));
        derecha.addAll(horizontal_derecha(t , false));

        abajo_derecha.addAll(diagonal_abajo_derecha(t , false));
        arriba_derecha.addAll(diagonal_arriba_derecha(t, false));
        abajo_izquierda.addAll(diagonal_abajo_izquierda(t, false));
        arriba_izquierda.addAll(diagonal_arriba_izquierda(t, false));

        // The knight squares come from the helper that matches the inventory this king stands in.
        if( this.inv.equals(t.getWithe().getInventory())){
            casillas_caballo.addAll(possibleCasePlayerInventory(t, position));
        }else{
            casillas_caballo.addAll(possibleCaseInv(t, position));
        }

        if(!casillas_caballo.isEmpty()){
            Boolean salir_de_todo = false;
            // salir_de_todo stops after the first knight, so at most one knight entry is added.
            for(int i = 0; i < casillas_caballo.size() && salir_de_todo == false; i++){
                ItemStack i_caballito = casillas_caballo.get(i).getInventory().getItem(casillas_caballo.get(i).getMoves());

                // As in the other scans, an item with custom model data or a single-space name
                // never counts as an attacker.
                if(i_caballito !=null && i_caballito.hasItemMeta() && !i_caballito.getItemMeta().getDisplayName().equals(" ") 
                    && !i_caballito.getItemMeta().hasCustomModelData() && i_caballito.getItemMeta().getDisplayName().contains(nameKnight)){
                        lista.add(new PieceAttack(casillas_caballo.get(i).getMoves(), -1, casillas_caballo.get(i).getInventory(), null, i_caballito));
                        salir_de_todo = true;
                }
            }
        }

        if(!arriba.isEmpty()){
            // getItemMeta is called on this item directly, so the first square a walk returns must
            // hold an item with meta.
            ItemStack i_aux = arriba.get(0).getInventory().getItem(arriba.get(0).getMoves());

            int pos_aux = arriba.get(0).getMoves();
            Inventory inv_aux = arriba.get(0).getInventory();

            // A rook or queen first on a straight line gives check. Any other first piece blocks
            // the line, and nothing is added.
            if(i_aux.getItemMeta().getDisplayName().contains(nameRook) || i_aux.getItemMeta().getDisplayName().contains(nameQueen)){
               lista.add(new PieceAttack(pos_aux, -1, inv_aux, null, i_aux));
            }
        } 

        if(!abajo.isEmpty()){
            ItemStack i_aux = abajo.get(0).getInventory().getItem(abajo.get(0).getMoves());

            int pos_aux = abajo.get(0).getMoves();
            Inventory inv_aux = abajo.get(0).getInventory();

            if(i_aux.getItemMeta().getDisplayName().contains(nameRook) || i_aux.getItemMeta().getDisplayName().contains(nameQueen)){
               lista.add(new PieceAttack(pos_aux, -1, inv_aux, null, i_aux));
            }
        }

        if(!izquierda.isEmpty()){
            ItemStack i_aux = izquierda.get(0).getInventory().getItem(izquierda.get(0).getMoves());

            int pos_aux = izquierda.get(0).getMoves();
            Inventory inv_aux = izquierda.get(0).getInventory();

            if(i_aux.getItemMeta().getDisplayName().contains(nameRook) || i_aux.getItemMeta().getDisplayName().contains(nameQueen)){
               lista.add(new PieceAttack(pos_aux, -1, inv_aux, null, i_aux));
            }
        }

        if(!derecha.isEmpty()){
            ItemStack i_aux = derecha.get(0).getInventory().getItem(derecha.get(0).getMoves());

            int pos_aux = derecha.get(0).getMoves();
            Inventory inv_aux = derecha.get(0).getInventory();

            if(i_aux.getItemMeta().getDisplayName().contains(nameRook) || i_aux.getItemMeta().getDisplayName().contains(nameQueen)){
               lista.add(new PieceAttack(pos_aux, -1, inv_aux, null, i_aux));
            }
        }

        // On diagonals a bishop or queen gives check instead.
        if(!abajo_derecha.isEmpty()){
            ItemStack i_aux = abajo_derecha.get(0).getInventory().getItem(abajo_derecha.get(0).getMoves());

            int pos_aux = abajo_derecha.get(0).getMoves();
            Inventory inv_aux = abajo_derecha.get(0).getInventory();

            if(i_aux.getItemMeta().getDisplayName().contains(nameBishop) || i_aux.getItemMeta().getDisplayName().contains(nameQueen)){
               lista.add(new PieceAttack(pos_aux, -1, inv_aux, null, i_aux));
            }
        }

        if(!arriba_derecha.isEmpty()){
            ItemStack i_aux = arriba_derecha.get(0).getInventory().getItem(arriba_derecha.get(0).getMoves());

            int pos_aux = arriba_derecha.get(0).getMoves();
            Inventory inv_aux = arriba_derecha.get(0).getInventory();

            if(i_aux.getItemMeta().getDisplayName().contains(nameBishop) || i_aux.getItemMeta().getDisplayName().contains(nameQueen)){
               lista.add(new PieceAttack(pos_aux, -1, inv_aux, null, i_aux));
            }
        }

        if(!abajo_izquierda.isEmpty()){
            ItemStack i_aux = abajo_izquierda.get(0).getInventory().getItem(abajo_izquierda.get(0).getMoves());

            int pos_aux = abajo_izquierda.get(0).getMoves();
            Inventory inv_aux = abajo_izquierda.get(0).getInventory();

            if(i_aux.getItemMeta().getDisplayName().contains(nameBishop) || i_aux.getItemMeta().getDisplayName().contains(nameQueen)){
               lista.add(new PieceAttack(pos_aux, -1, inv_aux, null, i_aux));
            }
        }

        if(!arriba_izquierda.isEmpty()){
            ItemStack i_aux = arriba_izquierda.get(0).getInventory().getItem(arriba_izquierda.get(0).getMoves());

            int pos_aux = arriba_izquierda.get(0).getMoves();
            Inventory inv_aux = arriba_izquierda.get(0).getInventory();

            if(i_aux.getItemMeta().getDisplayName().contains(nameBishop) || i_aux.getItemMeta().getDisplayName().contains(nameQueen)){
               lista.add(new PieceAttack(pos_aux, -1, inv_aux, null, i_aux));
            }
        }

        // Pawn attacks are looked for only on the -10 and -8 neighbours. From the white inventory
        // a result below 9 wraps by +45 into other_inventory. From the other inventory such a
        // result is off the board.
        if( this.inv.equals(t.getWithe().getInventory())){
            Inventory inv_auxP = this.inv;
            int posl = position;
            int posd = position;
            // Left-edge slots have no -10 neighbour.
            if(this.position == 9 || this.position == 18 || this.position == 27){posl = -1;}
            if(posl != -1){
                posl = posl - 10;
                // For a king at 12, 12-10=2 becomes 47 in other_inventory.
                if(posl < 9){
                    posl = posl + 45;
                    inv_auxP = other_inventory;
                }
                // A pawn is looked for only where puedoMoverPosition2 returns false for this type.
                // getItemMeta is then read without a null check.
                if(t.puedoMoverPosition2(posl, inv_auxP, type, false) == false){
                    if(inv_auxP.getItem(posl).getItemMeta().getDisplayName().contains(namePawn)){
                        lista.add(new PieceAttack(posl, -1, inv_auxP, null, inv_auxP.getItem(posl)));
                    }
                }
            }

            // Reset so that a wrap on the -10 side does not carry over to the -8 check.
            inv_auxP = this.inv;
            // Right-edge slots have no -8 neighbour. For a king at 12, 12-8=4 becomes 49 in
            // other_inventory.
            if(this.position == 16 || this.position == 25 || this.position == 34){posd = -1;}
            if(posd != -1){
                posd = posd - 8;
                if(posd < 9){
                    posd = posd + 45;
                    inv_auxP = other_inventory;
                }
                if(t.puedoMoverPosition2(posd, inv_auxP, type, false) == false){
                    if(inv_auxP.getItem(posd).getItemMeta().getDisplayName().contains(namePawn)){
                        lista.add(new PieceAttack(posd, -1, inv_auxP, null, inv_auxP.getItem(posd)));
                    }
                }
            }

        }else{
            int posl = position;
            int posd = position;
            Inventory inv_auxP = this.inv;
            if(this.position == 9 || this.position == 18 || this.position == 27|| this.position == 36|| this.position == 45){posl = -1;}
            if(this.position == 16 || this.position == 25 || this.position == 34|| this.position == 43|| this.position == 52){posd = -1;}


            if(posl != -1){
                posl = posl - 10;
                // No wrap on this side: below 9 is the edge of the board.
                if(posl < 9){posl = -1;} 
                if(posl != -1){
                    if(t.puedoMoverPosition2(posl, inv_auxP, type, false) == false){
                        if(inv_auxP.getItem(posl).getItemMeta().getDisplayName().contains(namePawn)){
                            lista.add(new PieceAttack(posl, -1, inv_auxP, null, inv_auxP.getItem(posl)));
                        }
                    }
                }  
            }

            if(posd != -1){
                posd = posd - 8;
                if(posd < 9){posd = -1;}
                if(posd != -1){
                        if(t.puedoMoverPosition2(posd, inv_auxP, type, false) == false){
                            if(inv_auxP.getItem(posd).getItemMeta().getDisplayName().contains(namePawn)){
                                lista.add(new PieceAttack(posd, -1, inv_auxP, null, inv_auxP.getItem(posd)));
                            }
                        }
                }
            }    
        } 

        // Squares in the move list of the king from t.getKing() are added when they fail
        // puedoMoverPosition2 and hold an item whose name contains namePiece. A null king, or a
        // null move list, adds nothing.
        King k_other_king = t.getKing();

        if(k_other_king != null){
            List<Moves> l_other_king = k_other_king.getListMoves();


            for(int i = 0; l_other_king != null && i < l_other_king.size(); i++){
                if(t.puedoMoverPosition2(l_other_king.get(i).getMoves(), l_other_king.get(i).getInventory(), type, false) == false){
                    
                    // The slot may be empty, so the item is checked for null and meta before its
                    // name is read.
                    if(l_other_king.get(i).getInventory().getItem(l_other_king.get(i).getMoves()) != null){
                        ItemStack it_other_king = l_other_king.get(i).getInventory().getItem(l_other_king.get(i).getMoves());
                        if(it_other_king.hasItemMeta()){

                            if(it_other_king.getItemMeta().getDisplayName().contains(namePiece)){
                                lista.add(new PieceAttack(l_other_king.get(i).getMoves(), -1, l_other_king.get(i).getInventory(), null, it_other_king));
                            }
                        }  
                    }
                }
            }
        }
        return lista;
    }

    /**
     * Lets callers overwrite the flag that SetPosition may have set.
     */
    public void setEnroque(Boolean t){
        this.enroque = t;
    }

    public Boolean getEnroque(){
        return this.enroque;
    }

    /**
     * Right-side castling needs an unmoved king and an unmoved piece at getPiece(7). The white
     * king needs p+1 and p+2 to pass puedeMoverPosition3, and unattacked probes at 32 and 33. The
     * other king needs p+1 to p+3 to pass, and unattacked probes at slots 31 and 32. The probe
     * slots are fixed and do not follow position. Whether the king itself is in check is left to
     * the caller.
     */
    public Boolean puedeEnrocarDerecha(Table t){
        
        // A king that has moved can never castle, because firstMove becomes true in SetPosition on
        // the first change.
        if(firstMove == true){
            return false;
        }else{
            // getPiece(7) is the right-side partner. A null result gives false.
            Piece rookd = t.getPiece(7);

            if(rookd == null){
                return false;
            }

            // A partner that has moved also rules out castling.
            if(rookd.firstMove == true){
                return false;
            }else{
                int p = this.position;
                if(type.equals("W")){
                    // puedeMoverPosition3 receives this king's inventory, so both squares are
                    // checked in the same inventory as the king.
                    if(t.puedeMoverPosition3(p + 1, inv) == false || t.puedeMoverPosition3(p + 2, inv) == false){
                        return false; 
                    }

                    // Probe kings get no item and no move list, plus other_inventory so that their
                    // walks can cross over. With the king at 31, the probes at 32 and 33 are
                    // exactly p+1 and p+2.
                    King k_aux = new King(null, 32, this.inv, null, this.namePiece, this.config);
                    k_aux.setOtherInventory(this.other_inventory);
                    List<PieceAttack> atacando32 = k_aux.getPiezasAtacandoEnEseMomento(t);

                    King k_aux3 = new King(null, 33, this.inv, null, this.namePiece, this.config);
                    k_aux3.setOtherInventory(this.other_inventory);
                    List<PieceAttack> atacando33 = k_aux3.getPiezasAtacandoEnEseMomento(t);

                    // If either probe is attacked, castling is refused.
                    if(atacando32.isEmpty() == false || atacando33.isEmpty() == false){return false;}
                    
                }else{
                    // On this side, three clear squares are needed to the right instead of two.
                    if(t.puedeMoverPosition3(p + 1, inv) == false || t.puedeMoverPosition3(p + 2, inv) == false || t.puedeMoverPosition3(p + 3, inv) == false){
                        return false; 
                    }

                    // The probe slots 31 and 32 are fixed and do not depend on p.
                    King k_aux = new King(null, 31, this.inv, null, this.namePiece, this.config);
                    k_aux.setOtherInventory(this.other_inventory);
                    List<PieceAttack> atacando31 = k_aux.getPiezasAtacandoEnEseMomento(t);

                    King k_aux3 = new King(null, 32, this.inv, null, this.namePiece, this.config);
                    k_aux3.setOtherInventory(this.other_inventory);
                    List<PieceAttack> atacando32 = k_aux3.getPiezasAtacandoEnEseMomento(t);

                    if(atacando31.isEmpty() == false || atacando32.isEmpty() == false){return false;}
                    
                }

            }
        }
        return true;
    }

    /**
     * Mirrors right-side castling with getPiece(0). The white king needs p-1 to p-3 clear and
     * probes at 29 and 30. The other king needs p-1 and p-2 clear and probes at 28 and 29.
     */
    public Boolean puedeEnrocarIzquierda(Table t){
        if(firstMove == true){
            return false;
        }else{
            // getPiece(0) is the left-side partner; null or moved gives false, as on the right
            // side.
            Piece rookd = t.getPiece(0);
            if(rookd == null){
                return false;
            }
            if(rookd.firstMove == true){
                return false;
            }else{
                int p = this.position;

                if(type.equals("W")){
                    // Three clear squares on the left. With the king at 31, these are 30, 29 and
                    // 28.
                    if(t.puedeMoverPosition3(p - 1, inv) == false || t.puedeMoverPosition3(p - 2, inv) == false || t.puedeMoverPosition3(p - 3, inv) == false){
                        return false; 
                    }

                    // With the king at 31, the probes at 29 and 30 are the two squares it crosses,
                    // p-2 and p-1.
                    King k_aux = new King(null, 29, this.inv, null, this.namePiece, this.config);
                    k_aux.setOtherInventory(this.other_inventory);
                    List<PieceAttack> atacando29 = k_aux.getPiezasAtacandoEnEseMomento(t);

                    King k_aux3 = new King(null, 30, this.inv, null, this.namePiece, this.config);
                    k_aux3.setOtherInventory(this.other_inventory);
                    List<PieceAttack> atacando30 = k_aux3.getPiezasAtacandoEnEseMomento(t);

                    if(atacando29.isEmpty() == false || atacando30.isEmpty() == false){return false;}
                    
                }else{
                    // Only two clear squares are needed on the left for this side.
                    if(t.puedeMoverPosition3(p - 1, inv) == false || t.puedeMoverPosition3(p - 2, inv) == false){
                        return false; 
                    }

                    King k_aux = new King(null, 29, this.inv, null, this.namePiece, this.config);
                    k_aux.setOtherInventory(this.other_inventory);
                    List<PieceAttack> atacando29 = k_aux.getPiezasAtacandoEnEseMomento(t);

                    King k_aux3 = new King(null, 28, this.inv, null, this.namePiece, this.config);
                    k_aux3.setOtherInventory(this.other_inventory);
                    List<PieceAttack> atacando28 = k_aux3.getPiezasAtacandoEnEseMomento(t);

                    if(atacando29.isEmpty() == false || atacando28.isEmpty() == false){return false;}
                    
                }
            }
        }
        return true;
    }

    /**
     * True when any piece of the opposing table has a getPiecesAttack entry whose name contains
     * namePiece. Null results are skipped. update uses this to withhold castling while the king is
     * reached.
     */
    public Boolean getAttack(Table p){
        Table t = p.getOtherTable();

        // t.getAll() is read on every pass, so the list must not change while this loop runs.
        for(int i = 0; i < t.getAll().size(); i++  ){
            Piece p_pr = t.getAll().get(i); 
            List<PieceAttack> lis =  p_pr.getPiecesAttack(t);

            if(lis != null){
                for(int j = 0; j < lis.size(); j++){
                    if(lis.get(j).getNombre().contains(namePiece)){
                        return true;
                    }
                }
            }
        }
      return false;
    }

    /**
     * Builds on getPiezasAtacandoEnEseMomento, which looks outward from this king's square, so it
     * also works for probe kings that hold no item.
     */
    public Boolean siendoAtacado(Table t){
        List<PieceAttack> atacando = getPiezasAtacandoEnEseMomento(t);
        if(atacando.isEmpty() == false){return true;}
        return false;
    }

    /**
     * Rebuilds move from scratch. The own square goes first. If p.puedeMover(this) is true, the
     * castling targets come next and then each neighbour that passes p.puedoMoverPosition. In the
     * other-inventory branch, p_dl and p_dr hold the +8 and +10 steps and p_dl2 and p_dr2 the -10
     * and -8 steps, which is the reverse of getPiecesAttack.
     */
    @Override
    public void update(Table p){
        // Cleared first so that targets from an earlier call never remain.
        move.clear();
        Moves mv = new Moves(this.inv, this.position);
        // The own square is always entry 0. Ahogamiento treats entries equal to it as no move.
        move.add(mv);

        if(p.puedeMover(this)){
            // Castling is offered only while no opposing piece reaches this king.
            if(getAttack(p) == false){
                //ENROQUES
                if(puedeEnrocarDerecha(p)){
                    
                    // The castling target stays in this king's inventory, two slots to the right.
                    mv = new Moves(this.inv, this.position + 2);
                    move.add(mv);
                }

                if(puedeEnrocarIzquierda(p)){
                    
                    // Two slots to the left. With the king at 31 this is slot 29.
                    mv = new Moves(this.inv, this.position - 2);
                    move.add(mv);
                }
            } 

            int position = this.position;
            int p_dr2 = position;
            int p_dl2 = position;
            int p_dr = position;
            int p_dl = position;
            int p_r = position;
            int p_l = position;
            int p_d = position;
            int p_u = position;

            Inventory inv_pu = this.inv;
            Inventory inv_pd = this.inv;
            Inventory inv_pl = this.inv;
            Inventory inv_pr = this.inv;
            Inventory inv_pdl = this.inv;
            Inventory inv_pdl2 = this.inv;
            Inventory inv_pdr = this.inv;
            Inventory inv_pdr2 = this.inv;
            

            // The white-inventory offsets and wraps are the same as in getPiecesAttack.
            if( this.inv.equals(p.getWithe().getInventory())){
                //INVENTARIO Principal U-D-L-R-DL-DR...
                p_u -= 9;
                p_r += 1;
                p_d += 9;
                p_dl -= 10;
                p_l -= 1;
                p_dr -= 8;
                p_dl2 += 8;
                p_dr2 += 10; 

                if(p_u < 9){ p_u += 36; p_u += 9; inv_pu = other_inventory; }
                if(p_d > 34){ p_d = -1; }

                if(this.position != 27 && this.position != 18 && this.position != 9){
                    if(p_dl < 9 ){p_dl += 10; p_dl += 35; inv_pdl = other_inventory; }
                    if(p_dl2 > 34){p_dl2 = -1;}
                }else {p_l = -1; p_dl = -1; p_dl2 = -1;}

                if(this.position != 16 && this.position != 25 && this.position != 34){
                    if(p_dr < 9 ){p_dr += 8; p_dr += 37; inv_pdr = other_inventory; }
                    if(p_dr2 > 34){p_dr2 = -1;}
                } else {p_r = -1; p_dr = -1; p_dr2 = -1;}
            
            } else{

                p_u += 9;
                p_r += 1;
                p_d -= 9;
                // p_dl here is the +8 step and wraps past 52. For a king at 46, 46+8=54 becomes 9
                // in other_inventory.
                p_dl += 8;
                p_l -= 1;
                p_dr += 10; 
                // p_dl2 and p_dr2 are the -10 and -8 steps here, and a result below 9 leaves the
                // board.
                p_dl2 -= 10;
                p_dr2 -= 8;


                // For a king at 48, 48+9=57 becomes 12 in other_inventory.
                if(p_u > 52){ p_u -= 9; p_u -= 36; inv_pu = other_inventory; }
                if(p_d < 9){ p_d = -1; }

                if(this.position != 27 && this.position != 18 && this.position != 9 && this.position != 36 && this.position != 45){
                    if(p_dl > 52 ){p_dl -= 8; p_dl -= 37; inv_pdl = other_inventory; }
                    if(p_dl2 < 9){p_dl2 = -1;}
                } else {p_l = -1; p_dl = -1; p_dl2 = -1;}
        
                if(this.position != 16 && this.position != 25 && this.position != 34 && this.position != 43 && this.position != 52){
                    if(p_dr > 52 ){p_dr -= 10; p_dr -= 35; inv_pdr = other_inventory; }
                    if(p_dr2 < 9){p_dr2 = -1;}
                } else {p_r = -1; p_dr = -1; p_dr2 = -1;}     
            }

            if(p_r != -1){
                // puedoMoverPosition gets only the slot and this piece, not inv_pr. A wrapped
                // square is passed as its new slot number.
                if(p.puedoMoverPosition(p_r, this)){ 
                mv = new Moves(inv_pr, p_r);
                move.add(mv);
                }
            }
            if(p_l != -1){
                if(p.puedoMoverPosition(p_l, this)){ 
                    mv = new Moves(inv_pl, p_l);
                    move.add(mv);
                }
            }
            if(p_u != -1){
                if(p.puedoMoverPosition(p_u, this)){ 
                    mv = new Moves(inv_pu, p_u);
                    move.add(mv);
                }
            }
            if(p_d != -1){
                if(p.puedoMoverPosition(p_d, this)){
                    mv = new Moves(inv_pd, p_d);
                    move.add(mv);
                }
            }
            if(p_dl != -1){
                if(p.puedoMoverPosition(p_dl, this)){ 
                    mv = new Moves(inv_pdl, p_dl);
                    move.add(mv);
                }
            }
            if(p_dr != -1){
                if(p.puedoMoverPosition(p_dr, this)){ 
                    mv = new Moves(inv_pdr, p_dr);
                    move.add(mv);
                }
            }
            if(p_dl2 != -1){
                if(p.puedoMoverPosition(p_dl2, this)){ 
                    mv = new Moves(inv_pdl2, p_dl2);
                    move.add(mv);
                }
            }

            if(p_dr2 != -1){
                if(p.puedoMoverPosition(p_dr2, this)){ 
                    mv = new Moves(inv_pdr2, p_dr2);
                    move.add(mv);
                }
            }
        }
    }

    /**
     * Walks -9 from this king for at most nine steps and returns at most one square. A square that
     * passes puedoMoverPosition4 continues the walk, unless activado is false and it holds an item
     * other than p's own, which ends the walk empty. A square that fails ends the walk: with
     * activado false it is returned, and with activado true it is returned only if it holds an
     * item without custom model data.
     */
    private List<Moves> vertical_arriba(Table t, Boolean activado, Piece p){

        List<Moves> lista = new ArrayList<>();
        Boolean acabo = false;
        int pos = this.position;
        Inventory inv_aux = this.inv;

        for(int cont = 0; acabo == false && cont < 9; cont++){
            pos = pos - 9;

            // Walking from the white inventory, a slot below 9 wraps by +45 into other_inventory,
            // so 12-9=3 becomes 48. From the other inventory, such a slot is the edge of the
            // board.
            if( this.inv.equals(t.getWithe().getInventory())){
                if(pos < 9){ inv_aux = this.other_inventory; pos = pos + 9; pos = pos + 36;}
            } else {
                if(pos < 9){ pos = -1; }
            }

            if(pos != -1 && t.puedoMoverPosition4(pos, inv_aux, type, activado, p)){
                // acabo is always false while the loop body runs, so this test reduces to activado
                // being false.
                if((acabo == true || activado == false) && inv_aux.getItem(pos) != null){      
                    // the piece's own item does not block the line
                    if(!inv_aux.getItem(pos).getItemMeta().equals(p.getItem().getItemMeta())){
                        // Comparing whole ItemMeta values lets the line pass through p's own
                        // square but stop at any other item.
                        acabo = true;
                    }
                }
            }else{acabo = true; 
                // An off-board step (-1) ends the walk without adding anything.
                if(activado == false && pos != -1){    Moves mv = new Moves(inv_aux, pos); lista.add(mv);}
                if(activado == true && pos != -1 && inv_aux.getItem(pos) != null){
                    if(!inv_aux.getItem(pos).getItemMeta().hasCustomModelData()){    
                        Moves mv = new Moves(inv_aux, pos); lista.add(mv);
                    }
                }  
                   
            }
        }
            
    return lista;

    }

    /**
     * Walks +9 with the same stop rules as vertical_arriba, except that with activado false any
     * item on a passing square ends the walk, p's own included. From the white inventory, past 34
     * is off the board. From the other inventory, past 52 wraps by -45. p is only passed on to
     * puedoMoverPosition4.
     */
    private List<Moves> vertical_abajo(Table t, Boolean activado, Piece p){

        List<Moves> lista = new ArrayList<>();
        Boolean acabo = false;
        int pos = this.position;
        Inventory inv_aux = this.inv;

        
        for(int cont = 0; acabo == false && cont < 9; cont++){
            pos = pos + 9;

            if( this.inv.equals(t.getWithe().getInventory())){
                if(pos > 34){pos = -1;}
            } else {
                // For a king at 50, 50+9=59, then 59-9-36=14 in other_inventory.
                if(pos > 52){ pos =  pos - 9; pos = pos - 36; inv_aux = this.other_inventory;}
            }

            if(pos != -1 && t.puedoMoverPosition4(pos, inv_aux, type, activado,p)){
                if((acabo == true || activado == false) && inv_aux.getItem(pos) != null){              
                    acabo = true;
                }
            }else{acabo = true; 
                if(activado == false && pos != -1){    Moves mv = new Moves(inv_aux, pos); lista.add(mv);}
                if(activado == true && pos != -1 && inv_aux.getItem(pos) != null){
                    if(!inv_aux.getItem(pos).getItemMeta().hasCustomModelData()){    
                        Moves mv = new Moves(inv_aux, pos); lista.add(mv);
                    }
                }    
            }
        }
        return lista;

    }

    /**
     * Steps of -1 without changing inventory. A king standing in a left-edge slot gets no squares,
     * and a square below 9, or a ninth-column slot, is the edge.
     */
    private List<Moves> horizontal_izquierda(Table t, Boolean activado, Piece p){
        List<Moves> lista = new ArrayList<>();
        Boolean acabo = false;
        int pos = this.position;
        Inventory inv_aux = this.inv;



        for(int cont = 0; acabo == false && cont < 9; cont++){
            pos = pos - 1;

            // This check runs on every step, so a king on a left-edge slot gets an empty list at
            // the first step.
            if(this.position == 9 || this.position == 18 || this.position == 27 || this.position == 36 || this.position == 45){
                pos = -1;
            }

            if(pos != -1){
                // 17, 26, 35 and 44 are the unused ninth column. For a king at 19, the walk goes
                // 18 and then 17, where it stops.
                if(pos < 9 || pos == 17|| pos == 26|| pos == 35|| pos == 44){ pos = -1; }
            }

            if(pos != -1 && t.puedoMoverPosition4(pos, inv_aux, type, activado, p)){
                if((acabo == true || activado == false) && inv_aux.getItem(pos) != null){              
                    acabo = true;
                }
            }else{acabo = true;
                if(activado == false && pos != -1){    Moves mv = new Moves(inv_aux, pos); lista.add(mv);}
                if(activado == true && pos != -1 && inv_aux.getItem(pos) != null){
                    if(!inv_aux.getItem(pos).getItemMeta().hasCustomModelData()){    
                        Moves mv = new Moves(inv_aux, pos); lista.add(mv);
                    }
                }  
            }
        }
        return lista;

    }

    /**
     * Walks +1 within this king's inventory with the shared stop rules. A king on a right-edge
     * slot gets nothing. Reaching 17, 26, 35, 44 or 53, the ninth column, ends the walk: for a
     * king at 15, the steps are 16 and then 17.
     */
    private List<Moves> horizontal_derecha(Table t, Boolean activado, Piece p){
        List<Moves> lista = new ArrayList<>();
        Boolean acabo = false;
        int pos = this.position;
        Inventory inv_aux = this.inv;

        for(int cont = 0; acabo == false && cont < 9; cont++){
            pos = pos + 1;

            if(this.position == 16 || this.position == 25 || this.position == 34|| this.position == 43|| this.position == 52){
                pos = -1;
            }
            if(pos != -1){
                if(pos == 26 || pos == 17|| pos == 35|| pos == 44|| pos == 53){ pos = -1; }
            }

            if(pos != -1 && t.puedoMoverPosition4(pos, inv_aux, type, activado,p)){
                if((acabo == true || activado == false) && inv_aux.getItem(pos) != null){              
                    acabo = true;
                }
            }else{acabo = true; 
                if(activado == false && pos != -1){    Moves mv = new Moves(inv_aux, pos); lista.add(mv);}
                if(activado == true && pos != -1 && inv_aux.getItem(pos) != null){
                    if(!inv_aux.getItem(pos).getItemMeta().hasCustomModelData()){    
                        Moves mv = new Moves(inv_aux, pos); lista.add(mv);
                    }
                }   
            }
        }
        return lista;

    }

    /**
     * Walks -8 with the shared stop rules. A king on a right-edge slot gets nothing, and a
     * ninth-column slot ends the walk. The first time a step drops below 9, the walk moves into
     * other_inventory at slot+45; a second drop ends it. This wrap does not depend on which
     * inventory the king stands in.
     */
    private List<Moves> diagonal_arriba_derecha(Table t, Boolean activado, Piece p){
        List<Moves> lista = new ArrayList<>();
        Boolean acabo = false;
        int pos = this.position;
        Inventory inv_aux = this.inv;
        for(int cont = 0; acabo == false && cont < 9; cont++){

            pos = pos - 8;
            if(this.position == 16 || this.position == 25 || this.position == 34|| this.position == 43|| this.position == 52){
                pos = -1;
            }
            if(pos != -1){
                if(pos == 26 || pos == 17|| pos == 35|| pos == 44|| pos == 53){ pos = -1; }
            }
            if(pos != -1){
                if(pos < 9){
                    // inv_aux shows whether the wrap has already happened. For a king at 12,
                    // 12-8=4 becomes 49 in other_inventory.
                    if(inv_aux.equals(this.other_inventory) == false){
                    pos = pos + 8; pos = pos + 37; inv_aux = this.other_inventory;
                    }else {pos = -1;} 
                }
            }

            if(pos != -1 && t.puedoMoverPosition4(pos, inv_aux, type, activado, p)){
                if((acabo == true || activado == false) && inv_aux.getItem(pos) != null){              
                    acabo = true;
                }
            }else{acabo = true; 
                if(activado == false && pos != -1){    Moves mv = new Moves(inv_aux, pos); lista.add(mv);}
                if(activado == true && pos != -1 && inv_aux.getItem(pos) != null){
                    if(!inv_aux.getItem(pos).getItemMeta().hasCustomModelData()){    
                        Moves mv = new Moves(inv_aux, pos); lista.add(mv);
                    }
                }   
            }
        }
        return lista;

    }

    /**
     * Walks +10 with the shared stop rules. A king on a right-edge slot gets nothing, and a
     * ninth-column slot ends the walk. From the white inventory, past 34 ends the walk. From the
     * other inventory, past 52 wraps by -45 into other_inventory.
     */
    private List<Moves> diagonal_abajo_derecha(Table t, Boolean activado, Piece p){
        List<Moves> lista = new ArrayList<>();
        Boolean acabo = false;
        int pos = this.position;
        Inventory inv_aux = this.inv;
        for(int cont = 0; acabo == false && cont < 9; cont++){

            pos = pos + 10;
            if(this.position == 16 || this.position == 25 || this.position == 34|| this.position == 43|| this.position == 52){
                pos = -1;
            }
            if(pos != -1){
                if(pos == 26 || pos == 17|| pos == 35|| pos == 44|| pos == 53){ pos = -1; }
            }

            if( this.inv.equals(t.getWithe().getInventory())){
                if(pos > 34){pos = -1;}
            } else {
                // For a king at 46, 46+10=56, then 56-10-35=11 in other_inventory.
                if(pos > 52){ inv_aux = this.other_inventory; pos = pos - 10; pos = pos - 35;}
                // Once the walk is in the white inventory, past 34 ends it there as well.
                if(inv_aux.equals(t.getWithe().getInventory()) && pos > 34){pos = -1;}
                // Closes slots 26 and 35, which are ninth-column slots, again after the wrap.
                if(pos == 26 || pos == 35){pos = -1;}
            }
              

            if(pos != -1 && t.puedoMoverPosition4(pos, inv_aux, type, activado, p)){
                if((acabo == true || activado == false) && inv_aux.getItem(pos) != null){
                    acabo = true;
                }
            }else{acabo = true;
                if(activado == false && pos != -1){    Moves mv = new Moves(inv_aux, pos); lista.add(mv);}
                if(activado == true && pos != -1 && inv_aux.getItem(pos) != null){
                    if(!inv_aux.getItem(pos).getItemMeta().hasCustomModelData()){    
                        Moves mv = new Moves(inv_aux, pos); lista.add(mv);
                    }
                }    
            }
        }
        return lista;

    }

    /**
     * Walks -10 with the shared stop rules. A king on a left-edge slot gets nothing. From the
     * other inventory, a slot below 9 or in the ninth column ends the walk. From the white
     * inventory, a slot below 9 moves the walk into other_inventory.
     */
    private List<Moves> diagonal_arriba_izquierda(Table t, Boolean activado, Piece p){

        List<Moves> lista = new ArrayList<>();
        Boolean acabo = false;
        int pos = this.position;
        Inventory inv_aux = this.inv;
        for(int cont = 0; acabo == false && cont < 9; cont++){

            pos = pos - 10;

            if(this.position == 9 || this.position == 45 || this.position == 36 || this.position == 18 || this.position == 27){
                pos = -1;
            }
            
            if( this.inv.equals(t.getWithe().getInventory())){
                // From the white inventory, a square below 9 wraps into the other inventory, e.g.
                // 12-10=2 becomes 47. The left-edge marker -1 stays the edge.
                if(pos != -1 && pos < 9){ pos = pos + 10; pos = pos + 35; inv_aux = this.other_inventory;}
                // This bound applies only while inv_aux is not yet other_inventory.
                if(pos > 32 && inv_aux.equals(this.other_inventory) == false){ pos = -1;}
            } else {
                // The other inventory has no wrap on this side: below 9 is the board's edge.
                if(pos < 9){pos = -1;}
                if(pos == 17|| pos == 26|| pos == 35|| pos == 44|| pos == 53){pos = -1;}
            } 

            if(pos != -1 && t.puedoMoverPosition4(pos, inv_aux, type, activado, p)){
                if((acabo == true || activado == false) && inv_aux.getItem(pos) != null){
                    acabo = true;
                }
            }else{acabo = true;
                if(activado == false && pos != -1){    Moves mv = new Moves(inv_aux, pos); lista.add(mv);}
                
                if(activado && pos != -1 && inv_aux.getItem(pos) != null){
                    if(!inv_aux.getItem(pos).getItemMeta().hasCustomModelData()){    
                        Moves mv = new Moves(inv_aux, pos); lista.add(mv);
                    }
                }
            }
        }
        return lista;

    }

    /**
     * Steps of +8. A king in a left-edge slot gets no squares, and in the white inventory a square
     * past 34, or the column-8 slot 17 or 26, is the edge.
     */
    private List<Moves> diagonal_abajo_izquierda(Table t, Boolean activado, Piece p){
        List<Moves> lista = new ArrayList<>();
        Boolean acabo = false;
        int pos = this.position;
        Inventory inv_aux = this.inv;
        for(int cont = 0; acabo == false && cont < 9; cont++){

            pos = pos + 8;

            if(this.position == 9 || this.position == 45 || this.position == 36 || this.position == 18 || this.position == 27){
                pos = -1;
            }

            // From the white inventory, a slot past 34 ends the walk, as do slots 17 and 26 in the
            // ninth column.
            if( this.inv.equals(t.getWithe().getInventory())){
                if(pos > 34 || pos == 17|| pos == 26){pos = -1;}
            } else {
                // From the other inventory, a slot past 52 wraps by -45: for a king at 47, 47+8=55
                // becomes 10 in other_inventory.
                if(pos > 52){pos = pos - 8; pos = pos - 37; inv_aux = this.other_inventory;}
                // Once the walk is in the white inventory, past 34 ends it, and 35 in the ninth
                // column is closed too.
                if(inv_aux.equals(t.getWithe().getInventory()) && pos > 34 ){pos = -1;}
                if(pos == 17|| pos == 26|| pos == 35){pos = -1;}
            }

            if(pos != -1 && t.puedoMoverPosition4(pos, inv_aux, type, activado, p)){
                if((acabo == true || activado == false) && inv_aux.getItem(pos) != null){
                    acabo = true;
                }
            }else{acabo = true; 
                if(activado == false && pos != -1){    Moves mv = new Moves(inv_aux, pos); lista.add(mv);}
                if(activado == true && pos != -1 && inv_aux.getItem(pos) != null){
                    if(!inv_aux.getItem(pos).getItemMeta().hasCustomModelData()){    
                        Moves mv = new Moves(inv_aux, pos); lista.add(mv);
                    }
                } 
            }
        }
        return lista;

    }


    /**
     * Counts how many of the eight neighbour directions are closed to the king. A direction counts
     * if it is off the board, or its square holds one of this side's pieces. An empty square, or
     * one holding an opposing piece, counts if a probe king placed there is attacked, or if the
     * probe's getPiecesAttack result is non-null. A result of 8 means no neighbour is free. The
     * offsets match getPiecesAttack.
     */
    public int contadorPuedeMoverse(Table t){
        int position = this.position;
        int p_dr2 = position;
        int p_dl2 = position;
        int p_dr = position;
        int p_dl = position;
        int p_r = position;
        int p_l = position;
        int p_d = position;
        int p_u = position;

        Inventory inv_pu = this.inv;
        Inventory inv_pd = this.inv;
        Inventory inv_pl = this.inv;
        Inventory inv_pr = this.inv;
        Inventory inv_pdl = this.inv;
        Inventory inv_pdl2 = this.inv;
        Inventory inv_pdr = this.inv;
        Inventory inv_pdr2 = this.inv;
        

        if( this.inv.equals(t.getWithe().getInventory())){
            //INVENTARIO Principal U-D-L-R-DL-DR...
            p_u -= 9;
            p_r += 1;
            p_d += 9;
            p_dl -= 10;
            p_l -= 1;
            p_dr -= 8;
            p_dl2 += 8;
            p_dr2 += 10; 

            if(p_u < 9){ p_u += 36; p_u += 9; inv_pu = other_inventory; }
            if(p_d > 34){ p_d = -1; }

            if(this.position != 27 && this.position != 18 && this.position != 9){
                if(p_dl < 9 ){p_dl += 10; p_dl += 35; inv_pdl = other_inventory; }
                if(p_dl2 > 34){p_dl2 = -1;}
            }else {p_l = -1; p_dl = -1; p_dl2 = -1;}

            if(this.position != 16 && this.position != 25 && this.position != 34){
                if(p_dr < 9 ){p_dr += 8; p_dr += 37; inv_pdr = other_inventory; }
                if(p_dr2 > 34){p_dr2 = -1;}
            } else {p_r = -1; p_dr = -1; p_dr2 = -1;}
        
        } else{

            p_u += 9;
            p_r += 1;
            p_d -= 9;
            p_dl2 += 8;
            p_l -= 1;
            p_dr2 += 10; 
            p_dl -= 10;
            p_dr -= 8;


            if(p_u > 52){ p_u -= 9; p_u -= 36; inv_pu = other_inventory; }
            if(p_d < 9){ p_d = -1; }

            if(this.position != 27 && this.position != 18 && this.position != 9 && this.position != 36 && this.position != 45){
                if(p_dl2 > 52 ){p_dl2 -= 8; p_dl2 -= 37; inv_pdl2 = other_inventory; }
                if(p_dl < 9){p_dl = -1;}
            } else {p_l = -1; p_dl = -1; p_dl2 = -1;}
    
            if(this.position != 16 && this.position != 25 && this.position != 34 && this.position != 43 && this.position != 52){
                if(p_dr2 > 52 ){p_dr2 -= 10; p_dr2 -= 35; inv_pdr2 = other_inventory; }
                if(p_dr < 9){p_dr = -1;}
            } else {p_r = -1; p_dr = -1; p_dr2 = -1;}     
        }

        int cont_entro = 0; 
        // The king's item is off its slot while the neighbours are probed, so a line through its
        // square reaches the probe.
        ItemStack item_rey = this.inv.getItem(this.position);
        // Removing the item changes the live inventory, so the restore below must run before this
        // method returns.
        this.inv.setItem(this.position, null);

        // A -1 direction counts as closed. Otherwise a square with custom model data counts
        // without a probe, and any other square gets a probe king.
        if(p_u != -1){
            if(inv_pu.getItem(p_u) != null && inv_pu.getItem(p_u).getItemMeta().hasCustomModelData()){ 
                cont_entro ++; }else {
                
                King k_ax = new King(null, p_u, inv_pu, null, this.namePiece, this.config);
                // The probe's second inventory is whichever one the square is not in, so its walks
                // can cross over.
                if(inv_pu.equals(this.inv)){k_ax.setOtherInventory(this.other_inventory);}else { k_ax.setOtherInventory(this.inv);}
    
                // siendoAtacado runs first. getPiecesAttack is evaluated only when the square is
                // not attacked, and any non-null result also counts the direction as closed.
                if(k_ax.siendoAtacado(t) || k_ax.getPiecesAttack(t) != null){cont_entro ++;}
            }
            }else{ cont_entro ++;}

        if(p_d != -1){ 
            if(inv_pd.getItem(p_d) != null && inv_pd.getItem(p_d).getItemMeta().hasCustomModelData()){ 
                cont_entro ++; }else{

                King k_ax = new King(null, p_d, inv_pd, null, this.namePiece, this.config);
                if(inv_pd.equals(this.inv)){k_ax.setOtherInventory(this.other_inventory);}else { k_ax.setOtherInventory(this.inv);}
    
                if(k_ax.siendoAtacado(t) || k_ax.getPiecesAttack(t) != null){cont_entro ++;}
            } 
            }else{cont_entro ++;}
            
        if(p_l != -1){
            if(inv_pl.getItem(p_l) != null && inv_pl.getItem(p_l).getItemMeta().hasCustomModelData()){ 
                cont_entro ++; }else{

                King k_ax = new King(null, p_l, inv_pl, null, this.namePiece, this.config);
                if(inv_pl.equals(this.inv)){k_ax.setOtherInventory(this.other_inventory);}else { k_ax.setOtherInventory(this.inv);}
    
                if(k_ax.siendoAtacado(t) || k_ax.getPiecesAttack(t) != null){cont_entro ++;}
            } 
            }else{cont_entro ++;}   

        if(p_r != -1){ 
            if(inv_pr.getItem(p_r) != null && inv_pr.getItem(p_r).getItemMeta().hasCustomModelData()){
                cont_entro ++; }else{

                King k_ax = new King(null, p_r, inv_pr, null, this.namePiece, this.config);
                if(inv_pr.equals(this.inv)){k_ax.setOtherInventory(this.other_inventory);}else { k_ax.setOtherInventory(this.inv);}
    
                if(k_ax.siendoAtacado(t) || k_ax.getPiecesAttack(t) != null){cont_entro ++;}

            } 
            }else{cont_entro ++;}

        if(p_dl != -1){ 
            if(inv_pdl.getItem(p_dl) != null && inv_pdl.getItem(p_dl).getItemMeta().hasCustomModelData()){
                cont_entro ++; }else{

                King k_ax = new King(null, p_dl, inv_pdl, null, this.namePiece, this.config);
                if(inv_pdl.equals(this.inv)){k_ax.setOtherInventory(this.other_inventory);}else { k_ax.setOtherInventory(this.inv);}
    
                if(k_ax.siendoAtacado(t) || k_ax.getPiecesAttack(t) != null){cont_entro ++;}

            } 
            }else{cont_entro ++;}

        if(p_dr != -1){ 
            if(inv_pdr.getItem(p_dr) != null && inv_pdr.getItem(p_dr).getItemMeta().hasCustomModelData()){
                cont_entro ++; }else{

                King k_ax = new King(null, p_dr, inv_pdr, null, this.namePiece, this.config);
                if(inv_pdr.equals(this.inv)){k_ax.setOtherInventory(this.other_inventory);}else { k_ax.setOtherInventory(this.inv);}
    
                if(k_ax.siendoAtacado(t) || k_ax.getPiecesAttack(t) != null){cont_entro ++;}

            } 
            }else{cont_entro ++;}

        if(p_dl2 != -1){
            if(inv_pdl2.getItem(p_dl2) != null && inv_pdl2.getItem(p_dl2).getItemMeta().hasCustomModelData()){
                cont_entro ++; }else{

                King k_ax = new King(null, p_dl2, inv_pdl2, null, this.namePiece, this.config);
                if(inv_pdl2.equals(this.inv)){k_ax.setOtherInventory(this.other_inventory);}else { k_ax.setOtherInventory(this.inv);}
    
                if(k_ax.siendoAtacado(t) || k_ax.getPiecesAttack(t) != null){cont_entro ++;}    

            } 
            }else{cont_entro ++;}

        if(p_dr2 != -1){ 
            if(inv_pdr2.getItem(p_dr2) != null && inv_pdr2.getItem(p_dr2).getItemMeta().hasCustomModelData()){
                cont_entro ++; }else{

                King k_ax = new King(null, p_dr2, inv_pdr2, null, this.namePiece, this.config);
                if(inv_pdr2.equals(this.inv)){k_ax.setOtherInventory(this.other_inventory);}else { k_ax.setOtherInventory(this.inv);}
    
                if(k_ax.siendoAtacado(t) || k_ax.getPiecesAttack(t) != null){cont_entro ++;}

            } 
            }else{cont_entro ++;}

        // Puts the king's item back. No try/finally surrounds the probes, so an exception from one
        // leaves the slot empty.
        this.inv.setItem(this.position, item_rey);
        return cont_entro;
    
    }

    /**
     * True when at least one neighbour direction is open, that is, when the count is below 8. The
     * count briefly removes and restores the king's item, so this call changes the inventory while
     * it runs.
     */
    public boolean elReyPuedeMoverse(Table t){
        int cont_entro = contadorPuedeMoverse(t);
       
        if(cont_entro == 8){
            return false;
        }else{
            return true;

        }

    }



}
