/*
 * Plays the chess command through the Consola console: an invitation with a time, its acceptance
 * and the boards both players then see. It also covers the refusals for bad input, and checks the
 * match count written to the chess data file.
 */
package okra.chess.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChessCommandTest {
    @TempDir
    File carpeta;

    @Test
    void inviteAndAcceptOpenBothBoards() throws Exception {
        Consola c = new Consola(carpeta);
        c.run("join alice", "join bob");
        assertTrue(c.run("alice /chess bob 5").contains("[bob] alice invites you to a chess match (time: 5). Type /chess accept alice to play."));
        c.run("bob /chess accept alice", "tick");
        // The replaceAll strips colour codes, each a § and the character after it, leaving the
        // plain title.
        assertEquals("alice         vs        bob", c.titulo("alice").replaceAll("§.", ""));
        assertEquals("bob         vs        alice", c.titulo("bob").replaceAll("§.", ""));
        String[] fila = {"w:Rook", "w:Knight", "w:Bishop", "w:Queen", "w:King", "w:Bishop", "w:Knight", "w:Rook"};
        for (int col = 0; col < 8; col++) {
            // Alice, as white, sees her back rank on raw slots 72 to 79 and her pawns from 63; the
            // custom model data numbers the back rank 0 to 7 and the pawns 8 to 15. Bob sees the
            // board turned, with white's pieces in rows one and two and the files reversed, so
            // column 3 there shows the king, not the queen.
            assertEquals(fila[col], c.en("alice", 72 + col));
            assertEquals(col, c.item("alice", 72 + col).getItemMeta().getCustomModelData());
            assertEquals("w:Pawn", c.en("alice", 63 + col));
            assertEquals(8 + col, c.item("alice", 63 + col).getItemMeta().getCustomModelData());
            assertEquals(fila[col].equals("w:Queen") ? "w:King" : fila[col].equals("w:King") ? "w:Queen" : fila[col], c.en("bob", 9 + col));
            assertEquals("w:Pawn", c.en("bob", 18 + col));
        }
        // Before white moves, bob's click on his own e7 pawn picks nothing up.
        c.run("bob click 66");
        assertEquals(".", c.cursor("bob"));
        assertEquals("g:Pawn", c.en("bob", 66));
        c.run("alice click 67");
        assertEquals("w:Pawn", c.cursor("alice"));
        // While white holds the e2 pawn, slots 71 and 80 show these items.
        assertEquals(Material.SLIME_BALL, c.item("alice", 71).getType());
        assertEquals(Material.SNOWBALL, c.item("alice", 80).getType());
        YamlConfiguration chess = YamlConfiguration.loadConfiguration(new File(carpeta, "plugins/Chess/Data/chess.yml"));
        assertEquals("1", chess.getString("partidas"));
    }

    @Test
    void refusals() throws Exception {
        Consola c = new Consola(carpeta);
        c.run("join alice", "join bob");
        assertTrue(c.run("alice /chess carol").contains("[alice] carol is not online."));
        assertTrue(c.run("alice /chess alice").contains("[alice] You cannot play against yourself."));
        assertTrue(c.run("alice /chess bob soon").contains("[alice] The time must be a number."));
        // The earlier refusals recorded no invitation, so bob has none to accept.
        assertTrue(c.run("bob /chess accept alice").contains("[bob] You have no invitation from alice."));
        assertTrue(c.run("/chess bob").contains("Only players can play chess."));
        assertTrue(c.run("alice /chess").contains("[alice] /chess <player> [time]"));
        assertTrue(c.main.map.isEmpty());
        assertFalse(c.titulo("bob").contains("vs"));
    }
}
