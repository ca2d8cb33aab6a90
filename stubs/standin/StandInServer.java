// Stand-in for the Minecraft server: not a rebuilt Minecraft, only a console that loads the plug-in named by
// plugin.yml and lets a user join players, type commands, click, drag, close, tick and show a player's view.
// Lines (see README.md): join NAME [op] | NAME /LABEL ARGS | /LABEL ARGS | NAME click RAW [right|shift]
// | NAME drag [single] RAW... | NAME close | tick [N] | show NAME | stop
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.DragType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Serves as server, plugin manager and scheduler in one object; unlike the real server, nothing
 * runs on its own: time, events and commands move only when a console line asks.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler {
    private final PrintStream out;
    private final File workFolder;
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final Map<Integer, long[]> taskTimes = new LinkedHashMap<>();
    private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
    private int nextTaskId = 1;
    private long currentTick;
    private JavaPlugin plugin;
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print(ChatColor.stripColor(message));
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    public StandInServer(File workFolder, PrintStream out) {
        this.workFolder = workFolder;
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            try {
                if (!server.run(line)) {
                    break;
                }
            } catch (RuntimeException e) {
                server.print("Unknown line: " + line);
            }
        }
        server.stop();
    }

    /** Loads the plug-in whose plugin.yml is on the class path: constructs its main class, then onEnable. */
    public JavaPlugin start() throws Exception {
        plugin = JavaPluginLoader.load(getClass().getClassLoader(), new File(workFolder, "plugins"));
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        plugin.onDisable();
        out.flush();
    }

    void print(String line) {
        out.println(line);
    }

    /** Carries out one console line; false on stop. */
    public boolean run(String line) throws InterruptedException {
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty()) {
            return true;
        }
        if (w[0].equals("stop")) {
            return false;
        } else if (w[0].equals("join") && w.length > 1) {
            StandInPlayer player = new StandInPlayer(w[1], w.length > 2 && w[2].equals("op"), this);
            players.put(w[1], player);
            callEvent(new PlayerJoinEvent(player));
        } else if (w[0].equals("tick")) {
            int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
            for (int i = 0; i < n; i++) {
                tick();
                Thread.sleep(50);
            }
        } else if (w[0].equals("show") && w.length > 1 && players.containsKey(w[1])) {
            show(players.get(w[1]));
        } else if (w[0].startsWith("/")) {
            dispatch(console, w);
        } else if (!players.containsKey(w[0]) || w.length < 2) {
            print("Unknown line: " + line);
        } else if (w[1].startsWith("/")) {
            dispatch(players.get(w[0]), Arrays.copyOfRange(w, 1, w.length));
        } else if (w[1].equals("click") && w.length > 2) {
            click(players.get(w[0]), Integer.parseInt(w[2]), w.length > 3 ? w[3] : "");
        } else if (w[1].equals("drag") && w.length > 2) {
            boolean single = w[2].equals("single");
            TreeSet<Integer> raws = new TreeSet<>();
            for (int i = single ? 3 : 2; i < w.length; i++) {
                raws.add(Integer.parseInt(w[i]));
            }
            drag(players.get(w[0]), single ? DragType.SINGLE : DragType.EVEN, raws);
        } else if (w[1].equals("close")) {
            players.get(w[0]).closeInventory();
        } else {
            print("Unknown line: " + line);
        }
        return true;
    }

    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].substring(1);
        PluginCommand command = plugin.getCommand(label);
        // A command whose executor was never set is reported as unknown here, whereas Bukkit's
        // PluginCommand starts with its owning plug-in as executor and calls that plug-in's
        // onCommand; no permission check is made either.
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            if (!command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage(command.getUsage().replace("<command>", label));
            }
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            report(e);
        }
    }

    /** The click event, then, unless cancelled, what the game does: pick up, put down or swap with the cursor. */
    private void click(StandInPlayer player, int raw, String how) {
        InventoryView view = player.getOpenInventory();
        // Shift clicks get no special handling below: they pick up, put down or swap like a left
        // click instead of moving the stack to the other inventory as in the game.
        ClickType type = how.equals("right") ? ClickType.RIGHT : how.equals("shift") ? ClickType.SHIFT_LEFT : ClickType.LEFT;
        InventoryClickEvent event = new InventoryClickEvent(player, view, raw, type);
        callEvent(event);
        Inventory inv = event.getClickedInventory();
        if (event.isCancelled() || inv == null) {
            return;
        }
        int slot = event.getSlot();
        ItemStack current = inv.getItem(slot);
        ItemStack cursor = player.getItemOnCursor();
        boolean holding = cursor.getAmount() > 0;
        // Merging ignores the item's maximum stack size, so a stack can grow past it here, which
        // the game never allows.
        if (holding && current != null && cursor.isSimilar(current)) {
            int moved = type.isRightClick() ? 1 : cursor.getAmount();
            current.setAmount(current.getAmount() + moved);
            cursor.setAmount(cursor.getAmount() - moved);
            inv.setItem(slot, current);
            player.setItemOnCursor(cursor.getAmount() > 0 ? cursor : null);
        } else if (holding && current == null && type.isRightClick()) {
            ItemStack one = cursor.clone();
            one.setAmount(1);
            inv.setItem(slot, one);
            cursor.setAmount(cursor.getAmount() - 1);
            player.setItemOnCursor(cursor.getAmount() > 0 ? cursor : null);
        } else if (!holding && current != null && type.isRightClick()) {
            ItemStack half = current.clone();
            half.setAmount((current.getAmount() + 1) / 2);
            current.setAmount(current.getAmount() - half.getAmount());
            inv.setItem(slot, current.getAmount() > 0 ? current : null);
            player.setItemOnCursor(half);
        } else {
            inv.setItem(slot, holding ? cursor : null);
            player.setItemOnCursor(current);
        }
    }

    /** The drag event, then, unless cancelled, the cursor's items spread over the slots; a cancelled drag gives the cursor back. */
    private void drag(StandInPlayer player, DragType type, TreeSet<Integer> raws) {
        InventoryView view = player.getOpenInventory();
        ItemStack cursor = player.getItemOnCursor();
        if (cursor.getAmount() == 0) {
            return;
        }
        InventoryDragEvent event = new InventoryDragEvent(player, view, cursor, type, raws);
        callEvent(event);
        if (event.isCancelled()) {
            player.setItemOnCursor(cursor);
            return;
        }
        int each = type == DragType.SINGLE ? 1 : Math.max(1, cursor.getAmount() / raws.size());
        int left = cursor.getAmount();
        for (int raw : raws) {
            Inventory inv = view.getInventory(raw);
            // Only empty slots take items and each gets the same count, where the game also tops
            // up similar stacks and keeps within the maximum stack size.
            if (inv != null && left >= each && inv.getItem(view.convertSlot(raw)) == null) {
                ItemStack put = cursor.clone();
                put.setAmount(each);
                inv.setItem(view.convertSlot(raw), put);
                left -= each;
            }
        }
        cursor.setAmount(left);
        player.setItemOnCursor(left > 0 ? cursor : null);
    }

    /** One server tick: runs the tasks that are due. */
    public void tick() {
        currentTick++;
        for (Integer id : new ArrayList<>(tasks.keySet())) {
            long[] times = taskTimes.get(id);
            if (times != null && times[0] <= currentTick) {
                times[0] += times[1];
                try {
                    tasks.get(id).run();
                } catch (RuntimeException e) {
                    report(e);
                }
            }
        }
    }

    private void report(Throwable e) {
        print("ERROR " + e);
        for (StackTraceElement el : e.getStackTrace()) {
            print("    at " + el);
        }
    }

    /** The player's open view: title, top rows, player rows 9-35, hotbar, cursor. */
    private void show(StandInPlayer player) {
        InventoryView view = player.getOpenInventory();
        print("view of " + player.getName() + ": " + ChatColor.stripColor(view.getTitle()));
        Inventory top = view.getTopInventory();
        for (int r = 0; r * 9 < top.getSize(); r++) {
            row(String.format("top %2d", r * 9), top, r * 9);
        }
        for (int r = 1; r < 4; r++) {
            row(String.format("inv %2d", r * 9), player.getInventory(), r * 9);
        }
        row("hotbar", player.getInventory(), 0);
        print("cursor " + cell(player.getItemOnCursor().getAmount() == 0 ? null : player.getItemOnCursor()));
    }

    private void row(String head, Inventory inv, int first) {
        StringBuilder sb = new StringBuilder(head);
        for (int i = first; i < first + 9 && i < inv.getSize(); i++) {
            sb.append(String.format(" %-10s", cell(inv.getItem(i))));
        }
        print(sb.toString().stripTrailing());
    }

    /** An item by its name without colours, w: for a white (§f) name and g: for a gray (§7) one; a dot when empty. */
    public static String cell(ItemStack item) {
        if (item == null) {
            return ".";
        }
        String name = item.getItemMeta().getDisplayName();
        String shown = ChatColor.stripColor(name).trim();
        if (shown.isEmpty()) {
            shown = name.isEmpty() ? item.getType().name().toLowerCase() : "_";
        }
        shown = shown.length() > 8 ? shown.substring(0, 8) : shown;
        String side = name.startsWith(ChatColor.WHITE.toString()) ? "w:" : name.startsWith(ChatColor.GRAY.toString()) ? "g:" : "";
        return side + shown + (item.getAmount() > 1 ? "x" + item.getAmount() : "");
    }

    /** The listeners registered, each once. */
    public List<Listener> getListeners() {
        List<Listener> listeners = new ArrayList<>();
        handlers.forEach(h -> {
            if (!listeners.contains(h[0])) {
                listeners.add((Listener) h[0]);
            }
        });
        return listeners;
    }

    public StandInPlayer getPlayer(String name) {
        return players.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is not kept and the size is not checked, whereas the server records the holder
        // and refuses a size that is not a multiple of 9.
        return new StandInInventory(size, title);
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        // Only public methods are looked at and EventHandler's priority and ignoreCancelled are
        // not read, so handlers run in registration order and see cancelled events, unlike Bukkit.
        for (Method m : listener.getClass().getMethods()) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
                handlers.add(new Object[] {listener, m});
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        for (Object[] h : handlers) {
            Method m = (Method) h[1];
            if (m.getParameterTypes()[0].isInstance(event)) {
                try {
                    m.invoke(h[0], event);
                } catch (ReflectiveOperationException e) {
                    report(e.getCause() == null ? e : e.getCause());
                }
            }
        }
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin owner, Runnable task, long delay, long period) {
        int id = nextTaskId++;
        tasks.put(id, task);
        taskTimes.put(id, new long[] {currentTick + Math.max(1, delay), Math.max(1, period)});
        return id;
    }

    @Override
    public void cancelTask(int taskId) {
        tasks.remove(taskId);
        taskTimes.remove(taskId);
    }
}
