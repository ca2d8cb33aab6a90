package events;

import okra.chess.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Tells an operator who joins about a newer version, as checkeoUpdate tells the console.
 */
public class join implements Listener {
    Main plugin;
    public join(Main main) {
        plugin = main;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if (player.isOp() && plugin.latestversion != null && !plugin.version.equals(plugin.latestversion)) {
            plugin.avisoUpdate(player);
        }
    }
}
