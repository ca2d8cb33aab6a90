/*
 * Record of one played move: inventory and slot, player, piece name, a type string, and the
 * counter cont that Report.ordenar sorts by. Report.guardarMovimientos builds it through the
 * package-private constructor.
 */
package myclass;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Movimientos {
    public Inventory inv;
    public int pos;
    public Player player;
    public String name;
    public String tipo;
    public int cont;
    
    Movimientos(Inventory inventario, int posicion, Player jugador, String nombre,String tipo,int cont){
        inv=inventario;
        pos = posicion;
        player=jugador;
        name=nombre;
        this.cont=cont;
        this.tipo=tipo;
    }
    
}
