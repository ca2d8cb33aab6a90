/*
 * Checks the join notice of a newer version: an operator hears it, a non-operator hears nothing,
 * and nobody hears it once the latest version equals the running one.
 */
package okra.chess.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JoinNoticeTest {
    @TempDir
    File carpeta;

    @Test
    void onlyOperatorsHearOfANewerVersion() throws Exception {
        Consola c = new Consola(carpeta);
        // Set directly, so no update check is needed.
        c.main.latestversion = "2.0";
        String op = c.run("join alice op");
        assertTrue(op.contains("[alice] There is a new version available. (2.0)"), op);
        assertTrue(op.contains("[alice] You can download it at: "), op);
        assertEquals("", c.run("join bob"));
        c.main.latestversion = c.main.version;
        assertEquals("", c.run("join carol op"));
    }
}
