/*
 * Runs one player's side of a two-player chess game drawn in Bukkit inventories. The 54-slot top
 * inventory holds five ranks (slots 9-16, 18-25, 27-34, 36-43, 45-52), and the player's own
 * storage rows (9-16, 18-25, 27-34) hold the three ranks nearest the player; column 8 and row 0
 * carry controls and filler. inventory() lays out the pieces, stores a Table in plugin.table and
 * starts a task that runs every tick. The click and drag handlers only allow, refuse or flag a
 * move by writing a raw slot, a target inventory and flags into that Table, and the task applies
 * them on its next run. Captures, promotions, turn changes, the timer, results and cleanup all
 * happen in the task, which re-reads the opponent's Table each run; setRef, setContrincante and
 * setTypes must be called before inventory().
 */
package inventories;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import myclass.Bishop;
import myclass.King;
import myclass.Knight;
import myclass.Moves;
import myclass.Movimientos;
import myclass.Pawn;
import myclass.Piece;
import myclass.PieceAttack;
import myclass.Players;
import myclass.Queen;
import myclass.Ref;
import myclass.Report;
import myclass.Rook;
import myclass.Table;

import okra.chess.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.DragType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitScheduler;

public class ChessInventory implements Listener {
    Main plugin;
    FileConfiguration pluginConfig;
    /**
     * Id of the repeating task started by actualizar; the task reads it to cancel itself when the
     * game view is left or a result is set.
     */
    int taskID;
    /**
     * The opponent; its UUID is the key for the opponent's Table in plugin.table, and the task
     * also reads its open top inventory.
     */
    private Player contrincante;
    /**
     * "W" selects the white materials for this player's pieces and black for the opponent's; any
     * other value swaps them. Also decides whether queen or king sits on slot 30.
     */
    private String type_p;
    /**
     * Prefix put before this player's piece names; other is the prefix for the opponent's display
     * pieces.
     */
    private ChatColor color;
    private ChatColor other;

    /**
     * Maps a raw slot of the open view to a slot index in its own inventory. Raw slots above 53
     * belong to the player's inventory under the 54-slot top, so 45 is subtracted: raw 54 gives 9
     * and raw 72 gives 27. Raw slots 0-53 are top slots and come back unchanged.
     */
    private int getRawReal(int raw_unreal) {//Me devuelve el hueco donde está la pieza en el inventario
        if (raw_unreal > 53) {
            return (raw_unreal - 45);
        } else {
            return raw_unreal;
        }
    }

    /**
     * Per player UUID, the time in milliseconds at which the current one-second count of the game
     * timer started; absent before the first count and after time runs out.
     */
    private HashMap<UUID, Long> cooldown = new HashMap<>();
    /**
     * Turns the timer block in the task on; false from the constructor until setHayTiempo is
     * called.
     */
    private Boolean hay_tiempo;
    /**
     * Remaining timer count shown as the stack size in storage slot 26; lowered by one each time a
     * one-second window ends.
     */
    private int cooldownTime;
    /**
     * Null until setHayTiempo, so the task only reads it where hay_tiempo is true or behind a null
     * check; becomes true when cooldownTime has run down.
     */
    private Boolean time_end = null;
    /**
     * Collects this player's moves; the task stores it in plugin.reporte each run and the Report
     * button merges it with the opponent's.
     */
    private Report r = new Report();
    /**
     * Every recorded move increments Value before the number is written into the report, so the
     * first recorded move gets the value after the increment.
     */
    private Ref<Integer> contMov;// Lleva la cuenta del total de movimientos en la partida

    /**
     * Must be called before the first move is applied, because the task dereferences contMov when
     * it counts a move.
     */
    public void setRef(Ref<Integer> c) {
        contMov = c;
    }

    //Items
    private Material i_rook;
    /**
     * The i_ materials are this player's pieces and the o_ materials the opponent's; setTypes
     * fills both sets from the white or black config section.
     */
    private Material i_king;
    private Material i_queen;
    private Material i_pawn;
    private Material i_knight;
    private Material i_bishop;
    private Material o_rook;
    private Material o_king;
    private Material o_queen;
    private Material o_pawn;
    private Material o_knight;
    private Material o_bishop;
    /**
     * Filler item named " "; clickInventory cancels any click on an item with that exact name.
     */
    private Material pane;
    /**
     * Material of the surrender button, which inventory() puts into the player's storage slot 17.
     */
    private Material surrender;
    /**
     * Draw offer button shown in top slot 53; clicking it shows drawSecond to the opponent.
     */
    private Material drawFirst;
    /**
     * Material the opponent sees after a draw offer; a right click on it ends the game as a draw.
     */
    private Material drawSecond;

    //Names
    private String namePawn;
    /**
     * The piece names are read once in the constructor. They form the display names, and the
     * promotion and drag code tell piece types apart by testing whether a name contains them.
     */
    private String nameKnight;
    private String nameKing;
    private String nameQueen;
    private String nameBishop;
    private String nameRook;
    //Paths
    private String pathConfig = "Config";
    /**
     * Each config path appends to the previous one, so pathPieces is "Config.pieces" and the pawn
     * name is read from "Config.pieces.pawn".
     */
    private String pathPieces = pathConfig+".pieces";
    /**
     * Root of the material keys: ".pane", ".surrender", ".draw.first" and ".draw.second" directly
     * under it, and the piece materials under ".white" and ".black".
     */
    private String pathItemConfig = "ItemConfig";
    private String pathWhite = pathItemConfig + ".white";
    private String pathBlack = pathItemConfig + ".black";
    private String pathInventory = pathConfig + ".inventory";
    private String pathSurrender = pathInventory + ".surrender";
    private String pathWin = pathInventory + ".win";
    private String pathLose = pathInventory + ".lose";
    private String pathDraw = pathInventory + ".draw";
    private String pathDrawMessage = pathDraw + ".message";
    private String pathDrawWhosend = pathDraw + ".whosend";
    private String pathDrawWhoreceive = pathDraw + ".whoreceive";
    /**
     * Resolves to "Config.inventory.draw.item"; its ".name" text is what identifies the draw
     * buttons in clickInventory.
     */
    private String pathItem = pathDraw + ".item";
    private String pathItemLeft = pathItem + ".left";
    private String pathItemRight = pathItem + ".right";
    private String pathItemName = pathItem + ".name";

    /**
     * Reads the piece names and the four control materials from the plugin config.
     * Material.valueOf throws IllegalArgumentException for a name that is not a Material, and
     * NullPointerException when the key is missing and getString returns null.
     */
    public ChessInventory(Main p) {
        this.plugin = p;
        this.pluginConfig = p.getConfig();
        this.hay_tiempo = false;
        this.namePawn = plugin.getConfig().getString(pathPieces + ".pawn");
        this.nameKnight = plugin.getConfig().getString(pathPieces + ".knight");
        this.nameKing = plugin.getConfig().getString(pathPieces + ".king");
        this.nameQueen = plugin.getConfig().getString(pathPieces + ".queen");
        this.nameBishop = plugin.getConfig().getString(pathPieces + ".bishop");
        this.nameRook = plugin.getConfig().getString(pathPieces + ".rook");
        this.pane = Material.valueOf(pluginConfig.getString(pathItemConfig + ".pane"));
        this.surrender = Material.valueOf(pluginConfig.getString(pathItemConfig + ".surrender"));
        this.drawFirst = Material.valueOf(pluginConfig.getString(pathItemConfig + ".draw.first"));
        this.drawSecond = Material.valueOf(pluginConfig.getString(pathItemConfig + ".draw.second"));
    }

    /**
     * m switches the timer on or off and va is the starting count. time_end becomes false so the
     * timer block and the end message have a value to test.
     */
    public void setHayTiempo(Boolean m, int va) {
        this.hay_tiempo = m;
        this.cooldownTime = va;
        time_end = false;
    }

    /**
     * The match name stored in the report is used in the export key "<player uuid>.<match name>".
     */
    public void setNombrePartida(String n) {
        this.r.setNumero(n);
    }

    public void setContrincante(Player p) {
        this.contrincante = p;
    }

    /**
     * Must be called before inventory(), which reads type_p and all twelve piece materials; t must
     * not be null since equals is called on it.
     */
    public void setTypes(String t) {
        this.type_p = t;
        if (t.equals("W")) {
            this.color = ChatColor.WHITE;
            this.other = ChatColor.GRAY;
            this.i_rook = Material.valueOf(pluginConfig.getString(pathWhite + ".rook"));
            this.i_king = Material.valueOf(pluginConfig.getString(pathWhite + ".king"));
            this.i_queen = Material.valueOf(pluginConfig.getString(pathWhite + ".queen"));
            this.i_pawn = Material.valueOf(pluginConfig.getString(pathWhite + ".pawn"));
            this.i_knight = Material.valueOf(pluginConfig.getString(pathWhite + ".knight"));
            this.i_bishop = Material.valueOf(pluginConfig.getString(pathWhite + ".bishop"));
            this.o_rook = Material.valueOf(pluginConfig.getString(pathBlack + ".rook"));
            this.o_king = Material.valueOf(pluginConfig.getString(pathBlack + ".king"));
            this.o_queen = Material.valueOf(pluginConfig.getString(pathBlack + ".queen"));
            this.o_pawn = Material.valueOf(pluginConfig.getString(pathBlack + ".pawn"));
            this.o_knight = Material.valueOf(pluginConfig.getString(pathBlack + ".knight"));
            this.o_bishop = Material.valueOf(pluginConfig.getString(pathBlack + ".bishop"));
        } else {
            this.color = ChatColor.GRAY;
            this.other = ChatColor.WHITE;
            this.i_rook = Material.valueOf(pluginConfig.getString(pathBlack + ".rook"));
            this.i_king = Material.valueOf(pluginConfig.getString(pathBlack + ".king"));
            this.i_queen = Material.valueOf(pluginConfig.getString(pathBlack + ".queen"));
            this.i_pawn = Material.valueOf(pluginConfig.getString(pathBlack + ".pawn"));
            this.i_knight = Material.valueOf(pluginConfig.getString(pathBlack + ".knight"));
            this.i_bishop = Material.valueOf(pluginConfig.getString(pathBlack + ".bishop"));
            this.o_rook = Material.valueOf(pluginConfig.getString(pathWhite + ".rook"));
            this.o_king = Material.valueOf(pluginConfig.getString(pathWhite + ".king"));
            this.o_queen = Material.valueOf(pluginConfig.getString(pathWhite + ".queen"));
            this.o_pawn = Material.valueOf(pluginConfig.getString(pathWhite + ".pawn"));
            this.o_knight = Material.valueOf(pluginConfig.getString(pathWhite + ".knight"));
            this.o_bishop = Material.valueOf(pluginConfig.getString(pathWhite + ".bishop"));
        }
    }


    /**
     * Builds this player's board and pieces, registers the Table and starts the per-tick task. The
     * opponent must already be set by setContrincante.
     */
    public void inventory(Player player) {
        // The player's own inventory becomes part of the board, so everything in it is removed
        // first.
        player.getInventory().clear();
        // The entry under this player's UUID supplies the name shown after "vs"; without one,
        // getName fails on null.
        Players player_2 = plugin.players.get(player.getUniqueId());
        // clickInventory and DragEvent rebuild this same string and compare it with the view title
        // after stripping colours, so any change here must be made in all three places.
        Inventory inv = Bukkit.createInventory(null,
                54, ChatColor.translateAlternateColorCodes('&', "&2" + player.getDisplayName() + "         &7&lvs        &4" + player_2.getName()));
        Inventory inv_player = player.getInventory();
        //Inventory gracioso
        ItemStack decoracion = new ItemStack(this.pane, 1);
        ItemMeta meta_decoracion = decoracion.getItemMeta();
        meta_decoracion.setDisplayName(" ");
        decoracion.setItemMeta(meta_decoracion);
        for (int i = 0; i < 9; i++) {
            inv.setItem(i, decoracion);
        }
        inv.setItem(35, decoracion);
        //La configuracion del inventario
        //Surrender
        inv.setItem(44, decoracion);
        decoracion = new ItemStack(this.surrender, 1);
        meta_decoracion = decoracion.getItemMeta();
        meta_decoracion.setDisplayName(ChatColor.RED + pluginConfig.getString(pathSurrender));
        decoracion.setItemMeta(meta_decoracion);
        // Column 8 of the player's first storage row, beside the board; clickInventory recognises
        // it by the configured surrender text in its name.
        inv_player.setItem(17, decoracion);

        // clickInventory matches "Report" in the display name, and later "Done" after the button
        // has been used.
        ItemStack el_ajuste = new ItemStack(Material.STONE_BUTTON, 1);
        ItemMeta meta_el_ajuste = el_ajuste.getItemMeta();
        meta_el_ajuste.setDisplayName(ChatColor.GRAY + "Report");
        el_ajuste.setItemMeta(meta_el_ajuste);
        inv.setItem(44, el_ajuste);

        decoracion = new ItemStack(this.drawFirst, 1);
        meta_decoracion = decoracion.getItemMeta();
        meta_decoracion.setDisplayName(ChatColor.RED + pluginConfig.getString(pathItemName));
        decoracion.setItemMeta(meta_decoracion);
        inv.setItem(53, decoracion);

        // Every piece gets its own move list, because the piece objects keep these lists.
        List<Piece> pieces = new ArrayList<>();
        List<Moves> moves = new ArrayList<>();
        List<Moves> moves1 = new ArrayList<>();
        List<Moves> moves2 = new ArrayList<>();
        List<Moves> moves3 = new ArrayList<>();
        List<Moves> moves4 = new ArrayList<>();
        List<Moves> moves5 = new ArrayList<>();
        List<Moves> moves6 = new ArrayList<>();
        List<Moves> moves7 = new ArrayList<>();

        //Rook
        decoracion = new ItemStack(this.i_rook, 1);
        // Custom model data is the piece id used by t.getPiece throughout: back rank 0-7 from slot
        // 27 to 34 (queen 3 and king 4 whatever their slot), pawns 8-15. It is how an item on the
        // cursor or in a slot is mapped back to its Piece.
        meta_decoracion = decoracion.getItemMeta();
        meta_decoracion.setDisplayName(this.color + nameRook);
        meta_decoracion.setCustomModelData(0);
        decoracion.setItemMeta(meta_decoracion);
        inv_player.setItem(27, decoracion);
        // Each move list starts with the piece's own square. Rooks, bishops, queen and king get
        // nothing more because they are blocked at the start.
        Moves m_move = new Moves(inv_player, 27);
        moves.add(m_move);
        Rook rook27 = new Rook(decoracion, 27, inv_player, moves, nameRook, inv);

        decoracion = new ItemStack(this.i_rook, 1);
        meta_decoracion = decoracion.getItemMeta();
        meta_decoracion.setDisplayName(this.color + nameRook);
        meta_decoracion.setCustomModelData(7);
        decoracion.setItemMeta(meta_decoracion);
        inv_player.setItem(34, decoracion);
        m_move = new Moves(inv_player, 34);
        moves1.add(m_move);
        Rook rook34 = new Rook(decoracion, 34, inv_player, moves1, nameRook, inv);

        //Knight
        decoracion = new ItemStack(this.i_knight, 1);
        meta_decoracion = decoracion.getItemMeta();
        meta_decoracion.setDisplayName(this.color + nameKnight);
        meta_decoracion.setCustomModelData(1);
        decoracion.setItemMeta(meta_decoracion);
        inv_player.setItem(28, decoracion);
        // The knight's jumps are two rows up and one column aside in storage: 28-17 gives 11 and
        // 28-19 gives 9.
        m_move = new Moves(inv_player, 28);
        moves2.add(m_move);
        m_move = new Moves(inv_player, 11);
        moves2.add(m_move);
        m_move = new Moves(inv_player, 9);
        moves2.add(m_move);
        Knight knight28 = new Knight(decoracion, 28, inv_player, moves2, nameKnight, inv);

        decoracion = new ItemStack(this.i_knight, 1);
        meta_decoracion = decoracion.getItemMeta();
        meta_decoracion.setDisplayName(this.color + nameKnight);
        meta_decoracion.setCustomModelData(6);
        decoracion.setItemMeta(meta_decoracion);
        inv_player.setItem(33, decoracion);
        // Same pattern from slot 33: 33-17 gives 16 and 33-19 gives 14.
        m_move = new Moves(inv_player, 33);
        moves3.add(m_move);
        m_move = new Moves(inv_player, 16);
        moves3.add(m_move);
        m_move = new Moves(inv_player, 14);
        moves3.add(m_move);
        Knight knight33 = new Knight(decoracion, 33, inv_player, moves3, nameKnight, inv);
        //Bishop
        decoracion = new ItemStack(this.i_bishop, 1);
        meta_decoracion = decoracion.getItemMeta();
        meta_decoracion.setDisplayName(this.color + nameBishop);
        meta_decoracion.setCustomModelData(2);
        decoracion.setItemMeta(meta_decoracion);
        inv_player.setItem(29, decoracion);
        m_move = new Moves(inv_player, 29);
        moves4.add(m_move);
        Bishop bishop29 = new Bishop(decoracion, 29, inv_player, moves4, nameBishop, inv);

        decoracion = new ItemStack(this.i_bishop, 1);
        meta_decoracion = decoracion.getItemMeta();
        meta_decoracion.setDisplayName(this.color + nameBishop);
        meta_decoracion.setCustomModelData(5);
        decoracion.setItemMeta(meta_decoracion);
        inv_player.setItem(32, decoracion);
        m_move = new Moves(inv_player, 32);
        moves5.add(m_move);
        Bishop bishop32 = new Bishop(decoracion, 32, inv_player, moves5, nameBishop, inv);
        //Queen
        decoracion = new ItemStack(this.i_queen, 1);
        meta_decoracion = decoracion.getItemMeta();
        meta_decoracion.setDisplayName(this.color + nameQueen);
        meta_decoracion.setCustomModelData(3);
        decoracion.setItemMeta(meta_decoracion);
        Queen queen;
        // White puts the queen on 30 and the king on 31, and any other side swaps them. The
        // opponent's queen and king in top slots 12 and 13 follow the same rule, so each faces the
        // other side's piece of the same type.
        if (this.type_p.equals("W")) {
            inv_player.setItem(30, decoracion);
            m_move = new Moves(inv_player, 30);
            moves6.add(m_move);
            queen = new Queen(decoracion, 30, inv_player, moves6, nameQueen, inv);
        } else {
            inv_player.setItem(31, decoracion);
            m_move = new Moves(inv_player, 31);
            moves6.add(m_move);
            queen = new Queen(decoracion, 31, inv_player, moves6, nameQueen, inv);

        }

        //King
        decoracion = new ItemStack(this.i_king, 1);
        meta_decoracion = decoracion.getItemMeta();
        meta_decoracion.setDisplayName(this.color + nameKing);
        // The king gets an empty lore and HIDE_ATTRIBUTES, so only its name shows.
        List<String> lore = new ArrayList<>();
        meta_decoracion.setLore(lore);
        meta_decoracion.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        meta_decoracion.setCustomModelData(4);
        decoracion.setItemMeta(meta_decoracion);
        King king;
        if (this.type_p.equals("W")) {
            inv_player.setItem(31, decoracion);
            m_move = new Moves(inv_player, 31);
            moves7.add(m_move);
            king = new King(decoracion, 31, inv_player, moves7, nameKing, pluginConfig);
        } else {
            inv_player.setItem(30, decoracion);
            m_move = new Moves(inv_player, 30);
            moves7.add(m_move);
            king = new King(decoracion, 30, inv_player, moves7, nameKing, pluginConfig);
        }
        //Pawn
        int aux = 45;
        int cont = 8;
        for (int i = 18; i < 26; i++) {
            decoracion = new ItemStack(this.i_pawn, 1);
            meta_decoracion = decoracion.getItemMeta();
            meta_decoracion.setDisplayName(this.color + namePawn);
            meta_decoracion.setCustomModelData(cont);
            decoracion.setItemMeta(meta_decoracion);
            inv_player.setItem(i, decoracion);
            List<Moves> movespawn = new ArrayList<>();
            // A pawn starts with its own slot, one step up in storage (i-9) and two steps up in
            // the top inventory: the pawn on 18 gets 18, 9 and top 45.
            m_move = new Moves(inv_player, i);
            movespawn.add(m_move);
            m_move = new Moves(inv_player, i - 9);
            movespawn.add(m_move);
            m_move = new Moves(inv, aux);
            movespawn.add(m_move);
            Pawn pawn = new Pawn(decoracion, i, inv_player, movespawn, namePawn, inv);
            pawn.setBoth(cont, this.type_p);
            pieces.add(pawn);
            aux++;
            cont++;
        }
        // These ids equal the model data set above, so t.getPiece finds each piece from its item.
        rook27.setBoth(0, this.type_p);
        knight28.setBoth(1, this.type_p);
        bishop29.setBoth(2, this.type_p);
        queen.setBoth(3, this.type_p);
        king.setBoth(4, this.type_p);
        bishop32.setBoth(5, this.type_p);
        knight33.setBoth(6, this.type_p);
        rook34.setBoth(7, this.type_p);
        pieces.add(rook27);
        pieces.add(rook34);
        pieces.add(knight28);
        pieces.add(knight33);
        pieces.add(bishop29);
        pieces.add(bishop32);
        pieces.add(queen);
        pieces.add(king);
        // The Table holds all 16 of this player's pieces, with the player, the opponent and the
        // side.
        Table table = new Table(pieces, player, this.contrincante, this.type_p);
        //Other paintings
        decoracion = new ItemStack(this.o_pawn, 1);
        meta_decoracion = decoracion.getItemMeta();
        meta_decoracion.setDisplayName(this.other + namePawn);
        decoracion.setItemMeta(meta_decoracion);
        for (int i = 18; i < 26; i++) {
            inv.setItem(i, decoracion);
        }
        decoracion = new ItemStack(this.o_rook, 1);
        meta_decoracion = decoracion.getItemMeta();
        meta_decoracion.setDisplayName(this.other + nameRook);
        decoracion.setItemMeta(meta_decoracion);
        inv.setItem(9, decoracion);
        inv.setItem(16, decoracion);
        decoracion = new ItemStack(this.o_knight, 1);
        meta_decoracion = decoracion.getItemMeta();
        meta_decoracion.setDisplayName(this.other + nameKnight);
        decoracion.setItemMeta(meta_decoracion);
        inv.setItem(10, decoracion);
        inv.setItem(15, decoracion);
        decoracion = new ItemStack(this.o_bishop, 1);
        meta_decoracion = decoracion.getItemMeta();
        meta_decoracion.setDisplayName(this.other + nameBishop);
        decoracion.setItemMeta(meta_decoracion);
        inv.setItem(11, decoracion);
        inv.setItem(14, decoracion);
        decoracion = new ItemStack(this.o_queen, 1);
        meta_decoracion = decoracion.getItemMeta();
        meta_decoracion.setDisplayName(this.other + nameQueen);
        decoracion.setItemMeta(meta_decoracion);
        if (this.type_p.equals("W")) {
            inv.setItem(12, decoracion);
        } else {
            inv.setItem(13, decoracion);
        }
        decoracion = new ItemStack(this.o_king, 1);
        meta_decoracion = decoracion.getItemMeta();
        meta_decoracion.setDisplayName(this.other + nameKing);
        meta_decoracion.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        decoracion.setItemMeta(meta_decoracion);
        if (this.type_p.equals("W")) {
            inv.setItem(13, decoracion);
        } else {
            inv.setItem(12, decoracion);
        }
        player.openInventory(inv);
        // The Table must be in plugin.table before actualizar, because the task looks it up once
        // when it is created.
        plugin.table.put(player.getUniqueId(), table);
        actualizar(player, inv);
    }

    /**
     * Starts the per-tick game loop for this player, working on the board inventory inv.
     */
    private void actualizar(Player player, Inventory inv) {
        BukkitScheduler sh = Bukkit.getServer().getScheduler();
        // Delay 0 and period 1 run the body every server tick on the main thread, until it cancels
        // itself with taskID.
        taskID = sh.scheduleSyncRepeatingTask(this.plugin, new Runnable() {
            // This player's Table, looked up once; the task keeps changing this same object and
            // puts it back into plugin.table each run. An empty "W" table stands in if none is
            // stored.
            Table t;

            {
                t = plugin.table.getOrDefault(player.getUniqueId(),
                        new Table(new ArrayList<>(), null, null, "W"));
            }
            @Override
            public void run() {
                // Set only when a capture completes without a promotion; later in the same run it
                // resets both fifty-move counters.
                Boolean selahacomido = false;
                // Read again every run so the opponent's latest stored state is used; it is linked
                // to t before any move is checked.
                Table t2 = plugin.table.getOrDefault(contrincante.getUniqueId(),
                        new Table(new ArrayList<>(), null, null, "W"));
                t.setOtherTable(t2);
                // DragEvent sets this flag after returning a dragged piece, and the cursor is
                // cleared here on the next run.
                if (t.getEliminarCursorDragEvent()) {
                    t.setEliminarCursorDragEvent(false);
                    player.setItemOnCursor(null);
                }
                // A raw slot other than -1 means a click or drag placed the held piece on an
                // opponent piece or on a diagonal empty square; it is resolved here and then
                // reset.
                if (t.getRawSlot() != -1) {
                    // The held piece is found from the model data of the item on the cursor, which
                    // the handlers only record while a piece is being held.
                    Piece p = t.getPiece(player.getItemOnCursor().getItemMeta().getCustomModelData());
                    // The king's attacks come from PieceAttackGet over its move list; every other
                    // piece uses getPiecesAttack.
                    List<PieceAttack> PEliminar = p instanceof King ? p.PieceAttackGet(p.getListMoves(), t) : p.getPiecesAttack(t);
                    // Bottom-view raw slots become storage indexes (raw 72 gives 27); top slots
                    // stay as they are, so ra can be compared with the attack positions.
                    int ra = getRawReal(t.getRawSlot());
                    int posAttack = -1;
                    Boolean enc = false;
                    if (PEliminar != null) {
                        if (!PEliminar.isEmpty()) {
                            // The loop does not stop at the first hit, so when several attacks
                            // match, the last one is used.
                            for (int i = 0; i < PEliminar.size(); i++) {
                                if (PEliminar.get(i).getPosPrincipal() == ra &&
                                        PEliminar.get(i).getInvPrincipal().equals(t.getInvEntrar())) {
                                    enc = true;
                                    posAttack = i;
                                }
                            }
                        }
                    }
                    // A capture: the mover and the captured piece leave their Tables first, and
                    // the mover is put back once its new square is set.
                    if (enc) {
                        t.removePiece(p);
                        // The captured piece is found in the opponent's Table by the attack's
                        // other position and inventory.
                        Piece p2 = t2.getPieceInvPos(PEliminar.get(posAttack).getPosOtra(),
                                PEliminar.get(posAttack).getInvOtro());
                        t2.removePiece(p2);
                        int pos_bf = p.getPosition();
                        Inventory inv_bf = p.getInventory();
                        if (p.SetPosition(ra, t.getInvEntrar())) {
                            // The captured piece is kept so an illegal move can return it to t2,
                            // and so crearEliminadas can show it.
                            t.setTable2LaultimaPieza(p2);
                            p.setInventoryBefore(inv_bf);
                            p.setPosBefore(pos_bf);
                            p.setInventory(PEliminar.get(posAttack).getInvPrincipal());
                            // The counter goes up before the report entry is written, so the entry
                            // carries the new number.
                            contMov.Value++;
                            r.guardarMovimientos(PEliminar.get(posAttack).getInvPrincipal(), ra,
                                    player, p.getItem().getItemMeta().getDisplayName(), type_p,
                                    contrincante, contMov.Value);
                            t.setla_ultima_pieza_movida(p);
                            t.addPiece(p);
                            p.getInventory().setItem(ra, p.getItem());
                            player.setItemOnCursor(null);
                            player.updateInventory();
                            t.setOtherTable(t2);
                            // A pawn arriving on top slots 9-16, the far rank, opens the promotion
                            // choice; the turn change waits until the choice is applied.
                            if (p instanceof Pawn && ra >= 9 && ra <= 16 && !p.getInventory().equals(player.getInventory())) {
                                ((Pawn) p).CrearEleccion(player, ra, i_rook, i_queen, i_knight, i_bishop, color, t);
                            } else {
                                selahacomido = true;
                                t.cambiaTurno();
                                t2.cambiaTurno();
                            }
                        }
                    } else if (p instanceof Pawn) {
                        // Without a direct capture, a pawn may still capture onto an empty square,
                        // as in en passant, when pos_eliminar_pawn holds the position of a pawn it
                        // can take.
                        int pos_elim = ((Pawn) p).pos_eliminar_pawn;
                        // The target must be an empty top slot from 27 to 34.
                        if (pos_elim != -1 && (ra >= 27 && ra <= 34) && p.getInventory().getItem(ra) == null) {
                            Inventory inv_elim = ((Pawn) p).inv_eliminar_pawn;
                            // Empties the slot stored in pos_eliminar_pawn2.
                            p.getInventory().setItem(((Pawn) p).pos_eliminar_pawn2, new ItemStack(Material.AIR, 1));
                            t.removePiece(p);
                            Piece p2 = t2.getPieceInvPos(pos_elim, inv_elim);
                            t2.removePiece(p2);
                            int pos_bf = p.getPosition();
                            Inventory inv_bf = p.getInventory();
                            if (p.SetPosition(ra, inv_bf)) {
                                t.setTable2LaultimaPieza(p2);
                                p.setInventoryBefore(inv_bf);
                                p.setPosBefore(pos_bf);
                                p.setInventory(p.getInventory());
                                contMov.Value++;
                                r.guardarMovimientos(p.getInventory(), ra,
                                        player, p.getItem().getItemMeta().getDisplayName(), type_p,
                                        contrincante, contMov.Value);
                                t.setla_ultima_pieza_movida(p);
                                t.cambiaTurno();
                                t2.cambiaTurno();
                            }
                            // comioEnLateral tells a later step in this run to empty the captured
                            // pawn's square.
                            t.comioEnLateral = true;
                            t.addPiece(p);
                            // ra+9 is the square directly below the target in the top inventory: a
                            // target of 29 empties 38.
                            p.getInventory().setItem(ra + 9, new ItemStack(Material.AIR, 1));
                            p.getInventory().setItem(ra, p.getItem());
                            player.setItemOnCursor(null);
                            player.updateInventory();
                            t.setOtherTable(t2);
                        } else {
                            // Not a legal capture square: the held piece goes back to its own slot
                            // and the cursor is cleared.
                            p.getInventory().setItem(p.getPosition(), p.getItem());
                            player.setItemOnCursor(null);
                            player.updateInventory();
                        }
                    } else {
                        p.getInventory().setItem(p.getPosition(), p.getItem());
                        player.setItemOnCursor(null);
                        player.updateInventory();
                    }
                    // Resetting the slot and inventory keeps the next run from handling the same
                    // click again.
                    t.setRawSlot(-1);
                    t.setInvEntrar(null);
                }
                // Set by the handlers when a move was refused; the held piece is put back on its
                // square.
                if (t.get_la_ultima_cogida()) {
                    t.set_la_ultima_cogida(false);
                    Piece p = t.getPiece(player.getItemOnCursor().getItemMeta().getCustomModelData());
                    if (p != null) {
                        p.getInventory().setItem(p.getPosition(), p.getItem());
                        player.setItemOnCursor(null);
                        player.updateInventory();
                    }
                }
                // Both are compared at the end of the run to see whether the opponent is still
                // viewing this game.
                Inventory inv_con_top = plugin.the_inventory.get(player.getUniqueId());
                Inventory inv_con = contrincante.getOpenInventory().getTopInventory();
                // Finds pieces dropped by the server's default click handling. Every top slot 9-53
                // whose item carries model data known to t is treated as this player's piece now
                // standing on slot j; the opponent's display items carry no model data and are
                // skipped.
                for (int j = 9; j < 54; j++) {
                    Piece lastpiece = null;
                    if (inv.getItem(j) != null) {
                        if (inv.getItem(j).hasItemMeta())
                            if (inv.getItem(j).getItemMeta().hasCustomModelData())
                                lastpiece = t.getPiece(inv.getItem(j).getItemMeta().getCustomModelData());
                    }
                    if (lastpiece != null) {
                        Inventory inv_bf = lastpiece.getInventory();
                        int pos_bf = lastpiece.getPosition();
                        // The piece's inventory is switched to the board before SetPosition, which
                        // receives the old inventory; whether an unmoved piece counts as a move
                        // depends on what SetPosition returns.
                        lastpiece.setInventory(inv);
                        t.removePiece(lastpiece);
                        if (lastpiece.SetPosition(j, inv_bf)) {
                            lastpiece.setInventoryBefore(inv_bf);
                            lastpiece.setPosBefore(pos_bf);
                            contMov.Value++;
                            r.guardarMovimientos(inv, j,
                                    player, lastpiece.getItem().getItemMeta().getDisplayName(), type_p,
                                    contrincante, contMov.Value);
                            t.setla_ultima_pieza_movida(lastpiece);
                            // j is capped at 16 here, so a pawn landing on the top rows 9-16 is
                            // promoted and the turn change waits for the choice.
                            if (lastpiece instanceof Pawn && j >= 9 && j <= 16) {
                                ((Pawn) lastpiece).CrearEleccion(player, j, i_rook, i_queen, i_knight, i_bishop, color, t);
                            } else {
                                t.cambiaTurno();
                                t2.cambiaTurno();
                            }
                        }
                        // The "other" inventory is whichever of the two board inventories the
                        // piece is not in, after which the piece recomputes its moves against t.
                        if (lastpiece.getInventory().equals(player.getInventory()))
                            lastpiece.setOtherInventory(inv);
                        else lastpiece.setOtherInventory(player.getInventory());
                        lastpiece.update(t);
                        t.addPiece(lastpiece);
                    }
                    // In the same pass, the player's own storage rows 9-34 are scanned the same
                    // way. There is no promotion check, since these rows never hold the far rank.
                    if (j >= 9 && j <= 34) {
                        lastpiece = null;
                        if (player.getInventory().getItem(j) != null) {
                            if (player.getInventory().getItem(j).hasItemMeta())
                                if (player.getInventory().getItem(j).getItemMeta().hasCustomModelData())
                                    lastpiece = t.getPiece(player.getInventory().getItem(j).getItemMeta().getCustomModelData());
                        }
                        if (lastpiece != null) {
                            int pos_bf = lastpiece.getPosition();
                            Inventory inv_bf = lastpiece.getInventory();
                            lastpiece.setInventory(player.getInventory());
                            t.removePiece(lastpiece);
                            if (lastpiece.SetPosition(j, inv_bf)) {
                                lastpiece.setInventoryBefore(inv_bf);
                                lastpiece.setPosBefore(pos_bf);
                                t.setla_ultima_pieza_movida(lastpiece);
                                t.cambiaTurno();
                                t2.cambiaTurno();
                                contMov.Value++;
                                r.guardarMovimientos(player.getInventory(), j,
                                        player, lastpiece.getItem().getItemMeta().getDisplayName(), type_p,
                                        contrincante, contMov.Value);
                            }
                            if (lastpiece.getInventory().equals(player.getInventory()))
                                lastpiece.setOtherInventory(inv);
                            else lastpiece.setOtherInventory(player.getInventory());
                            lastpiece.update(t);
                            t.addPiece(lastpiece);
                        }
                    }
                }
                // Gathers the attacks of every piece in t into one list for the table.
                List<PieceAttack> attacks = new ArrayList<>();
                List<Piece> mk = t.getAll();
                for (int z = 0; z < mk.size(); z++) {
                    List<PieceAttack> aux_Piez = mk.get(z).getPiecesAttack(t);
                    if (aux_Piez != null) {
                        attacks.addAll(aux_Piez);
                    }
                }
                t.setPieceAtttacks(attacks);
                attacks.clear();
                // An illegal move switches both turns back and returns the captured piece to the
                // opponent's Table.
                if (t.getMovioIlegal()) {
                    t.cambiaTurno();
                    t2.cambiaTurno();
                    if (t.getTable2LaultimaPieza() != null) {
                        t2.addPiece(t.getTable2LaultimaPieza());
                        t.setTable2LaultimaPieza(null);
                    }
                } else {
                    // After an en passant capture, the captured pawn's square is emptied and the
                    // flag reset.
                    if (t.getTable2LaultimaPieza() != null && t.getTable2LaultimaPieza() instanceof Pawn && t.comioEnLateral) {
                        t.getTable2LaultimaPieza().getInventory().setItem(t.getTable2LaultimaPieza().getPosition(), new ItemStack(Material.AIR, 1));
                        t.comioEnLateral = false;
                    }
                    // A capture this run resets the fifty-move counters on both sides.
                    if (selahacomido) {
                        selahacomido = false;
                        t.cincuenta_movimientos = 0;
                        t2.cincuenta_movimientos = 0;
                        t.setOtherTable(t2);
                    }
                    // Runs only when the move was not flagged illegal.
                    t.moverTorresEnroque();
                }
                // ultim_casilla is set back to -1 and null on every run.
                t.ultim_casilla.setBoth(-1, null);
                // endGame means this player lost, so the opponent's Table is marked as won; Empate
                // marks both sides drawn.
                if (t.endGame()) {
                    t.setGano(false);
                    t2.setGano(true);
                }
                if (t.Empate()) {
                    t.setEmpato(true);
                    t2.setEmpato(true);
                }
                // eligiendo holds the board slot of a pawn awaiting promotion, or -1 when there is
                // none. The piece type is read from the chosen item's display name. The first name
                // found wins, in the order queen, rook, knight, bishop. The new piece takes the
                // pawn's place in the table.
                if (t.eligiendo != -1) {
                    // Waits, run after run, until clickInventory has stored a choice item.
                    if (t.getUpgrate_Elegido() != null) {
                        ItemStack el_item = t.getUpgrate_Elegido();
                        Piece p_aniader = null;
                        if (el_item.getItemMeta().getDisplayName().contains(nameQueen)) {
                            Queen queen = new Queen(el_item, t.eligiendo, inv, new ArrayList<>(),
                                    nameQueen, inv);
                            // The new piece keeps the chosen item's model data as its id, so later
                            // lookups find it.
                            queen.setBoth(el_item.getItemMeta().getCustomModelData(), type_p);
                            queen.setOtherInventory(player.getInventory());
                            p_aniader = queen;
                        } else if (el_item.getItemMeta().getDisplayName().contains(nameRook)) {
                            Rook rook = new Rook(el_item, t.eligiendo, inv, new ArrayList<>(),
                                    nameRook, inv);
                            rook.setBoth(el_item.getItemMeta().getCustomModelData(), type_p);
                            rook.setOtherInventory(player.getInventory());
                            p_aniader = rook;
                        } else if (el_item.getItemMeta().getDisplayName().contains(nameKnight)) {
                            Knight knight = new Knight(el_item, t.eligiendo, inv, new ArrayList<>(),
                                    nameKnight, inv);
                            knight.setBoth(el_item.getItemMeta().getCustomModelData(), type_p);
                            knight.setOtherInventory(player.getInventory());
                            p_aniader = knight;
                        } else if (el_item.getItemMeta().getDisplayName().contains(nameBishop)) {
                            Bishop bishop = new Bishop(el_item, t.eligiendo, inv, new ArrayList<>(),
                                    nameBishop, inv);
                            bishop.setBoth(el_item.getItemMeta().getCustomModelData(), type_p);
                            bishop.setOtherInventory(player.getInventory());
                            p_aniader = bishop;
                        }
                        if (p_aniader != null) {
                            p_aniader.update(t);
                            // The pawn is found by its slot eligiendo in the board inventory and
                            // replaced by the new piece.
                            t.removePiece(t.getPieceInvPos(t.eligiendo, inv));
                            t.addPiece(p_aniader);
                        } else
                            Bukkit.getConsoleSender().sendMessage("--------------------ERROR: ChessPlugin.src.inventories-----------------");
                        // Afterwards slots 0-3 get panes back, and the turn change held back since
                        // the promotion started is made.
                        inv.setItem(t.eligiendo, el_item);
                        ItemStack decoracion = new ItemStack(pane, 1);
                        ItemMeta meta_decoracion = decoracion.getItemMeta();
                        meta_decoracion.setDisplayName(" ");
                        decoracion.setItemMeta(meta_decoracion);
                        for (int i = 0; i < 4; i++) {
                            inv.setItem(i, decoracion);
                        }
                        player.updateInventory();
                        t.eligiendo = -1;
                        t.setUpgrate_Elegido(null);
                        t.cambiaTurno();
                        t2.cambiaTurno();
                    }
                }
                // hay_tiempo is tested first, so time_end, which can still be null, is only
                // unboxed once the timer has been switched on.
                if (hay_tiempo && !time_end) {
                    // A stored time means a one-second count is running; otherwise the first count
                    // starts in the else branch.
                    if (cooldown.containsKey(player.getUniqueId())) {
                        // The timer only counts while getCambiarTurno is false, the same state in
                        // which clickInventory lets moves through. When it becomes false again
                        // after a pause, the old start time gives secondsLeft of 0 or less at
                        // once, so one count is taken.
                        if (!t.getCambiarTurno()) {
                            // Counts run to the next whole second: with a start at 12,345 ms,
                            // (12+1) - 12 gives 1 until the clock reaches 13,000 ms, then 0.
                            long secondsLeft = ((cooldown.get(player.getUniqueId()) / 1000) + 1) - (System.currentTimeMillis() / 1000);
                            if (secondsLeft > 0) {
                                // Slot 26 shows the remaining count: a snowball for 0, a rabbit
                                // for 1, otherwise slime balls stacked to the count.
                                if (cooldownTime >= 0) {
                                    ItemStack decoracion;
                                    if (cooldownTime == 0) decoracion = new ItemStack(Material.SNOWBALL, 1);
                                    else if (cooldownTime == 1) decoracion = new ItemStack(Material.RABBIT, 1);
                                    else decoracion = new ItemStack(Material.SLIME_BALL, cooldownTime);
                                    ItemMeta meta_decoracion = decoracion.getItemMeta();
                                    meta_decoracion.setDisplayName(" ");
                                    decoracion.setItemMeta(meta_decoracion);
                                    player.getInventory().setItem(26, decoracion);
                                }
                                // Slot 35 shows the current second; secondsLeft is 1 here, so it
                                // is a rabbit.
                                ItemStack decoracion;
                                if (secondsLeft == 1)
                                    decoracion = new ItemStack(Material.RABBIT, 1);
                                else decoracion = new ItemStack(Material.SLIME_BALL, (int) secondsLeft);
                                ItemMeta meta2 = decoracion.getItemMeta();
                                meta2.setDisplayName(" ");
                                decoracion.setItemMeta(meta2);
                                player.getInventory().setItem(35, decoracion);
                            } else {
                                // A count has ended: the counter drops by one. While above zero, a
                                // new count starts from now; at zero the time is over.
                                cooldownTime--;
                                if (cooldownTime > 0) {
                                    ItemStack decoracion;
                                    if (cooldownTime == 0) decoracion = new ItemStack(Material.SNOWBALL, 1);
                                    else if (cooldownTime == 1) decoracion = new ItemStack(Material.RABBIT, 1);
                                    else decoracion = new ItemStack(Material.SLIME_BALL, cooldownTime);
                                    ItemMeta meta_decoracion = decoracion.getItemMeta();
                                    meta_decoracion.setDisplayName(" ");
                                    decoracion.setItemMeta(meta_decoracion);
                                    player.getInventory().setItem(26, decoracion);
                                    decoracion = new ItemStack(Material.SNOWBALL, 1);
                                    meta_decoracion = decoracion.getItemMeta();
                                    meta_decoracion.setDisplayName(" ");
                                    decoracion.setItemMeta(meta_decoracion);
                                    player.getInventory().setItem(35, decoracion);
                                    cooldown.put(player.getUniqueId(), System.currentTimeMillis());
                                } else {
                                    // The stored time is removed and time_end set, so the timer
                                    // block stops running.
                                    time_end = true;
                                    ItemStack decoracion = new ItemStack(Material.SNOWBALL, 1);
                                    ItemMeta meta_decoracion = decoracion.getItemMeta();
                                    meta_decoracion.setDisplayName(" ");
                                    decoracion.setItemMeta(meta_decoracion);
                                    player.getInventory().setItem(35, decoracion);
                                    cooldown.remove(player.getUniqueId());
                                }
                            }
                        }
                    } else {
                        // The first timer run shows the count, takes one off it and stores the
                        // start time.
                        ItemStack decoracion;
                        if (cooldownTime == 1) decoracion = new ItemStack(Material.RABBIT, 1);
                        else decoracion = new ItemStack(Material.SLIME_BALL, cooldownTime);
                        ItemMeta meta_decoracion = decoracion.getItemMeta();
                        meta_decoracion.setDisplayName(" ");
                        decoracion.setItemMeta(meta_decoracion);
                        player.getInventory().setItem(26, decoracion);
                        decoracion = new ItemStack(Material.SNOWBALL, 1);
                        meta_decoracion = decoracion.getItemMeta();
                        meta_decoracion.setDisplayName(" ");
                        decoracion.setItemMeta(meta_decoracion);
                        player.getInventory().setItem(35, decoracion);
                        cooldownTime--;
                        cooldown.put(player.getUniqueId(), System.currentTimeMillis());
                    }
                }
                // Once time_end is true, this message is sent on every run.
                if (time_end != null) {
                    if (time_end) {
                        player.sendMessage("-----Termino el tiempo-----");
                    }
                }
                // The game goes on while this player still views the board and no win or draw has
                // been set.
                if (player.getOpenInventory().getTopInventory().equals(inv) && t.getGano() == null && t.getEmpato() == null) {
                    // When the opponent's open top inventory differs from the one stored in
                    // the_inventory for this player, this player is marked the winner.
                    if (!inv_con.equals(inv_con_top)) {
                        t.setGano(true);
                    } else {
                        // The captured piece of this run, possibly null, is handed to
                        // crearEliminadas before being forgotten.
                        if (inv.equals(player.getOpenInventory().getTopInventory())) {
                            t.crearEliminadas(t.getTable2LaultimaPieza());
                        }
                        t.setTable2LaultimaPieza(null);
                        t.update_inventory();
                    }
                    // Both Tables and the report are written back so the handlers and the
                    // opponent's task see this run's changes.
                    plugin.table.put(player.getUniqueId(), t);
                    plugin.table.put(contrincante.getUniqueId(), t2);
                    plugin.reporte.put(player.getUniqueId(), r);
                } else {
                    // Game over or view left: the task stops and this player's entries are removed
                    // from the plugin maps.
                    Bukkit.getScheduler().cancelTask(taskID);
                    // With a result, the board contents are copied before closing and handed to
                    // InventarioAjedrez.
                    if (t.getEmpato() != null || t.getGano() != null) {
                        ItemStack[] itms = player.getOpenInventory().getTopInventory().getContents();
                        player.closeInventory();
                        InventarioAjedrez invAje = new InventarioAjedrez(plugin);
                        invAje.crearInventario(player, itms);
                    }
                    if (plugin.table.containsKey(player.getUniqueId())) {
                        plugin.table.remove(player.getUniqueId());
                    }
                    if (plugin.slot.containsKey(player.getUniqueId())) {
                        plugin.slot.remove(player.getUniqueId());
                    }
                    if (plugin.pieces.containsKey(player.getUniqueId())) {
                        plugin.pieces.remove(player.getUniqueId());
                    }
                    if (plugin.the_inventory.containsKey(player.getUniqueId())) {
                        plugin.the_inventory.remove(player.getUniqueId());
                    }
                    if (plugin.players.containsKey(player.getUniqueId())) {
                        plugin.players.remove(player.getUniqueId());
                    }
                    if (plugin.reporte.containsKey(player.getUniqueId())) {
                        plugin.reporte.remove(player.getUniqueId());
                    }
                    // Draw first, then win or lose. With no result recorded, this branch is
                    // reached only after the player left the board view, which leads to the lose
                    // message.
                    if(t.getEmpato()!=null) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                pluginConfig.getString( pathDrawMessage)));
                        return;
                    } else if(t.getGano()!=null) {
                        if (t.getGano()) {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                    pluginConfig.getString(pathWin)));
                        } else {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                    pluginConfig.getString(pathLose)));
                        }
                        return;
                    }
                    if (!player.getOpenInventory().getTopInventory().equals(inv)) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                pluginConfig.getString(pathLose)));
                    } else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                pluginConfig.getString(pathWin)));
                    }
                }
            }
        }, 0, 1);
    }

    /**
     * Like getRawReal, but raw slots outside 9-79 give -1. 54 gives 9, 79 gives 34, 30 stays 30,
     * 53 gives 8 and 8 gives -1.
     */
    private int convertidor_hueco(int hueco) {
        if (hueco >= 9 && hueco <= 79) {
            if (hueco > 52) {
                return (hueco - 45);
            } else {
                return hueco;
            }
        } else {
            return -1;
        }
    }

    /**
     * Decides whether a click on the board may go through. Legal drops are left to the server's
     * default handling and picked up by the task's scan; captures and diagonal pawn moves are
     * recorded in the Table and cancelled for the task to resolve.
     */
    @EventHandler
    public void clickInventory(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        // A blank Players stands in when none is stored, so building the title cannot fail.
        final Players player_2 = plugin.players.getOrDefault(player.getUniqueId(), new Players());
        final String nombre = ChatColor.translateAlternateColorCodes('&', "&2" + player.getDisplayName() + "         &7&lvs        &4" + player_2.getName());
        final String nombreM = ChatColor.stripColor(nombre);
        Table t = plugin.table.getOrDefault(player.getUniqueId(), null);
        Table t2 = plugin.table.getOrDefault(player_2.getUUID(), null);
        List<Piece> exeption = plugin.pieces.getOrDefault(player.getUniqueId(), new ArrayList<>());
        // Clicks in any other view are ignored; the title is compared without colours.
        if (!ChatColor.stripColor(event.getView().getTitle()).equals(nombreM)) return;
        // Clicks on empty slots and all shift-clicks come here; nothing matched to a legal square
        // of the held piece is allowed through.
        if (event.getCurrentItem() == null || event.getSlotType() == null || event.getCurrentItem().getType() == Material.AIR || event.isShiftClick()) {
            Boolean entro_aqui = false;
            Boolean entro_cursor = false;
            if (player.getItemOnCursor().getType() != Material.AIR) {
                entro_cursor = true;
                // The held piece is found from the cursor item's model data.
                Piece p = t.getPiece(player.getItemOnCursor().getItemMeta().getCustomModelData());
                // A right click while holding a piece puts it back on its square.
                if (event.getClick().isRightClick()) {
                    p.getInventory().setItem(p.getPosition(), p.getItem());
                    player.setItemOnCursor(null);
                    player.updateInventory();
                    event.setCancelled(true);
                    return;
                }
                if (p != null) {
                    int hueco = convertidor_hueco(event.getRawSlot());
                    if (hueco != -1) {
                        List<Moves> possible = p.getListMoves();
                        Inventory inv_click = event.getClickedInventory();
                        // A square is legal when both the clicked inventory and the slot index
                        // equal one of the piece's moves.
                        for (int i = 0; i < possible.size() && !entro_aqui; i++) {
                            if (inv_click.equals(possible.get(i).getInventory()) &&
                                    hueco == possible.get(i).getMoves()) {
                                entro_aqui = true;
                            }
                        }
                    }
                    if (entro_aqui) {
                        // A pawn moving into top slots 27-34 anywhere but straight ahead is
                        // recorded for the task: a pawn on 36 may drop on 27 directly, but a click
                        // on 28 is deferred.
                        if (p instanceof Pawn && event.getClickedInventory().equals(player.getOpenInventory().getTopInventory()) && hueco >= 27 && hueco <= 34) {
                            if (!((p.getPosition() - 9) == event.getRawSlot())) {
                                t.setRawSlot(event.getRawSlot());
                                t.setInvEntrar(event.getClickedInventory());
                                plugin.table.put(player.getUniqueId(), t);
                                event.setCancelled(true);
                                return;
                            }
                        }
                    }
                }
            }
            // A refused click is cancelled, and if a piece was held the task is told to return it.
            if (!entro_aqui) {
                event.setCancelled(true);
                if(entro_cursor) {
                    t.set_la_ultima_cogida(true);
                }
            } else if (entro_cursor)
                t.set_la_ultima_cogida(false);
            // The flag only matters while a piece is held, so the Table is stored only then.
            if (entro_cursor)
                plugin.table.put(player.getUniqueId(), t);
            return;
        }
        // Control items are recognised by text in their display names.
        if (event.getCurrentItem().hasItemMeta()) {
            // Surrender marks this side lost and the opponent won; the task ends both games on its
            // next run.
            if (event.getCurrentItem().getItemMeta().getDisplayName().contains(pluginConfig.getString(pathSurrender))) {
                t.setGano(false);
                t2.setGano(true);
                plugin.table.put(player.getUniqueId(), t);
                plugin.table.put(player_2.getUUID(), t2);
                event.setCancelled(true);
                return;
            }
            if (event.getCurrentItem().getItemMeta().getDisplayName().contains(pluginConfig.getString(pathItemName))) {
                // The first click sends a draw offer: the opponent's slot 53 shows drawSecond with
                // accept and decline lines, and the offerer's own slot 53 becomes a barrier.
                if (event.getCurrentItem().getType() == drawFirst) {
                    ItemStack decoracion = new ItemStack(this.drawSecond, 1);
                    ItemMeta meta_decoracion = decoracion.getItemMeta();
                    meta_decoracion.setDisplayName(ChatColor.RED + pluginConfig.getString(pathItemName));
                    List<String> role = new ArrayList<>();
                    role.add(ChatColor.GREEN + pluginConfig.getString(pathItemRight));
                    role.add(ChatColor.RED + pluginConfig.getString(pathItemLeft));
                    meta_decoracion.setLore(role);
                    decoracion.setItemMeta(meta_decoracion);
                    ItemStack nuevoItem = new ItemStack(Material.BARRIER, 1);
                    ItemMeta meta_NuevoItem = nuevoItem.getItemMeta();
                    meta_NuevoItem.setDisplayName(" ");
                    nuevoItem.setItemMeta(meta_NuevoItem);
                    // The barrier is named " ", so later clicks on it are cancelled by the
                    // blank-name check. Within this class only inventory() places drawFirst.
                    player.getOpenInventory().getTopInventory().setItem(53, nuevoItem);
                    player_2.getPlayer().getOpenInventory().getTopInventory().setItem(53, decoracion);
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginConfig.getString(pathDrawWhosend)));
                    player_2.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', pluginConfig.getString(pathDrawWhoreceive)));
                    event.setCancelled(true);
                    return;
                } else if (event.getCurrentItem().getType() == drawSecond) {
                    // A right click accepts the draw for both sides; any other click declines and
                    // turns the receiver's slot into a barrier.
                    if (event.isRightClick()) {
                        t.setEmpato(true);
                        t2.setEmpato(true);
                        plugin.table.put(player.getUniqueId(), t);
                        plugin.table.put(player_2.getUUID(), t2);
                    } else {
                        ItemStack nuevoItem = new ItemStack(Material.BARRIER, 1);
                        ItemMeta meta_NuevoItem = nuevoItem.getItemMeta();
                        meta_NuevoItem.setDisplayName(" ");
                        nuevoItem.setItemMeta(meta_NuevoItem);
                        player.getOpenInventory().getTopInventory().setItem(53, nuevoItem);
                    }
                    event.setCancelled(true);
                    return;
                }
            } else if (event.getCurrentItem().getItemMeta().getDisplayName().contains("Report")) {
                // Once used, the button is named "Report Done" and a further click only shows a
                // message.
                if (event.getCurrentItem().getItemMeta().getDisplayName().contains("Done")) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4You've reported this match"));
                    event.setCancelled(true);
                    return;
                }
                List<String> lista = new ArrayList<>();
                Report reportes = plugin.reporte.getOrDefault(player.getUniqueId(), new Report());
                // Both players' move lists are merged and sorted. They are written to the chess
                // file under "<player uuid>.<match name>", after the opponent's name and the
                // player's own side. Moves in a player inventory are tagged "Abajo", moves on the
                // board "Arriba". A report with no rival yet (before one's own first move) is
                // refused like one with no match.
                if (reportes.getNumeroPartida() != null && reportes.getContrincante() != null) {
                    // The opponent's report is looked up by the UUID of the rival stored in this
                    // player's report.
                    Report reportes2 = plugin.reporte.getOrDefault(reportes.getContrincante().getUniqueId(),
                            new Report());
                    if (reportes2.getNumeroPartida() == null) {
                        // With no match name on the opponent's side, ten error lines go to the
                        // console and nothing is saved.
                        for (int cuentame = 0; cuentame < 10; cuentame++) {
                            Bukkit.getConsoleSender().sendMessage("ERROR: ChessPlugin.inventories.ChessInventory.java.reportes2==null");
                        }
                        event.setCancelled(true);
                        return;
                    }
                    // The opponent's moves are added to this player's report and the combined list
                    // is sorted.
                    reportes.addAll(reportes2.getList());
                    reportes.ordenar();
                    List<Movimientos> list_report = reportes.getListConjunta();
                    // New lines are appended to any list already stored under this key.
                    lista = plugin.getchess().getStringList(player.getUniqueId() + "." + reportes.getNumeroPartida());
                    lista.add("Contrincante-" + reportes.getContrincante().getDisplayName());
                    // The player's own side is taken from the first move in their own list.
                    lista.add("Eres-" + reportes.getList().get(0).tipo);
                    for (int i = 0; i < list_report.size(); i++) {
                        list_report.get(i).name = ChatColor.stripColor(list_report.get(i).name);
                        // Moves in either player's own inventory are tagged "Abajo" and all others
                        // "Arriba".
                        if (list_report.get(i).inv.equals(player.getInventory()))
                            lista.add(list_report.get(i).name + "-Abajo-" + list_report.get(i).pos + "-"
                                    + list_report.get(i).tipo + "-Mov: " + list_report.get(i).cont);
                        else if (list_report.get(i).inv.equals(player.getOpenInventory().getTopInventory()))
                            lista.add(list_report.get(i).name + "-Arriba-" + list_report.get(i).pos + "-"
                                    + list_report.get(i).tipo + "-Mov: " + list_report.get(i).cont);
                        else if (list_report.get(i).inv.equals(player_2.getPlayer().getInventory()))
                            lista.add(list_report.get(i).name + "-Abajo-" + list_report.get(i).pos + "-"
                                    + list_report.get(i).tipo + "-Mov: " + list_report.get(i).cont);
                        else lista.add(list_report.get(i).name + "-Arriba-" + list_report.get(i).pos + "-"
                                + list_report.get(i).tipo + "-Mov: " + list_report.get(i).cont);
                        // The list is written and saved after every appended move, so with no
                        // moves the two header lines are never written.
                        plugin.getchess().set(player.getUniqueId() + "." + reportes.getNumeroPartida(), lista);
                        plugin.savechess();
                    }
                    // A STONE named "Report Done" replaces the button in top slot 44.
                    ItemStack decoracion = new ItemStack(Material.STONE, 1);
                    ItemMeta meta_decoracion = decoracion.getItemMeta();
                    meta_decoracion.setDisplayName(ChatColor.RED + "Report Done");
                    decoracion.setItemMeta(meta_decoracion);
                    player.getPlayer().getOpenInventory().getTopInventory().setItem(44, decoracion);
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4Report sent!"));
                    event.setCancelled(true);
                    return;
                }
                // Reached when the report has no match name or no rival.
                for (int cuentame = 0; cuentame < 10; cuentame++) {
                    Bukkit.getConsoleSender().sendMessage("ERROR: ChessPlugin.inventories.ChessInventory.java.Report");
                }
                event.setCancelled(true);
                return;
            }
        }
        // A right click on an item carrying the opponent's colour text while a piece is held puts
        // the held piece back.
        if (event.getCurrentItem().getItemMeta().getDisplayName().contains(player_2.getColor() + "")) {
            if (player.getItemOnCursor().getType() != Material.AIR) {
                Piece p = t.getPiece(player.getItemOnCursor().getItemMeta().getCustomModelData());
                if (event.getClick().isRightClick()) {
                    p.getInventory().setItem(p.getPosition(), p.getItem());
                    player.setItemOnCursor(null);
                    player.updateInventory();
                    event.setCancelled(true);
                    return;
                }
            }
        }
        // While a promotion choice is pending, only items with model data 1001-1004 clicked with
        // an empty cursor are stored as the choice, and every click is cancelled.
        if (t.eligiendo != -1) {
            if (event.getCurrentItem().getItemMeta().hasCustomModelData()) {
                ItemStack choosen = event.getCurrentItem();
                if (choosen.getItemMeta().getCustomModelData() >= 1001 && choosen.getItemMeta().getCustomModelData() <= 1004) {
                    if (player.getItemOnCursor().getType() == Material.AIR) {
                        t.setUpgrate_Elegido(choosen);
                        plugin.table.put(player.getUniqueId(), t);
                    }
                }
            }
            event.setCancelled(true);
            return;
        }
        // Filler, barriers and timer items are all named " ".
        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(" ")) {
            event.setCancelled(true);
            return;
        }
        // When getCambiarTurno is true, no board click is allowed.
        if (t.getCambiarTurno()) {
            event.setCancelled(true);
            return;
        }
        // Clicking one of this player's own pieces while holding another puts the held piece back.
        if (!event.getCurrentItem().getItemMeta().getDisplayName().contains(player_2.getColor() + "")) {
            if (player.getItemOnCursor().getType() != Material.AIR) {
                Piece p = t.getPiece(player.getItemOnCursor().getItemMeta().getCustomModelData());
                p.getInventory().setItem(p.getPosition(), p.getItem());
                player.setItemOnCursor(null);
                player.updateInventory();
                event.setCancelled(true);
                return;
            }
        }
        // Any click is refused while player_2 reports an error of -1.
        if (player_2.getError() == -1) {
            event.setCancelled(true);
            return;
        }
        // Clicking an opponent piece while holding one records a capture attempt for the task. The
        // click is cancelled either way, so the opponent's items are never picked up.
        if (event.getCurrentItem().getItemMeta().getDisplayName().contains(player_2.getColor() + "")) {
            if (player.getItemOnCursor().getType() != Material.AIR) {
                t.setRawSlot(event.getRawSlot());
                t.setInvEntrar(event.getClickedInventory());
                plugin.table.put(player.getUniqueId(), t);
            }
            event.setCancelled(true);
            return;
        }
        // A pickup: the clicked item's model data must belong to one of this player's pieces.
        Piece p = t.getPiece(event.getCurrentItem().getItemMeta().getCustomModelData());
        // plugin.pieces holds every other piece while one is held; clicking one of those with a
        // full cursor is refused, and with an empty cursor the entry is cleared.
        if (exeption.contains(p)) {
            if (player.getItemOnCursor().getType() != Material.AIR) {
                event.setCancelled(true);
                return;
            } else plugin.pieces.remove(player.getUniqueId());
        }
        if (p == null) {
            event.setCancelled(true);
            return;
        }
        // In the lists built by inventory(), the first move is the piece's own square, so picking
        // a piece up passes the slot check below.
        List<Moves> possible = p.getListMoves();
        List<Integer> moves_possible = new ArrayList<>();
        for (int i = 0; i < possible.size(); i++) {
            moves_possible.add(possible.get(i).getMoves());
        }
        // The move list is stored for DragEvent, which checks drags against it.
        plugin.slot.put(player.getUniqueId(), possible);
        // The slot index inside the clicked inventory is checked; the inventory itself is not
        // compared here.
        if (!moves_possible.contains(event.getSlot())) {
            event.setCancelled(true);
            return;
        }
        // The pickup goes ahead and every other piece is recorded as blocked while this one is
        // held.
        plugin.pieces.put(player.getUniqueId(), t.getAllExcept(p));
    }

    /**
     * Decides whether dragging the held piece across slots may go through, using the move list
     * that clickInventory stored at pickup.
     */
    @EventHandler
    public void DragEvent(InventoryDragEvent event) {
        Player player = (Player) event.getWhoClicked();
        // Without an opponent entry the title is compared with "NULL".
        final Players player_2 = plugin.players.getOrDefault(player.getUniqueId(), null);
        String nombreM = "NULL";
        if (player_2 != null) {
            final String nombre = ChatColor.translateAlternateColorCodes('&', "&2" + player.getDisplayName() + "         &7&lvs        &4" + player_2.getName());
            nombreM = ChatColor.stripColor(nombre);
        }
        if (!ChatColor.stripColor(event.getView().getTitle()).equals(nombreM)) return;
        // my_slots are indexes inside each inventory and other_slots are raw view slots; top slots
        // have the same number in both.
        Set<Integer> my_slots = event.getInventorySlots();
        Set<Integer> other_slots = event.getRawSlots();
        // An empty "W" table stands in when none is stored.
        Table t = plugin.table.getOrDefault(player.getUniqueId(),
                new Table(new ArrayList<>(), null, null, "W"));
        List<Moves> slots = plugin.slot.getOrDefault(player.getUniqueId(), new ArrayList<>());
        List<Integer> total_slot_up = new ArrayList<>();
        List<Integer> total_slot_down = new ArrayList<>();
        // A single-item drag of a piece returns it to its square at once, and the task clears the
        // cursor again on its next run.
        if (event.getType().equals(DragType.SINGLE)) {
            Piece p = null;
            if (event.getOldCursor() != null) {
                if (event.getOldCursor().hasItemMeta()) {
                    if (event.getOldCursor().getItemMeta().hasCustomModelData())
                        p = t.getPiece(event.getOldCursor().getItemMeta().getCustomModelData());
                }
            }
            if (p != null) {
                p.getInventory().setItem(p.getPosition(), p.getItem());
                player.setItemOnCursor(null);
                player.updateInventory();
                t.setEliminarCursorDragEvent(true);
                plugin.table.put(player.getUniqueId(), t);
                event.setCancelled(true);
                return;
            }
        }
        // Moves inside the player's own inventory go to total_slot_up and top-inventory moves to
        // total_slot_down.
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i).getInventory().equals(player.getInventory())) {
                total_slot_up.add(slots.get(i).getMoves());
            } else total_slot_down.add(slots.get(i).getMoves());
        }
        // Me dice que no esta permitido
        my_slots.forEach(slot -> {
            // Three passes run in order, and the last one can undo the others. With moves 18, 9
            // and top 45, a drag onto top 45 is cancelled by the first pass (index 45 is not in
            // up) and allowed again by the third (raw 45 is in down). A drag onto storage 9 (raw
            // 54) passes all three.
            if (!total_slot_up.contains(slot))
                event.setCancelled(true);
        });
        other_slots.forEach(slot -> {
            if (total_slot_up.contains(slot)) {
                event.setCancelled(true);
            }
        });
        // Me dice que si esta permitido
        other_slots.forEach(slot -> {
            // A single raw slot in the top-inventory list is enough to let the whole drag through.
            if (total_slot_down.contains(slot)) {
                event.setCancelled(false);
            }
        });
        // A refused drag tells the task to return the held piece; an allowed one clears that flag.
        if (event.isCancelled()) t.set_la_ultima_cogida(true);
        else t.set_la_ultima_cogida(false);
        plugin.table.put(player.getUniqueId(), t);
        // Before an allowed drag completes, a pawn dropped onto an empty square in top slots 27-34
        // that is not straight ahead is recorded for the task and cancelled, like the same case in
        // clickInventory.
        if (!event.isCancelled()) {
            other_slots.forEach(slot -> {
                Piece p = null;
                if (event.getOldCursor() != null) {
                    if (event.getOldCursor().hasItemMeta()) {
                        if (event.getOldCursor().getItemMeta().hasCustomModelData()) {
                            if (event.getOldCursor().getItemMeta().getDisplayName().contains(namePawn))
                                p = t.getPiece(event.getOldCursor().getItemMeta().getCustomModelData());
                        }
                    }
                }
                // Only raw slots 9-52 are top board squares.
                if (slot != null && slot >= 9 && slot <= 52) {
                    if(p!=null) {
                        if ((player.getOpenInventory().getTopInventory().getItem(slot) == null)) {
                            if (event.getInventory().equals(player.getOpenInventory().getTopInventory())) {
                                if  ((slot >= 27 && slot <= 34) && (p.getPosition()-9)!=slot) {
                                    t.setRawSlot(slot);
                                    t.setInvEntrar(event.getInventory());
                                    plugin.table.put(player.getUniqueId(), t);
                                    event.setCancelled(true);
                                    // return only leaves this lambda call; the remaining slots are
                                    // still visited.
                                    return;
                                }
                            }
                        }
                    }
                }
            });
        }
    }

}
