/*
 * Starts the plug-in in a temporary folder and checks what start-up leaves behind: the console
 * banner, the executor of the chess command, the three listeners, and the defaults in
 * plugins/Chess/config.yml and Data/chess.yml. Stopping the server turns the banner's status to
 * OFF. A second test sets the page text that the update check reads, and covers a newer version,
 * the same version and a page with no version in it.
 */
package okra.chess.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import commands.Chess;
import events.join;
import inventories.ChessInventory;
import inventories.InventarioAjedrez;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginStartTest {
    /**
     * JUnit gives each test a new empty folder, so files written by one test never satisfy another
     * test's assertions.
     */
    @TempDir
    File carpeta;

    @Test
    void startsRegistersAndWritesItsFilesThenStops() throws Exception {
        Consola c = new Consola(carpeta);
        String arranque = c.run();
        assertTrue(arranque.contains("Author: okra   Version: 1.0   Working: ON   Plugin: Chess"), arranque);
        assertInstanceOf(Chess.class, c.main.getCommand("chess").getExecutor());
        List<Class<?>> listeners = c.server.getListeners().stream().<Class<?>>map(Object::getClass).toList();
        // List equality also checks the order in which the listeners were registered.
        assertEquals(List.of(ChessInventory.class, InventarioAjedrez.class, join.class), listeners);
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(carpeta, "plugins/Chess/config.yml"));
        assertEquals("Pawn", config.getString("Config.pieces.pawn"));
        assertEquals("PAPER", config.getString("ItemConfig.draw.first"));
        YamlConfiguration chess = YamlConfiguration.loadConfiguration(new File(carpeta, "plugins/Chess/Data/chess.yml"));
        assertEquals("0", chess.getString("partidas"));
        c.server.stop();
        assertTrue(c.run().contains("Working: OFF"));
    }

    @Test
    void updateCheckReadsTheVersionPage() throws Exception {
        Consola c = new Consola(carpeta);
        c.run();
        Consola.pagina = "<html><b>ChessPlugin2.0</b></html>";
        c.main.checkeoUpdate();
        String nueva = c.run();
        assertTrue(nueva.contains("There is a new version available. (2.0)"), nueva);
        // The version comes from the text after ChessPlugin, so "ChessPlugin2.0" gives 2.0, which
        // differs from the running 1.0.
        assertEquals("2.0", c.main.latestversion);
        Consola.pagina = "<html><b>ChessPlugin1.0</b></html>";
        c.main.checkeoUpdate();
        assertTrue(c.run().contains("No need update"));
        Consola.pagina = "<html>Not found</html>";
        c.main.checkeoUpdate();
        assertTrue(c.run().contains("Error while checking update."));
        // pagina is static and would outlive this test, so it is cleared to keep later tests from
        // seeing this page.
        Consola.pagina = null;
    }
}
