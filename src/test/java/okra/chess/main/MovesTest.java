package okra.chess.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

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
        c.mover("alice", 67, 49);
        assertEquals("w:Pawn", c.en("alice", 49));
        assertEquals(".", c.en("alice", 67));
        assertEquals("w:Pawn", c.en("bob", 39));
        c.run("alice click 66");
        assertEquals(".", c.cursor("alice"));
        c.mover("bob", 67, 49);
        assertEquals("g:Pawn", c.en("bob", 49));
        assertEquals("g:Pawn", c.en("alice", 39));
    }

    @Test
    void aRefusedSquareOrARightClickPutsThePieceBack() throws Exception {
        Consola c = Consola.partida(carpeta);
        c.run("alice click 73", "alice click 47");
        assertEquals("w:Knight", c.cursor("alice"));
        c.run("tick");
        assertEquals("w:Knight", c.en("alice", 73));
        assertEquals(".", c.en("alice", 47));
        assertEquals(".", c.cursor("alice"));
        c.run("alice click 73", "alice click 47 right");
        assertEquals("w:Knight", c.en("alice", 73));
        assertEquals(".", c.cursor("alice"));
        c.run("tick", "bob click 66");
        assertEquals(".", c.cursor("bob"));
    }

    @Test
    void aCaptureTakesThePieceAndCountsIt() throws Exception {
        Consola c = Consola.partida(carpeta);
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
        c.run("alice click 72", "alice click 54", "tick");
        assertEquals("w:Rook", c.en("alice", 72));
        assertEquals(".", c.en("alice", 54));
        c.mover("alice", 73, 56);
        assertEquals("w:Knight", c.en("alice", 56));
    }
}
