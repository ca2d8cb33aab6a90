/*
 * Bukkit plugin entry point: on enable it prints a console status line, registers the chess
 * command and three listeners, makes sure config.yml and Data/chess.yml exist, then checks a
 * remote page for a newer version. The public UUID-keyed maps are shared state that the command
 * and listeners reach through the plugin reference passed to their constructors. getchess loads
 * chess.yml lazily and relies on registerchess having set the data directory first, so the call
 * order in onEnable matters.
 */
package okra.chess.main;

import commands.Chess;

import events.join;

import inventories.ChessInventory;
import inventories.InventarioAjedrez;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import myclass.Moves;
import myclass.Piece;
import myclass.Players;
import myclass.Report;
import myclass.Table;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public Map<UUID, List<UUID>> map = new HashMap<UUID, List<UUID>>();
	public Map<UUID, Table> table = new HashMap<UUID, Table>();
	public Map<UUID, List<Moves>> slot = new HashMap<UUID, List<Moves>>();
	public Map<UUID, List<Piece>> pieces = new HashMap<UUID, List<Piece>>();
	public Map<UUID, Players> players = new HashMap<UUID, Players>();
	public Map<UUID, Inventory> the_inventory = new HashMap<UUID, Inventory>();
	public Map<UUID, Integer> tiempo = new HashMap<UUID, Integer>();
	public Map<UUID, Report> reporte = new HashMap<UUID, Report>();
	/**
	 * Field initializers run at construction and read the plugin description, so these banner
	 * strings are fixed once per plugin instance.
	 */
	PluginDescriptionFile pdffile = this.getDescription();
	public String rutaConfig;
	public String version = pdffile.getVersion();
	public String nombre = ChatColor.YELLOW + pdffile.getName() + ChatColor.AQUA;
	public String Plugin = ChatColor.WHITE + "Plugin: " + nombre + ChatColor.AQUA;
	public String Author = ChatColor.WHITE + "Author: " + ChatColor.GOLD + pdffile.getAuthors().get(0) + ChatColor.AQUA;
	public String Version = ChatColor.WHITE + "Version: " + ChatColor.BLUE + version + ChatColor.AQUA;
	public String WorkingON = ChatColor.WHITE + "Working: " + ChatColor.GREEN + "ON" + ChatColor.AQUA;
	public String WorkingOFF = ChatColor.WHITE + "Working: " + ChatColor.RED + "OFF" + ChatColor.AQUA;
	public String latestversion;
	private FileConfiguration chess = null;
	private File directorio;
	private File chessFile = null;
	public String rutaChess;
	
	//mensaje de estado del plugin en la consola
	public void Pintar(Boolean verdad) {
		String Working;
		if(verdad) {
			Working = WorkingON;
		}else {
			Working = WorkingOFF;
		}
			Bukkit.getConsoleSender().sendMessage(" ");
			Bukkit.getConsoleSender().sendMessage(Author + "   " + Version + "   " + Working + "   " + Plugin);
			
	}
	
		//Inicio del plugin
		public void onEnable() {
			// registerchess must run before anything calls getchess, because reloadchess builds
			// the file path from directorio, which registerchess sets.
			Pintar (true);
			registrarcomandos();
			registrareventos();
			registerConfig();
			registerchess();
			checkeoUpdate();
		}
		//Cuando el servidor se apaga o el plugin cierra
		public void onDisable() {
			Pintar(false);
		}
		public void registrarcomandos() {
			getCommand("chess").setExecutor(new Chess(this));
		}
		public void registrareventos() {
			PluginManager pm = getServer().getPluginManager();
			pm.registerEvents(new ChessInventory(this), this);
			pm.registerEvents(new InventarioAjedrez(this), this);
			pm.registerEvents(new join(this), this);
		}
		public void registerConfig() {
			File config = new File(this.getDataFolder(),"config.yml");
			rutaConfig = config.getPath();
	        if (!config.exists()) {
	            // Copies the bundled default values into the in-memory config so saveConfig writes
	            // them out; this only happens when no config.yml exists yet.
	            this.getConfig().options().copyDefaults(true);
	            saveConfig();
	        }
		}
		
		/**
		 * Used by checkeoUpdate one character at a time: a single digit parses, but a lone "."
		 * does not, so the caller tests for the dot separately.
		 */
		public static boolean isNumeric(String str) {
			  try {
			    Double.parseDouble(str);
			  } catch (NumberFormatException nfe){
			    return false;
			  }
			  return true;
			}
		
		public void checkeoUpdate() {
			Scanner sc = null;
			try {
			URL url = new URL("https://versions.example/");
			sc = new Scanner(url.openStream());
			String cadena = "vacio";
			Boolean end = false;
			StringBuffer sb = new StringBuffer();
			// Tokens are concatenated without spaces until the accumulated text contains the
			// marker; if it never appears, cadena keeps its placeholder value.
			while (sc.hasNext() && !end) {
				sb.append(sc.next());
				
				if (sb.toString().contains("ChessPlugin")) {
					cadena = sb.toString();
					end = true;

				}

			}

	
			// Strips markup characters so that the version number sits at the end of the text.
			cadena = cadena.replaceAll(">", "");
			cadena = cadena.replaceAll("<", "");
			cadena = cadena.replaceAll("]", "");
			cadena = cadena.replaceAll("/", "");
			// Keeps the last nine characters, then filters them down to digits and dots. For
			// example, a tail of "ugin1.2.3" yields "1.2.3". If the placeholder (five characters)
			// is still there, substring throws, and the catch reports an error.
			cadena = cadena.substring(cadena.length() - 9, cadena.length());
			String finales_aux = "";
			for(int i = 0;i < cadena.length();i++) {
				String aux = cadena.substring(i, i+1);
				if(isNumeric(aux) || aux.equals(".")) {
					finales_aux += aux;
				}
			}
			latestversion = finales_aux;
			// Codigo de comprobacion
			if(latestversion.length() <= 7) {
				if(!version.equals(latestversion)) {
					avisoUpdate(Bukkit.getConsoleSender());
				}else {
					Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "No need update");
				}
			
				}
			}catch(Exception ex){
				Bukkit.getConsoleSender().sendMessage(nombre + ChatColor.RED + "Error while checking update.");
			}finally {
				if(sc != null) sc.close();
			}
		}
		
		
		// The new version notice, for the console and for operators who join.
		public void avisoUpdate(CommandSender sender) {
			sender.sendMessage(ChatColor.RED + "There is a new version available. " + ChatColor.YELLOW + "(" + ChatColor.GRAY + latestversion + ChatColor.YELLOW + ")");
			sender.sendMessage(ChatColor.RED + "You can download it at: " + ChatColor.WHITE +  "https://www.spigotmc.org/resources/88690/");
		}

		public void reloadchess() {

			// The file is only re-derived on first load; later reloads reuse the existing
			// chessFile.
			if (chess == null) {
				chessFile = new File(directorio, "chess.yml");
			}
			chess = YamlConfiguration.loadConfiguration(chessFile);
			
			Reader defConfigStream;
			try {

				// Bundled defaults come from the plugin jar and back any key missing from the file
				// on disk.
				defConfigStream = new InputStreamReader(this.getResource("chess.yml"), "UTF8");
			
			if (defConfigStream != null) {
				YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
				chess.setDefaults(defConfig);
				defConfigStream.close();
			}

			} 
			catch (IOException e) {
			e.printStackTrace();
			}
		}

		public void savechess() {
			try {
				chess.save(chessFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		public void registerchess() {
			directorio = new File(this.getDataFolder(),"Data");
			// mkdir creates only the last folder, and its result is ignored; an existing folder is
			// fine.
			directorio.mkdir();
			chessFile = new File(directorio,"chess.yml");
			rutaChess = chessFile.getPath();
			if (!chessFile.exists()) {
				// On first run getchess loads an empty file with jar defaults attached;
				// copyDefaults plus savechess then writes those defaults to disk.
				getchess().options().copyDefaults(true);
				savechess();
			}
		}
		/**
		 * Lazily loads on first use, so callers always get a non-null configuration once the
		 * directory is set.
		 */
		public FileConfiguration getchess() {
			if (chess == null) {
				reloadchess();
			}
			return chess;
		}
}
