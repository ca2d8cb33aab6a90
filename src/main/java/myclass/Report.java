/*
 * Collects one player's moves in lista and keeps the rival from the first call. addAll merges them
 * with another list into listaConjunta, and ordenar sorts that merged list by cont, so call addAll
 * before ordenar, since ordenar sorts listaConjunta alone.
 */
package myclass;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Report {
  
    private List<Movimientos> lista;
    private List<Movimientos> listaConjunta;
    private String Numero_partida=null;
    private Player contrincante =null;
    public Report(){
        lista=new ArrayList<>();
        listaConjunta=new ArrayList<>();
     
    }
    
    public Player getContrincante(){
        return contrincante;
    }
    public void guardarMovimientos(Inventory inventario, int posicion, Player jugador, String nombre,String tipo,Player rival,int cont) {
        Movimientos e = new Movimientos(inventario,posicion,jugador,nombre,tipo,cont);
        // The rival is kept from the first call; later calls cannot replace it.
        if (contrincante==null){
            contrincante=rival;
        }
        lista.add(e);
    }
    public List<Movimientos> getList(){
        return lista;
    }
    public List<Movimientos> getListConjunta(){
        return listaConjunta;
    }
    public String getNumeroPartida(){
        return Numero_partida;
    }
    public void setNumero(String n){
        Numero_partida=n;
    }
    /**
     * Clears lista only; listaConjunta and contrincante keep their contents.
     */
    public void vaciar(){
        lista.clear();
    }

    public void addAll(List<Movimientos> list) {
        // listaConjunta is rebuilt from scratch on each call, own moves first, then the given
        // list.
        listaConjunta.clear();
        listaConjunta.addAll(lista);
        listaConjunta.addAll(list);
        
       
    }
    /**
     * Bubble sort: each pass walks from the end down to izda, swapping neighbours so the smallest
     * remaining cont moves up to izda. Only strictly smaller values swap, so equal cont keep their
     * order. Example: 3,1,2 becomes 1,3,2, then 1,2,3.
     */
    public void ordenar(){
        int izda =0; 
	    int i   =0;
		while (izda < listaConjunta.size())
		{
			i = listaConjunta.size()-1;
			
			while (i>izda)
			{
				if (listaConjunta.get(i).cont<listaConjunta.get(i-1).cont)
				{
                    Movimientos intercambia=listaConjunta.get(i);
                    listaConjunta.set(i,listaConjunta.get(i-1));
                    listaConjunta.set(i-1,intercambia);
				}
				i--;
			}
			izda++;
		}

    }
    
 
}
