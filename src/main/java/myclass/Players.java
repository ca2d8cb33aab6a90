/*
 * Holds one participant's UUID, player, name and side tag, with a chat colour derived from the
 * tag. The no-argument constructor sets error to -1; the full constructor leaves it at 0, so
 * getError tells the two apart.
 */
package myclass;

import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

public class Players {
    private UUID uid;
    private String name;
    private Player player;
    private String type;
    private ChatColor color;
    private int error=0;
    public Players(){
        error=-1;
    }
    public int getError(){
        return error;
    }
    public Players(UUID uuid,Player jugador,String nombre,String tipo){
        uid=uuid;
        player=jugador;
        name=nombre;
        type=tipo;
        // Only the exact string W gives white; every other tag, lowercase w included, gives gray,
        // and a null tag throws NullPointerException.
        if (type.equals("W")){
            color=net.md_5.bungee.api.ChatColor.WHITE;
        }else{
            color=net.md_5.bungee.api.ChatColor.GRAY;
        }
    }
    public UUID getUUID(){
        return uid;
    }
    public String getName(){
        return name;
    }
    public Player getPlayer(){
        return player;
    }
    public String getType(){
        return type;
    }
    public ChatColor getColor(){
        return color;
    }
}
