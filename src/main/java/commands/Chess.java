/*
 * Handles the chess command in two modes: with a player name it records an invitation, and with
 * accept and a name it consumes that invitation and starts a match. Invitations live in
 * plugin.map, keyed by the invited player's UUID and listing the inviters, while an optional time
 * lives in plugin.tiempo, keyed by the inviter. Accepting therefore needs an earlier invite from
 * the named player. Starting a match bumps the partidas count in the chess config and opens one
 * ChessInventory per side, with the inviter as white. It then records each player's opponent and
 * the opponent's open top inventory.
 */
package commands;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import inventories.ChessInventory;

import myclass.Players;
import myclass.Ref;

import okra.chess.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /chess <player> [time] invites a player; /chess accept <player> starts the match, with the
 * inviter as white.
 */
public class Chess implements CommandExecutor {
    Main plugin;
    public Chess(Main main) {
        plugin = main;
    }

    /**
     * Returning false hands Bukkit the usage message; returning true means the command was
     * handled, even when it was refused.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.nombre + ChatColor.RED + " Only players can play chess.");
            return true;
        }
        if (args.length == 0) {
            return false;
        }
        Player player = (Player) sender;
        if (args[0].equalsIgnoreCase("accept")) {
            if (args.length < 2) {
                return false;
            }
            // The accepting player's own list must name the inviter's UUID; an offline name gives
            // null and the same refusal.
            Player rival = Bukkit.getPlayer(args[1]);
            List<UUID> invitaciones = plugin.map.get(player.getUniqueId());
            if (rival == null || invitaciones == null || !invitaciones.contains(rival.getUniqueId())) {
                player.sendMessage(ChatColor.RED + "You have no invitation from " + args[1] + ".");
                return true;
            }
            invitaciones.remove(rival.getUniqueId());
            // A list left empty is dropped, so plugin.map holds only players with pending
            // invitations.
            if (invitaciones.isEmpty()) {
                plugin.map.remove(player.getUniqueId());
            }
            empezar(rival, player);
            return true;
        }
        Player invitado = Bukkit.getPlayer(args[0]);
        if (invitado == null) {
            player.sendMessage(ChatColor.RED + args[0] + " is not online.");
            return true;
        }
        if (invitado.getUniqueId().equals(player.getUniqueId())) {
            player.sendMessage(ChatColor.RED + "You cannot play against yourself.");
            return true;
        }
        String tiempo = "";
        if (args.length > 1) {
            if (!Main.isNumeric(args[1])) {
                player.sendMessage(ChatColor.RED + "The time must be a number.");
                return true;
            }
            // The time is stored under the inviter, where empezar reads it with white's UUID; the
            // int cast drops any fraction.
            plugin.tiempo.put(player.getUniqueId(), (int) Double.parseDouble(args[1]));
            tiempo = " (time: " + args[1] + ")";
        } else {
            // Clears a time left from an earlier invitation by this player, so the match starts
            // untimed.
            plugin.tiempo.remove(player.getUniqueId());
        }
        List<UUID> invitaciones = plugin.map.computeIfAbsent(invitado.getUniqueId(), k -> new ArrayList<>());
        // Inviting the same player again adds no second entry.
        if (!invitaciones.contains(player.getUniqueId())) {
            invitaciones.add(player.getUniqueId());
        }
        player.sendMessage(ChatColor.GREEN + "You invited " + invitado.getName() + " to a chess match" + tiempo + ".");
        invitado.sendMessage(ChatColor.GREEN + player.getName() + " invites you to a chess match" + tiempo
                + ". Type " + ChatColor.YELLOW + "/chess accept " + player.getName() + ChatColor.GREEN + " to play.");
        return true;
    }

    /**
     * Opens both boards. Both sides share one move counter and the match number counted in
     * Data/chess.yml.
     */
    private void empezar(Player white, Player black) {
        plugin.players.put(white.getUniqueId(), new Players(black.getUniqueId(), black, black.getName(), "B"));
        plugin.players.put(black.getUniqueId(), new Players(white.getUniqueId(), white, white.getName(), "W"));
        // One counter object is handed to both boards, so a move on either side advances the same
        // count.
        Ref<Integer> contMov = new Ref<>(0);
        // The count is incremented and saved before the boards open; with a stored 0, the first
        // match is numbered 1.
        int partida = Integer.parseInt(plugin.getchess().getString("partidas")) + 1;
        plugin.getchess().set("partidas", partida);
        plugin.savechess();
        Integer tiempo = plugin.tiempo.get(white.getUniqueId());
        abrir(white, black, "W", contMov, partida, tiempo);
        abrir(black, white, "B", contMov, partida, tiempo);
        // Read only after both abrir calls, once each player has a board open; each player is
        // mapped to the opponent's board.
        plugin.the_inventory.put(white.getUniqueId(), black.getOpenInventory().getTopInventory());
        plugin.the_inventory.put(black.getUniqueId(), white.getOpenInventory().getTopInventory());
    }

    private void abrir(Player player, Player rival, String tipo, Ref<Integer> contMov, int partida, Integer tiempo) {
        ChessInventory inv = new ChessInventory(plugin);
        inv.setTypes(tipo);
        inv.setContrincante(rival);
        inv.setRef(contMov);
        inv.setNombrePartida(String.valueOf(partida));
        if (tiempo != null) {
            inv.setHayTiempo(true, tiempo);
        }
        inv.inventory(player);
    }
}
