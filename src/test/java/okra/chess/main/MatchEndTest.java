/*
 * Plays matches to their end through Consola: mates, checks that are not mate, stalemates, the
 * fifty-move count, draw offers, surrender and leaving. Some positions are built by hand with
 * quitar and poner on the two sides' tables, followed by ticks before any move. resultado checks
 * the end message each player gets. terminada checks that the boards are closed, the plugin's maps
 * are cleared and the final view no longer responds to clicks.
 */
package okra.chess.main;

import static okra.chess.main.Consola.poner;
import static okra.chess.main.Consola.quitar;
import static okra.chess.main.Consola.tabla;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import myclass.King;
import myclass.Pawn;
import myclass.Piece;
import myclass.Queen;
import myclass.Table;

import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * How a match ends, played through the stand-in server.
 */
class MatchEndTest {
    @TempDir
    File carpeta;

    private void resultado(String salida, String alice, String bob) {
        // Both messages must appear in the same output, the one gathered over the moves and ticks
        // passed in.
        assertTrue(salida.contains("[alice] " + alice) && salida.contains("[bob] " + bob), salida);
    }

    /** Both boards closed for the final "Chess Inventory" view, and both players' entries gone. */
    private void terminada(Consola c) throws InterruptedException {
        for (String jugador : new String[] {"alice", "bob"}) {
            assertEquals("Chess Inventory", c.titulo(jugador).replaceAll("§.", ""));
            java.util.UUID id = c.server.getPlayer(jugador).getUniqueId();
            assertFalse(c.main.table.containsKey(id) || c.main.players.containsKey(id)
                    || c.main.the_inventory.containsKey(id) || c.main.reporte.containsKey(id));
        }
        // A click after the end neither moves the item on slot 13 nor puts it on the cursor.
        String antes = c.en("alice", 13);
        c.run("alice click 13");
        assertEquals(antes, c.en("alice", 13));
        assertEquals(".", c.cursor("alice"));
    }

    @Test
    void checkmate() throws Exception {
        Consola c = Consola.partida(carpeta);
        // By casilla these raw slots are f2f3, e7e5, g2g4 and d8h4, the last read from bob's
        // turned view; one more tick lets the end be printed.
        String fin = c.jugar(68, 59, 66, 48, 69, 51, 76, 36) + c.run("tick");
        resultado(fin, "You lost the match.", "You won the match!");
        terminada(c);
        // Alice's slot 52 is h4, where the mating queen still shows in the final view.
        assertEquals("g:Queen", c.en("alice", 52));
    }

    /** The match goes on after the moves, and the answer to the check stands on its square. */
    private void sigue(String salida, Consola c, String cuadro, String pieza) {
        // The three end messages seen in these tests all contain "match", so output without it
        // means the match did not end.
        assertFalse(salida.contains("match"), salida);
        assertEquals(pieza, c.en("alice", cuadro));
    }

    /** The checker is looked for on the board of its own side, for a block as for a capture. */
    @Test
    void aCheckThatCanBeBlockedOrTakenIsNoMate() throws Exception {
        Consola c = Consola.partida(carpeta);
        // Qe5+ is blocked by Be2; the second game answers Qh4+ with Nxh4, taking the checker.
        sigue(c.jugadas("e2e4 d7d5 e4d5 d8d5 b1c3 d5e5 f1e2"), c, "e2", "w:Bishop");

        c = Consola.partida(new File(carpeta, "otra"));
        sigue(c.jugadas("f2f4 h7h5 g2g4 e7e6 g4h5 a7a6 g1f3 d8h4 f3h4"), c, "h4", "w:Knight");
    }

    /** A pawn on the king's file takes the checking knight; a knight pinned to the king may not, so that is mate. */
    @Test
    void aCheckerThatAFreePieceCanTakeIsNoMate() throws Exception {
        Consola c = Consola.partida(carpeta);
        // exd6 takes the checking knight with the pawn from e7. In the second game Nf3 gives mate,
        // because the knight on d2, which could take it, is pinned by the bishop on b4.
        sigue(c.jugadas("b1c3 d7d5 a2a3 c7c6 a3a4 c8e6 c3e4 b8d7 e4d6 e7d6"), c, "d6", "g:Pawn");

        c = Consola.partida(new File(carpeta, "otra"));
        String fin = c.jugadas("e2e3 e7e6 d2d3 b8c6 g2g3 c6d4 b1d2 f8b4 g1e2 d4f3") + c.run("tick");
        resultado(fin, "You lost the match.", "You won the match!");

        // Kb1 and Rh2 against Qh1+, a black rook on f2: the king's row ends at a1, so no rook
        // on rank 2 pins the one that takes.
        c = Consola.partida(new File(carpeta, "tercera"));
        // Alice's board keeps her king and one rook, bob's his king, queen and one rook; poner
        // sets the white rook on h3, the white king on b1, the queen on g2 and the black rook on
        // f2.
        Table blancas = tabla(c, "alice");
        Table negras = tabla(c, "bob");
        Inventory arribaB = c.server.getPlayer("alice").getOpenInventory().getTopInventory();
        Inventory abajoB = c.server.getPlayer("alice").getInventory();
        Inventory arribaN = c.server.getPlayer("bob").getOpenInventory().getTopInventory();
        Inventory abajoN = c.server.getPlayer("bob").getInventory();
        quitar(blancas, p -> !(p instanceof King || p.getPosition() == 34));
        quitar(negras, p -> !(p instanceof King || p instanceof Queen || p.getPosition() == 34));
        poner(blancas.getPieceInvPos(34, abajoB), abajoB, 16, arribaB);
        poner(blancas.getKing(), abajoB, 28, arribaB);
        poner(negras.getAll().stream().filter(p -> p instanceof Queen).findFirst().get(), arribaN, 19, abajoN);
        poner(negras.getPieceInvPos(34, abajoN), arribaN, 20, abajoN);
        // Two ticks pass before Rh2, Qh1+ and Rxh1.
        sigue(c.run("tick 2") + c.jugadas("h3h2 g2h1 h2h1"), c, "h1", "w:Rook");
    }

    @Test
    void theKingTakesAnUndefendedChecker() throws Exception {
        Consola c = Consola.partida(carpeta);
        // The king on g3 ends the line by taking the unsupported queen that checks it from g4.
        sigue(c.jugadas("e2e3 e7e6 d1h5 f8a3 h5f7 e8f7 f1d3 f7f8 e1e2 f8f7 b2b4 f7f6 e2f3 h7h6 b4b5 d8f8 f3f4 f8b4 f4g3 b4g4 g3g4"),
                c, "g4", "w:King");
    }

    /** The pawn's check leaves black's king one way out: taking the unguarded knight on e5. */
    @Test
    void theKingMayTakeItsWayOutOfCheck() throws Exception {
        Consola c = Consola.partida(carpeta);
        // g4g5 checks the king on f6, which leaves by taking the knight on e5.
        sigue(c.jugadas("b2b4 d7d6 g1f3 a7a5 g2g4 e8d7 d2d4 d7c6 c2c3 c6d7 f3e5 d7e6 d4d5 e6f6 c3c4 c7c5 e2e4 b8a6 g4g5 f6e5"),
                c, "e5", "g:King");
    }

    /** Black's king on b8 behind its pawns; a8 lies behind it on the rook's line. */
    @Test
    void aBackRankMate() throws Exception {
        Consola c = Consola.partida(carpeta);
        Table negras = tabla(c, "bob");
        // Black keeps only its king and pawns, less one pawn, and white loses one pawn, opening
        // the h-file so the h1 rook can reach h8; poner then puts black's king on b8.
        quitar(negras, p -> !(p instanceof King || p instanceof Pawn) || p.getPosition() == 18);
        quitar(tabla(c, "alice"), p -> p.getPosition() == 25);
        poner(negras.getKing(), c.server.getPlayer("bob").getInventory(), 33, c.server.getPlayer("bob").getOpenInventory().getTopInventory());
        String fin = c.run("tick 2") + c.jugada("alice", "h1", "h8") + c.run("tick");
        resultado(fin, "You won the match!", "You lost the match.");
    }

    /** The winner's pawn beside the loser's finds no pawn of the closed board to take en passant. */
    @Test
    void aMateWithPawnsSideBySide() throws Exception {
        Consola c = Consola.partida(carpeta);
        // g4, f3, f4 and Qh4 mate white, leaving white's f4 pawn beside black's e4 pawn.
        resultado(c.jugadas("g2g4 e7e5 f2f3 e5e4 f3f4 d8h4"), "You lost the match.", "You won the match!");
    }

    @Test
    void stalemate() throws Exception {
        Consola c = Consola.partida(carpeta);
        Table blancas = tabla(c, "alice");
        Table negras = tabla(c, "bob");
        // Black is left with its king, white with its king and queen.
        quitar(negras, p -> !(p instanceof King));
        quitar(blancas, p -> !(p instanceof King || p instanceof Queen));
        ahogado(c, blancas, negras);
        terminada(c);
    }

    /** Black's king goes to h8 and white's queen to g6; with black to move, the match ends in a draw. */
    private void ahogado(Consola c, Table blancas, Table negras) throws InterruptedException {
        poner(negras.getKing(), c.server.getPlayer("bob").getInventory(), 27, c.server.getPlayer("bob").getOpenInventory().getTopInventory());
        // The queen comes from alice's player inventory onto g6 of her top board.
        poner(blancas.getAll().stream().filter(p -> p instanceof Queen).findFirst().get(),
                c.server.getPlayer("alice").getOpenInventory().getTopInventory(), 33, c.server.getPlayer("alice").getInventory());
        negras.update_inventory();
        // Both tables switch turn, so black is to move without white playing; three ticks let the
        // draw be found and printed.
        blancas.cambiaTurno();
        negras.cambiaTurno();
        String fin = c.run("tick 3");
        resultado(fin, "The match ended in a draw.", "The match ended in a draw.");
    }

    /** Black's a7 pawn, unmoved, and b5 pawn each stand behind a white pawn, so they cannot move. */
    @Test
    void stalemateWithBlockedPawns() throws Exception {
        Consola c = Consola.partida(carpeta);
        Table blancas = tabla(c, "alice");
        Table negras = tabla(c, "bob");
        Inventory arribaB = c.server.getPlayer("alice").getOpenInventory().getTopInventory();
        Inventory abajoB = c.server.getPlayer("alice").getInventory();
        Inventory arribaN = c.server.getPlayer("bob").getOpenInventory().getTopInventory();
        Inventory abajoN = c.server.getPlayer("bob").getInventory();
        // Black keeps its king and the two pawns at positions 24 and 25; white keeps its king,
        // queen and two pawns, which poner sets on a6 and b4 in front of black's pawns on a7 and
        // b5.
        quitar(negras, p -> !(p instanceof King || p.getPosition() == 24 || p.getPosition() == 25));
        quitar(blancas, p -> !(p instanceof King || p instanceof Queen || p.getPosition() == 18 || p.getPosition() == 19));
        poner(negras.getPieceInvPos(24, abajoN), arribaN, 51, abajoN);
        poner(blancas.getPieceInvPos(18, abajoB), arribaB, 27, abajoB);
        poner(blancas.getPieceInvPos(19, abajoB), arribaB, 46, abajoB);
        ahogado(c, blancas, negras);
    }

    @Test
    void fiftyMovesWithoutPawns() throws Exception {
        Consola c = Consola.partida(carpeta);
        Table blancas = tabla(c, "alice");
        Table negras = tabla(c, "bob");
        quitar(blancas, p -> p instanceof Pawn);
        quitar(negras, p -> p instanceof Pawn);
        // Both counters start at 49; the draw must not come after Nc3 and Nc6, only after the
        // third move, Nb1.
        blancas.cincuenta_movimientos = 49;
        negras.cincuenta_movimientos = 49;
        String antes = c.run("tick") + c.jugada("alice", "b1", "c3") + c.jugada("bob", "b8", "c6");
        assertFalse(antes.contains("draw"), antes);
        String fin = c.jugada("alice", "c3", "b1") + c.run("tick");
        resultado(fin, "The match ended in a draw.", "The match ended in a draw.");
        terminada(c);
    }

    @Test
    void drawOfferDeclinedThenAccepted() throws Exception {
        Consola c = Consola.partida(carpeta);
        // Alice's slot 53 offers a draw and turns into a barrier; bob's slot 53 then carries the
        // accept and decline lore.
        String oferta = c.run("alice click 53");
        assertTrue(oferta.contains("[alice] You offered a draw."), oferta);
        assertTrue(oferta.contains("[bob] Your opponent offers a draw"), oferta);
        assertEquals(org.bukkit.Material.BARRIER, c.item("alice", 53).getType());
        assertEquals(java.util.List.of("§aRight-click: accept", "§cLeft-click: decline"), c.item("bob", 53).getItemMeta().getLore());
        // Bob's left click declines: his slot 53 becomes a barrier, and alice's next move, e2e4,
        // still reaches his board on slot 39.
        c.run("bob click 53", "tick 2");
        assertEquals(org.bukkit.Material.BARRIER, c.item("bob", 53).getType());
        c.mover("alice", 67, 49);
        assertEquals("w:Pawn", c.en("bob", 39));

        c = Consola.partida(new File(carpeta, "otra"));
        c.run("alice click 53");
        // A right click accepts, and both players get the draw.
        String fin = c.run("bob click 53 right", "tick 2");
        resultado(fin, "The match ended in a draw.", "The match ended in a draw.");
        terminada(c);
    }

    @Test
    void surrenderLoses() throws Exception {
        Consola c = Consola.partida(carpeta);
        // Alice's click on slot 62 surrenders, so she loses.
        String fin = c.run("alice click 62", "tick 2");
        resultado(fin, "You lost the match.", "You won the match!");
        terminada(c);
    }

    @Test
    void leavingLoses() throws Exception {
        Consola c = Consola.partida(carpeta);
        // Closing her board loses the match for alice and takes bob back to the final view.
        String fin = c.run("alice close", "tick 2");
        resultado(fin, "You lost the match.", "You won the match!");
        assertEquals("Chess Inventory", c.titulo("bob").replaceAll("§.", ""));
    }
}
