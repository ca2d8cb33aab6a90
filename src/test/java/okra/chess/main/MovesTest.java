/*
 * Checks single moves through Consola: that a move passes the turn and shows on the opponent's
 * turned board, and that a refused move, a right click or a single-item drag puts the piece back.
 * It also covers captures and which squares the knight, king and bishop may reach. Moves are given
 * as raw slots or as squares mapped by casilla.
 */
package okra.chess.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import myclass.Queen;
import myclass.Table;

import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Moves played through the stand-in server as ../shared/board.md lays them out.
 */
class MovesTest {
    @TempDir
    File carpeta;

    @Test
    void aMovePassesTheTurnAndShowsTurned() throws Exception {
        Consola c = Consola.partida(carpeta);
        // e2e4 lands on alice's slot 49 and on bob's slot 39, the same square in his turned view.
        c.mover("alice", 67, 49);
        assertEquals("w:Pawn", c.en("alice", 49));
        assertEquals(".", c.en("alice", 67));
        assertEquals("w:Pawn", c.en("bob", 39));
        // Her d2 pawn cannot be picked up once the turn has passed to bob.
        c.run("alice click 66");
        assertEquals(".", c.cursor("alice"));
        c.mover("bob", 67, 49);
        assertEquals("g:Pawn", c.en("bob", 49));
        assertEquals("g:Pawn", c.en("alice", 39));
    }

    @Test
    void aRefusedSquareOrARightClickPutsThePieceBack() throws Exception {
        Consola c = Consola.partida(carpeta);
        // Nb1 to c4 is refused: the knight stays on the cursor until a tick puts it back on b1.
        c.run("alice click 73", "alice click 47");
        assertEquals("w:Knight", c.cursor("alice"));
        c.run("tick");
        assertEquals("w:Knight", c.en("alice", 73));
        assertEquals(".", c.en("alice", 47));
        assertEquals(".", c.cursor("alice"));
        // A right click on the target puts the knight back at once, with no tick.
        c.run("alice click 73", "alice click 47 right");
        assertEquals("w:Knight", c.en("alice", 73));
        assertEquals(".", c.cursor("alice"));
        // The refused moves did not pass the turn, so bob still picks up nothing.
        c.run("tick", "bob click 66");
        assertEquals(".", c.cursor("bob"));
    }

    @Test
    void aCaptureTakesThePieceAndCountsIt() throws Exception {
        Consola c = Consola.partida(carpeta);
        // After e4, d5 and exd5, bob's table drops to 15 pieces, and the taken pawn shows on
        // alice's slot 89 and bob's slot 8.
        c.jugar(67, 49, 67, 49, 49, 39);
        c.run("tick");
        assertEquals("w:Pawn", c.en("alice", 39));
        assertEquals(".", c.en("alice", 49));
        assertEquals("w:Pawn", c.en("bob", 49));
        assertEquals(15, c.main.table.get(c.server.getPlayer("bob").getUniqueId()).getAll().size());
        assertEquals("g:Pawn", c.en("alice", 89));
        assertEquals("g:Pawn", c.en("bob", 8));
        c.run("bob click 66");
        assertEquals("g:Pawn", c.cursor("bob"));
    }

    @Test
    void aDragMovesButASingleItemDragIsRefused() throws Exception {
        Consola c = Consola.partida(carpeta);
        // A single-item drag from f2 to f3 is refused and the pawn returns after the tick; a plain
        // drag for e2e4 moves the pawn and passes the turn.
        c.run("alice click 68", "alice drag single 59", "tick");
        assertEquals("w:Pawn", c.en("alice", 68));
        assertEquals(".", c.en("alice", 59));
        assertEquals(".", c.cursor("alice"));
        c.run("alice click 67", "alice drag 49", "tick");
        assertEquals("w:Pawn", c.en("alice", 49));
        assertEquals("w:Pawn", c.en("bob", 39));
        c.run("alice click 66");
        assertEquals(".", c.cursor("alice"));
    }

    @Test
    void onlyTheKnightJumpsOverPieces() throws Exception {
        Consola c = Consola.partida(carpeta);
        c.run("alice click 74", "alice click 57", "tick");
        assertEquals("w:Bishop", c.en("alice", 74));
        assertEquals(".", c.en("alice", 57));
        // The rook on a1 may not reach a3 over the a2 pawn, while the knight goes from b1 to c3
        // over the second rank.
        c.run("alice click 72", "alice click 54", "tick");
        assertEquals("w:Rook", c.en("alice", 72));
        assertEquals(".", c.en("alice", 54));
        c.mover("alice", 73, 56);
        assertEquals("w:Knight", c.en("alice", 56));
    }

    @Test
    void aKnightJumpsFromTheSecondRankToTheFirst() throws Exception {
        Consola c = Consola.partida(carpeta);
        // Once b3 and Bb2 have freed c1, the knight goes from a2 to c1.
        c.jugadas("a2a4 h7h6 b1c3 h6h5 b2b3 g7g6 c3a2 g6g5 c1b2 g5g4 a2c1");
        assertEquals("w:Knight", c.en("alice", "c1"));
    }

    @Test
    void theKingTakesAnUndefendedPieceButNotADefendedOne() throws Exception {
        Consola c = Consola.partida(carpeta);
        // Nxe4 and Nxd2 leave the knight on d2 undefended, so Kxd2 stands. In the second game the
        // knight on f2 is guarded by the pawn on e3, and Kxf2 is refused.
        c.jugadas("h2h4 g8f6 e2e4 b7b6 f2f4 f6e4 g1f3 e4d2 e1d2");
        assertEquals("w:King", c.en("alice", "d2"));
        assertEquals(15, c.main.table.get(c.server.getPlayer("bob").getUniqueId()).getAll().size());

        c = Consola.partida(new File(carpeta, "otra"));
        c.jugadas("e2e4 d7d5 a2a3 d5e4 a3a4 e4e3 a4a5 g8f6 b2b3 f6e4 b3b4 e4f2 e1f2");
        assertEquals("w:King", c.en("alice", "e1"));
        assertEquals("g:Knight", c.en("alice", "f2"));
    }

    /** The bishop on h1 does not reach b3 round the board's edge. */
    @Test
    void aDownLeftDiagonalEndsAtTheEdge() throws Exception {
        Consola c = Consola.partida(carpeta);
        // Black's bishop reaches h1 by Bxg2 and Bxh1; the white king then goes from c3 to b3.
        c.jugadas("a2a4 b7b6 d2d4 c8b7 e1d2 b7g2 d2c3 g2h1 c3b3");
        assertEquals("w:King", c.en("alice", "b3"));
    }

    /** Each move is refused unless its square is the only free one diagonally beside the bishop. */
    @Test
    void aBishopMovesToTheOnlyFreeSquareBesideIt() throws Exception {
        Consola c = Consola.partida(carpeta);
        // Each line brings the bishop back to b5 or b3; in the second, black's rook shuffles
        // between h8 and h7 while white plays.
        c.jugadas("e2e4 h7h6 f1c4 h6h5 c4b5 g7g6 b5a4 g6g5 b2b3 g5g4 a4b5");
        assertEquals("w:Bishop", c.en("alice", "b5"));

        c = Consola.partida(new File(carpeta, "otra"));
        c.jugadas("b2b3 h7h6 e2e3 h6h5 d2d4 g7g6 d4d5 g6g5 f1c4 g5g4 d1d3 g8h6 c4b5");
        assertEquals("w:Bishop", c.en("alice", "b5"));
        c.jugadas("h8h7 b5c4 h7h8 a2a3 h8h7 b3b4 h7h8 b4b5 h8h7 c4b3");
        assertEquals("w:Bishop", c.en("alice", "b3"));

        // Bc4 with b5, d5 and b3 taken: d3 stays free though a white knight stands on d8.
        c = Consola.partida(new File(carpeta, "tercera"));
        Table blancas = Consola.tabla(c, "alice");
        // Black's queen goes first, so a white knight can stand on d8; poner then sets the bishop
        // on c4, pawns on b3, b5 and d5, and the knight.
        Consola.quitar(Consola.tabla(c, "bob"), p -> p instanceof Queen);
        Inventory arriba = c.server.getPlayer("alice").getOpenInventory().getTopInventory();
        Inventory abajo = c.server.getPlayer("alice").getInventory();
        Consola.poner(blancas.getPieceInvPos(32, abajo), arriba, 47, abajo);
        Consola.poner(blancas.getPieceInvPos(19, abajo), abajo, 10, arriba);
        Consola.poner(blancas.getPieceInvPos(20, abajo), arriba, 37, abajo);
        Consola.poner(blancas.getPieceInvPos(21, abajo), arriba, 39, abajo);
        Consola.poner(blancas.getPieceInvPos(28, abajo), arriba, 12, abajo);
        c.run("tick 2");
        c.jugadas("c4d3");
        assertEquals("w:Bishop", c.en("alice", "d3"));
    }
}
