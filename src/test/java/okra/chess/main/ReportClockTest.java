/*
 * Plays short games and checks two things: the report button in slot 44, which saves the
 * reporter's copy of the move list, and the two players' clocks, which advance only during their
 * owner's turn.
 */
package okra.chess.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The match report in Data/chess.yml, and the clock.
 */
class ReportClockTest {
    @TempDir
    File carpeta;

    @Test
    void theReportKeepsBothSidesMovesInOrder() throws Exception {
        Consola c = Consola.partida(carpeta);
        c.jugar(67, 49, 66, 48, 78, 61);
        assertTrue(c.run("bob click 44").contains("[bob] Report sent!"));
        assertEquals("§cReport Done", c.item("bob", 44).getItemMeta().getDisplayName());
        // A second click by the same player gets the already-reported message instead of sending
        // again.
        assertTrue(c.run("bob click 44").contains("[bob] You've reported this match"));
        String clave = c.server.getPlayer("bob").getUniqueId() + ".1";
        // A new Consola on the same folder reads chess.yml from disk, so the list below proves the
        // report was saved and not just held in memory.
        c.server.stop();
        Consola otra = new Consola(carpeta);
        // Each entry carries W or B for the mover and a running move number, so bob's report holds
        // alice's moves 1 and 3 as well as his own move 2.
        assertEquals(List.of("Contrincante-alice", "Eres-B", "Pawn-Arriba-49-W-Mov: 1", "Pawn-Arriba-48-B-Mov: 2",
                "Knight-Abajo-16-W-Mov: 3"), otra.main.getchess().getStringList(clave));
    }

    @Test
    void aReportBeforeOnesOwnFirstMoveIsRefused() throws Exception {
        Consola c = Consola.partida(carpeta);
        c.jugadas("e2e4");
        String salida = c.leer("bob click 44");
        // A refused report must not show up as an exception in the output; the button keeps its
        // plain name and the game goes on.
        assertFalse(salida.contains("Exception"), salida);
        assertEquals("§7Report", c.item("bob", 44).getItemMeta().getDisplayName());
        c.jugadas("e7e5");
        assertEquals("g:Pawn", c.en("bob", "e5"));
    }

    @Test
    void theClockRunsOneUnitASecondDuringOnesOwnTurn() throws Exception {
        Consola c = Consola.partida(carpeta, "3");
        assertTrue(c.item("alice", 71).getAmount() == 3 && c.item("bob", 71).getAmount() == 3);
        assertFalse(c.run("tick 6").contains("Termino"));
        assertTrue(c.item("alice", 71).getType() == Material.SLIME_BALL || c.item("alice", 71).getType() == Material.RABBIT);
        // Six ticks in alice's turn change her clock item, while bob's still stands at 3.
        assertEquals(3, c.item("bob", 71).getAmount());
        c.mover("alice", 67, 49);
        Material alice = c.item("alice", 71).getType();
        String fin = c.run("tick 50");
        assertTrue(fin.contains("[bob] -----Termino el tiempo-----"), fin);
        assertFalse(fin.contains("[alice] -----Termino el tiempo-----"), fin);
        // alice's clock item stays the same while bob's runs out, so only the side to move is
        // timed.
        assertEquals(alice, c.item("alice", 71).getType());
        assertEquals(Material.SNOWBALL, c.item("bob", 80).getType());
    }
}
