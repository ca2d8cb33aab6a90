/*
 * Each test starts a two-player game, plays moves as pairs of source and target slots (or as
 * algebraic moves through jugadas), and reads single slots with en to see what a given player
 * shows there. One square has different slots in the two players' views, so most results are
 * checked from both sides. piezas shows whether a capture or a promotion added or removed entries
 * in a player's piece table.
 */
package okra.chess.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.enchantments.Enchantment;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Castling, en passant, promotion and check, played through the stand-in server.
 */
class SpecialMovesTest {
    @TempDir
    File carpeta;

    /**
     * Looks up the player's piece table by UUID and counts its entries. A side that has lost
     * nothing has 16, as the check test shows.
     */
    private int piezas(Consola c, String jugador) {
        return c.main.table.get(c.server.getPlayer(jugador).getUniqueId()).getAll().size();
    }

    @Test
    void castlingBringsTheRookBesideTheKingOnBothSides() throws Exception {
        Consola c = Consola.partida(carpeta);
        // The first six moves clear the squares between king and rook. The seventh, alice's king
        // from 76 to 78, is the castling move.
        c.jugar(78, 61, 73, 56, 69, 60, 64, 55, 77, 69, 74, 64, 76, 78);
        assertEquals("w:King", c.en("alice", 78));
        assertEquals("w:Rook", c.en("alice", 77));
        assertEquals(".", c.en("alice", 79));
        assertEquals(".", c.en("alice", 76));
        assertEquals("w:King", c.en("bob", 10));
        assertEquals("w:Rook", c.en("bob", 11));
        assertEquals(".", c.en("bob", 9));
        // bob castles the other way: his king goes from 75 to 73 and his rook lands on 74, beside
        // it.
        c.mover("bob", 75, 73);
        assertEquals("g:King", c.en("bob", 73));
        assertEquals("g:Rook", c.en("bob", 74));
        assertEquals(".", c.en("bob", 72));
        assertEquals("g:King", c.en("alice", 15));
        assertEquals("g:Rook", c.en("alice", 14));
        assertEquals(".", c.en("alice", 16));
    }

    @Test
    void enPassantTakesThePawnBeside() throws Exception {
        Consola c = Consola.partida(carpeta);
        c.jugar(67, 49, 63, 54, 49, 40, 67, 49);
        assertEquals("g:Pawn", c.en("alice", 39));
        // alice's pawn steps diagonally onto the empty square behind bob's pawn, which has just
        // made its double step to 39 in her view.
        c.mover("alice", 40, 30);
        assertEquals("w:Pawn", c.en("alice", 30));
        assertEquals(".", c.en("alice", 39));
        assertEquals(".", c.en("alice", 40));
        assertEquals("w:Pawn", c.en("bob", 58));
        assertEquals(".", c.en("bob", 49));
        assertEquals(15, piezas(c, "bob"));
    }

    @Test
    void aPawnOnTheFarRankIsPromotedToTheChosenPiece() throws Exception {
        Consola c = Consola.partida(carpeta);
        c.jugar(70, 52, 70, 61, 52, 43, 61, 52, 43, 34, 52, 43, 34, 24, 43, 34, 24, 16);
        assertEquals("w:Queen", c.en("alice", 0));
        assertEquals("w:Bishop", c.en("alice", 3));
        // alice clicks the queen offered in slot 0, and two ticks pass before the board is read
        // again.
        c.run("alice click 0", "tick 2");
        assertEquals("w:Queen", c.en("alice", 16));
        assertEquals("_", c.en("alice", 0));
        assertEquals("w:Queen", c.en("bob", 72));
        c.mover("bob", 69, 60);
        c.mover("alice", 16, 25);
        assertEquals("w:Queen", c.en("alice", 25));
        assertEquals("w:Queen", c.en("bob", 63));
    }

    /** The pawn leaves its table for the new piece, so taking that piece takes the queen. */
    @Test
    void thePromotedPawnGivesWayToTheNewPiece() throws Exception {
        Consola c = Consola.partida(carpeta);
        c.jugadas("h2h4 g7g5 h4g5 h7h6 g5h6 g8f6 h6h7 h8g8 h7g8");
        c.run("alice click 0", "tick 3");
        c.jugadas("f6g8");
        assertEquals("w:Queen", c.en("bob", 89));
        // bob lost the pawns from g5 and h6 and the rook on g8, so 16 - 3 = 13. alice lost only
        // the queen and has 15; had the pawn stayed in her table, she would still have 16.
        assertEquals(15, piezas(c, "alice"));
        assertEquals(13, piezas(c, "bob"));
    }

    @Test
    void checkGlowsAndAMoveThatLeavesTheKingAttackedIsUndone() throws Exception {
        Consola c = Consola.partida(carpeta);
        c.jugar(67, 49, 65, 47);
        // getItemMeta returns a copy, so removeEnchant only reports whether bob's king item glows
        // and changes nothing.
        assertFalse(c.item("bob", 75).getItemMeta().removeEnchant(Enchantment.DAMAGE_ALL));
        c.mover("alice", 75, 43);
        assertTrue(c.item("bob", 75).getItemMeta().removeEnchant(Enchantment.DAMAGE_ALL));
        // This move leaves bob's king attacked, so it is undone: the pawn is back on 70 and 61 is
        // empty.
        c.mover("bob", 70, 61);
        assertEquals("g:Pawn", c.en("bob", 70));
        assertEquals(".", c.en("bob", 61));
        // This move is undone as well, and alice's pawn on 49 and her 16 pieces are unchanged.
        c.mover("bob", 47, 39);
        assertEquals("g:Pawn", c.en("bob", 47));
        assertEquals("w:Pawn", c.en("alice", 49));
        assertEquals(16, piezas(c, "alice"));
        // Moving from 64 to 55 answers the check, so the move stands and the glow goes.
        c.mover("bob", 64, 55);
        assertEquals("g:Pawn", c.en("bob", 55));
        assertFalse(c.item("bob", 75).getItemMeta().removeEnchant(Enchantment.DAMAGE_ALL));
    }
}
