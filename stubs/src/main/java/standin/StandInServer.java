// Stand-in for a Bukkit server: not a Minecraft server. It loads the plug-ins on its classpath, keeps
// players, one world and the plug-ins' commands, and reads console lines. What it does is printed.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    private final File folder;
    private final PrintStream out;
    private final boolean papi;
    private final Logger logger = Logger.getAnonymousLogger();
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Set<String>> permissions = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            println(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };
    private final PluginManager pluginManager = new PluginManager() {
        @Override
        public void registerEvents(Listener listener, org.bukkit.plugin.Plugin plugin) {
            // Only public methods, inherited ones included, are picked up here, and the parameter
            // type is not checked; Bukkit also registers handlers the listener class declares
            // privately and rejects a parameter that is not an Event.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                    handlers.add(new Object[] {listener, method});
                }
            }
        }

        @Override
        public void callEvent(Event event) {
            // Handlers get each event in the order they were registered, ignoring EventPriority
            // and ignoreCancelled; Bukkit sorts handlers by priority and can skip events that are
            // already cancelled.
            for (Object[] handler : handlers) {
                Method method = (Method) handler[1];
                if (method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(handler[0], event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        logger.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + handler[0].getClass().getName(),
                                e instanceof InvocationTargetException ? e.getCause() : e);
                    }
                }
            }
        }

        @Override
        public boolean isPluginEnabled(String name) {
            // A plug-in counts as enabled only after its onEnable returns (see enable), so during
            // its own onEnable this is false; Bukkit sets the enabled flag before it calls
            // onEnable.
            return plugins.stream().anyMatch(plugin -> plugin.getName().equals(name));
        }
    };

    /** Runs in folder (plug-in data under plugins/NAME/), printing to out; papi loads the PlaceholderAPI stand-in first. */
    public StandInServer(File folder, PrintStream out, boolean papi) {
        this.folder = folder;
        this.out = out;
        this.papi = papi;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                println("[" + record.getLevel() + "] " + record.getMessage() + (record.getThrown() != null ? ": " + record.getThrown() : ""));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    /** Start: the stand-in server in this folder, console lines from standard input until 'stop' or its end. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File("."), System.out, Arrays.asList(args).contains("--papi"));
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            server.run(line);
        }
        server.stop();
    }

    private void println(String line) {
        out.println(line);
        out.flush();
    }

    /** Loads and enables each plug-in whose plugin.yml is on the classpath. */
    public void start() throws IOException {
        Bukkit.setServer(this);
        if (papi) {
            enable(new JavaPlugin() {
            }, "PlaceholderAPI", "(stand-in)");
        }
        // Plug-ins load in the class loader's order of plugin.yml resources, and depend,
        // softdepend and loadbefore are not read, unlike Bukkit.
        for (URL url : Collections.list(getClass().getClassLoader().getResources("plugin.yml"))) {
            Map<String, Object> description;
            try (InputStream in = url.openStream()) {
                description = new Yaml().load(in);
            }
            String name = String.valueOf(description.get("name"));
            JavaPlugin plugin;
            try {
                plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                logger.log(Level.SEVERE, "Could not load plugin " + name, e);
                continue;
            }
            Object pluginCommands = description.get("commands");
            if (pluginCommands instanceof Map) {
                for (Object command : ((Map<?, ?>) pluginCommands).keySet()) {
                    // Only the command keys are registered, in lower case; plugin.yml aliases are
                    // ignored, so an alias is an unknown command here, unlike Bukkit.
                    commands.put(String.valueOf(command).toLowerCase(), new PluginCommand());
                }
            }
            enable(plugin, name, "v" + description.get("version"));
        }
    }

    private void enable(JavaPlugin plugin, String name, String version) {
        plugin.init(name, new File(new File(folder, "plugins"), name));
        logger.info("[" + name + "] Enabling " + name + " " + version);
        plugin.onEnable();
        plugins.add(plugin);
    }

    /** Disables the plug-ins in reverse order. */
    public void stop() {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            JavaPlugin plugin = plugins.get(i);
            logger.info("[" + plugin.getName() + "] Disabling " + plugin.getName());
            plugin.onDisable();
            plugins.remove(i);
        }
        // Tasks queued during onDisable still run after every plug-in is disabled, whereas Bukkit
        // cancels a plug-in's tasks when it disables that plug-in.
        runTasks();
    }

    /** Runs one console line, then the tasks it scheduled. */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "":
                    break;
                case "join":
                    Location spawn = new Location(world, 0, 64, 0);
                    UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8));
                    players.put(words[1].toLowerCase(), new Player(words[1], id, spawn, permissions.computeIfAbsent(words[1].toLowerCase(), k -> new HashSet<>())));
                    logger.info(words[1] + " joined the game");
                    break;
                case "perm":
                    permissions.computeIfAbsent(words[1].toLowerCase(), k -> new HashSet<>()).add(words[2]);
                    break;
                case "level":
                    player(words[1]).setLevel(Integer.parseInt(words[2]));
                    break;
                case "as":
                    dispatchCommand(player(words[1]), line.trim().split(" +", 3)[2]);
                    break;
                case "click":
                    InventoryClickEvent click = new InventoryClickEvent(player(words[1]).getOpenInventory(), Integer.parseInt(words[2]));
                    pluginManager.callEvent(click);
                    println("click " + (click.isCancelled() ? "cancelled" : "not cancelled"));
                    break;
                case "drag":
                    InventoryDragEvent drag = new InventoryDragEvent(player(words[1]).getOpenInventory());
                    pluginManager.callEvent(drag);
                    println("drag " + (drag.isCancelled() ? "cancelled" : "not cancelled"));
                    break;
                case "close":
                    player(words[1]).closeInventory();
                    break;
                case "show":
                    show(player(words[1]));
                    break;
                case "tab":
                    String[] parts = line.replaceFirst("^\\s*tab\\s+", "").split(" ", -1);
                    PluginCommand command = getPluginCommand(parts[0]);
                    println("completions: " + (command == null ? List.of() : command.tabComplete(console, parts[0], Arrays.copyOfRange(parts, 1, parts.length))));
                    break;
                default:
                    dispatchCommand(console, line.trim());
            }
        } catch (RuntimeException e) {
            println("Error in '" + line + "': " + e);
        }
        runTasks();
    }

    private Player player(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return player;
    }

    private void show(Player player) {
        InventoryView view = player.getOpenInventory();
        println(player.getName() + " views '" + view.getTitle() + "'");
        printItems(view.getTopInventory());
        println(player.getName() + "'s inventory:");
        printItems(player.getInventory());
        println(player.getName() + " is at " + player.getLocation());
    }

    private void printItems(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                println("  " + slot + ": " + inventory.getItem(slot));
            }
        }
    }

    private void runTasks() {
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(owner, size, title);
    }

    @Override
    public Player getPlayer(String name) {
        // Matches the exact name, ignoring case; Bukkit's getPlayer(String) also falls back to the
        // online player whose name starts with the given text.
        return players.get(name.toLowerCase());
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    /** Runs a command line without '/'; an unknown command tells its sender so. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        PluginCommand command = getPluginCommand(parts[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public BukkitScheduler getScheduler() {
        // Tasks are only queued here and run when run or stop drains the queue after a console
        // line, not on the next server tick as in Bukkit.
        return (plugin, task) -> {
            tasks.add(task);
            return new BukkitTask() {
            };
        };
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public PlayerProfile createPlayerProfile(UUID uniqueId) {
        return new PlayerProfile(uniqueId);
    }
}
