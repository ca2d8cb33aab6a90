package okra.chess.main;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.Predicate;

import myclass.Piece;
import myclass.Table;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

import standin.StandInServer;

/**
 * Drives the stand-in server as a user at its console does, and reads back what it printed.
 */
class Consola {
    /** The page the update check is handed, so no test reaches the network; null fails as with no network. */
    static volatile String pagina;

    static {
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) {
                return new URLConnection(u) {
                    @Override
                    public void connect() {
                    }

                    @Override
                    public InputStream getInputStream() throws IOException {
                        if (pagina == null) {
                            throw new IOException("No network");
                        }
                        return new ByteArrayInputStream(pagina.getBytes(StandardCharsets.UTF_8));
                    }
                };
            }
        });
    }

    private final ByteArrayOutputStream salida = new ByteArrayOutputStream();
    final StandInServer server;
    final Main main;
    private int leido;

    Consola(File carpeta) throws Exception {
        server = new StandInServer(carpeta, new PrintStream(salida, true, StandardCharsets.UTF_8));
        main = (Main) server.start();
    }

    /** A match of alice (white) and bob, with the time when one is given. */
    static Consola partida(File carpeta, String... tiempo) throws Exception {
        Consola c = new Consola(carpeta);
        c.run("join alice", "join bob", "alice /chess bob" + (tiempo.length > 0 ? " " + tiempo[0] : ""),
                "bob /chess accept alice", "tick");
        return c;
    }

    /** Runs the lines; gives what the server printed meanwhile, which holds no error. */
    String run(String... lineas) throws InterruptedException {
        String nuevo = leer(lineas);
        assertFalse(nuevo.contains("ERROR"), nuevo);
        return nuevo;
    }

    /** Runs the lines; gives what the server printed meanwhile, the plug-in's own error lines included. */
    String leer(String... lineas) throws InterruptedException {
        for (String linea : lineas) {
            server.run(linea);
        }
        String todo = salida.toString(StandardCharsets.UTF_8);
        String nuevo = todo.substring(leido);
        leido = todo.length();
        return nuevo;
    }

    /**
     * A piece picked up from one raw slot and put down on another, then two ticks: one for the
     * mover's task to count the move, one for the other side's pieces to see it.
     */
    String mover(String jugador, int desde, int hasta) throws InterruptedException {
        return run(jugador + " click " + desde, jugador + " click " + hasta, "tick 2");
    }

    /**
     * The raw slot of a square, e.g. "e2", in the player's view: white sees rank r in row 9 - r
     * and files a..h as columns 0..7; black sees it turned, rank r in row r and files h..a.
     */
    int casilla(String jugador, String cuadro) {
        int columna = cuadro.charAt(0) - 'a';
        int fila = cuadro.charAt(1) - '0';
        return jugador.equals("alice") ? 9 * (9 - fila) + columna : 9 * fila + 7 - columna;
    }

    /** Moves by raw slots, from and to, alice (white) first and then in turn; gives what the last printed. */
    String jugar(int... desdeHasta) throws InterruptedException {
        String salida = "";
        for (int i = 0; i < desdeHasta.length; i += 2) {
            salida = mover(i % 4 == 0 ? "alice" : "bob", desdeHasta[i], desdeHasta[i + 1]);
        }
        return salida;
    }

    /** A move by squares, e.g. jugada("alice", "e2", "e4"). */
    String jugada(String jugador, String desde, String hasta) throws InterruptedException {
        return mover(jugador, casilla(jugador, desde), casilla(jugador, hasta));
    }

    /** Moves by squares, e.g. "e2e4 e7e5", each by the player whose piece stands on its first square; gives all they printed. */
    String jugadas(String movimientos) throws InterruptedException {
        String salida = "";
        for (String m : movimientos.split(" ")) {
            String desde = m.substring(0, 2);
            salida += jugada(en("alice", desde).startsWith("w:") ? "alice" : "bob", desde, m.substring(2));
        }
        return salida;
    }

    /** The player's table of pieces. */
    static Table tabla(Consola c, String jugador) {
        return c.main.table.get(c.server.getPlayer(jugador).getUniqueId());
    }

    /** Takes the pieces that match off the table and the board. */
    static void quitar(Table t, Predicate<Piece> cuales) {
        for (Piece p : new ArrayList<>(t.getAll())) {
            if (cuales.test(p)) {
                p.getInventory().setItem(p.getPosition(), null);
                t.removePiece(p);
            }
        }
    }

    /** Puts the piece on a slot of an inventory, its item with it, as if it had moved there. */
    static void poner(Piece p, Inventory inv, int pos, Inventory otro) {
        p.getInventory().setItem(p.getPosition(), null);
        inv.setItem(pos, p.getItem());
        p.setInventory(inv);
        p.SetPosition(pos, inv);
        p.setOtherInventory(otro);
    }

    ItemStack item(String jugador, int raw) {
        InventoryView view = server.getPlayer(jugador).getOpenInventory();
        return view.getInventory(raw).getItem(view.convertSlot(raw));
    }

    /** The item on a raw slot of the player's view as the console shows it, e.g. "w:Pawn", or "." when empty. */
    String en(String jugador, int raw) {
        return StandInServer.cell(item(jugador, raw));
    }

    /** The item on a square, e.g. "e2", as the console shows it. */
    String en(String jugador, String cuadro) {
        return en(jugador, casilla(jugador, cuadro));
    }

    /** The player's cursor as the console shows it. */
    String cursor(String jugador) {
        ItemStack cursor = server.getPlayer(jugador).getItemOnCursor();
        return StandInServer.cell(cursor.getAmount() == 0 ? null : cursor);
    }

    String titulo(String jugador) {
        return server.getPlayer(jugador).getOpenInventory().getTitle();
    }
}
