// Stand-in Minecraft server (stubs/, not shipped): loads the jars in plugins/, turns typed lines into the events,
// commands and ticks that a real server would give OneShot, and prints all that reaches a player.
package org.bukkit.craftbukkit.v1_11_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server, PluginManager, ServicesManager, Messenger, BukkitScheduler, ScoreboardManager, ConsoleCommandSender {
	private final PrintStream out;
	private final Map<String, CraftWorld> worlds = new HashMap<String, CraftWorld>();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Set<String> permissionsForAll = new HashSet<String>();
	private final List<Handler> handlers = new ArrayList<Handler>();
	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private final Scoreboard mainScoreboard = new CraftScoreboard();
	private final Map<String, Double> balances = new HashMap<String, Double>();
	private int lastTaskId;
	private long currentTick;
	private boolean stopped;

	/** The Vault plug-in that the stand-in offers; its economy keeps balances in memory. */
	private final Plugin vault = new Plugin() {
		public String getName() {
			return "Vault";
		}

		public boolean isEnabled() {
			return true;
		}
	};

	private final Economy economy = new Economy() {
		public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
			Double balance = balances.get(player.getName());
			balance = (balance == null ? 0 : balance) + amount;
			balances.put(player.getName(), balance);
			print("[Vault] deposited " + amount + " to " + player.getName() + ", balance " + balance);
			return new EconomyResponse(amount, balance);
		}
	};

	public CraftServer(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	/** Reads typed lines until stop or the end of input; run it in the server folder. */
	public static void main(String[] args) throws IOException {
		CraftServer server = new CraftServer(System.out);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; !server.stopped && (line = in.readLine()) != null;) {
			server.line(line);
		}
		server.stop();
	}

	void print(String text) {
		out.println(ChatColor.stripColor(text));
	}

	// ---------------------------------------------------------------- plug-ins

	/** Loads the given plug-in jars or class folders, else every jar in plugins/, then enables them. */
	public void start(File... pluginFiles) {
		loadSigns();
		if (pluginFiles.length == 0) {
			File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
			pluginFiles = jars == null ? new File[0] : jars;
			// Plug-ins load and enable in file-name order, while Bukkit orders them by the depend,
			// softdepend and loadbefore lists in plugin.yml.
			Arrays.sort(pluginFiles);
		}
		for (File file : pluginFiles) {
			try {
				load(file);
			} catch (Exception e) {
				print("Could not load " + file + ": " + e);
			}
		}
		for (JavaPlugin plugin : plugins) {
			print("[" + plugin.getName() + "] Enabling " + plugin.getName());
			plugin.setEnabled(true);
		}
		print("Done; type lines (see host.md)");
	}

	@SuppressWarnings("unchecked")
	private void load(File file) throws Exception {
		ClassLoader loader = new PluginClassLoader(file.toURI().toURL());
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		Map<String, PluginCommand> own = new HashMap<String, PluginCommand>();
		Map<String, Map<String, Object>> commandList = (Map<String, Map<String, Object>>) description.get("commands");
		if (commandList != null) {
			for (Map.Entry<String, Map<String, Object>> entry : commandList.entrySet()) {
				PluginCommand command = new PluginCommand(entry.getKey(), plugin);
				own.put(entry.getKey().toLowerCase(), command);
				commands.put(entry.getKey().toLowerCase(), command);
				if (entry.getValue() != null && entry.getValue().get("aliases") instanceof List) {
					for (Object alias : (List<Object>) entry.getValue().get("aliases")) {
						commands.put(String.valueOf(alias).toLowerCase(), command);
					}
				}
			}
		}
		Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.get("permissions");
		if (permissions != null) {
			for (Map.Entry<String, Map<String, Object>> entry : permissions.entrySet()) {
				// Only a default of true gives a permission to players who are not op. A default
				// of "not op" gives nothing, and ops get every permission, even one whose default
				// is false, unlike Bukkit.
				if (entry.getValue() != null && Boolean.TRUE.equals(entry.getValue().get("default"))) {
					permissionsForAll.add(entry.getKey().toLowerCase());
				}
			}
		}
		plugin.init(this, name, own);
		plugins.add(plugin);
	}

	/** Looks in the plug-in's own jar first, so each start gets fresh plug-in classes. */
	private static class PluginClassLoader extends URLClassLoader {
		PluginClassLoader(URL url) {
			super(new URL[] { url }, CraftServer.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null) {
					try {
						loaded = findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
				return loaded;
			}
		}

		@Override
		public URL getResource(String name) {
			URL own = findResource(name);
			return own != null ? own : super.getResource(name);
		}
	}

	boolean hasPermissionByDefault(String permission) {
		return permissionsForAll.contains(permission.toLowerCase());
	}

	public Plugin getPlugin(String name) {
		// Vault is always found here, whether or not its jar is in plugins/, while Bukkit gives
		// null for a plug-in that is not loaded.
		if (name.equals("Vault")) {
			return vault;
		}
		for (JavaPlugin plugin : plugins) {
			if (plugin.getName().equals(name)) {
				return plugin;
			}
		}
		return null;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterTypes().length == 1) {
				method.setAccessible(true);
				// The annotation's ignoreCancelled is not kept, so call passes cancelled events to
				// every handler, while Bukkit skips such handlers. Public methods inherited from a
				// superclass are not registered here, unlike Bukkit.
				handlers.add(new Handler(plugin, listener, method, annotation.priority()));
			}
		}
	}

	public void disablePlugin(Plugin plugin) {
		if (plugin instanceof JavaPlugin && plugin.isEnabled()) {
			print("[" + plugin.getName() + "] Disabling " + plugin.getName());
			((JavaPlugin) plugin).setEnabled(false);
			handlers.removeIf(handler -> handler.plugin == plugin);
			tasks.values().removeIf(task -> task.plugin == plugin);
		}
	}

	public void stop() {
		if (!stopped) {
			stopped = true;
			for (JavaPlugin plugin : plugins) {
				disablePlugin(plugin);
			}
			saveSigns();
			print("Server stopped");
		}
	}

	private static class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;
		final EventPriority priority;

		Handler(Plugin plugin, Listener listener, Method method, EventPriority priority) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.priority = priority;
		}
	}

	/** Calls every handler whose parameter takes the event, by priority. */
	<T extends Event> T call(T event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Handler handler : new ArrayList<Handler>(handlers)) {
				if (handler.priority == priority && handler.method.getParameterTypes()[0].isInstance(event)) {
					try {
						handler.method.invoke(handler.listener, event);
					} catch (InvocationTargetException e) {
						print("Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin.getName());
						e.getCause().printStackTrace(out);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return event;
	}

	// ---------------------------------------------------------------- commands

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		if (sender == this) {
			print("[console command] " + commandLine);
		}
		String[] words = commandLine.split(" ");
		if (words[0].equalsIgnoreCase("give") && words.length > 2 && getPlayer(words[1]) != null) {
			// Item names are matched only against Material constant names, so "diamond" becomes
			// DIAMOND. This give runs ahead of any plug-in command named give.
			return give((CraftPlayer) getPlayer(words[1]), words[2], words.length > 3 ? Integer.parseInt(words[3]) : 1, sender);
		}
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null || !command.getPlugin().isEnabled()) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			// The executor runs without testing the command's permission, and a false result sends
			// no usage message, unlike Bukkit's PluginCommand.
			return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace(out);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			return false;
		}
	}

	/** The server's own give command, which OneShot's reward commands use. */
	private boolean give(CraftPlayer player, String item, int amount, CommandSender sender) {
		try {
			player.inventory.addItem(new ItemStack(Material.valueOf(item.toUpperCase()), amount));
		} catch (IllegalArgumentException e) {
			sender.sendMessage("There is no such item: " + item);
			return false;
		}
		print("Gave " + amount + " " + item + " to " + player.getName());
		return true;
	}

	// ---------------------------------------------------------------- the console

	public void sendMessage(String message) {
		print(message);
	}

	public boolean hasPermission(String name) {
		return true;
	}

	public String getName() {
		return "CONSOLE";
	}

	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	// ---------------------------------------------------------------- services

	public PluginManager getPluginManager() {
		return this;
	}

	public ServicesManager getServicesManager() {
		return this;
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		// Only Economy ever has a provider here, backed by the in-memory balances above, and every
		// other service gives null.
		return service == Economy.class ? new RegisteredServiceProvider<T>(service.cast(economy)) : null;
	}

	public Messenger getMessenger() {
		return this;
	}

	/**
	 * Channels are not recorded, so a plug-in message goes out on any channel, while Bukkit throws
	 * for a channel that was not registered as outgoing.
	 */
	public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
	}

	public ScoreboardManager getScoreboardManager() {
		return this;
	}

	public Scoreboard getMainScoreboard() {
		return mainScoreboard;
	}

	public Scoreboard getNewScoreboard() {
		return new CraftScoreboard();
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// Any size is accepted and the holder is ignored, while CraftBukkit rejects a size that is
		// not a multiple of 9.
		return new CraftInventory(size, title);
	}

	/** Worlds exist once named. */
	public World getWorld(String name) {
		if (name == null) {
			return null;
		}
		// Bukkit gives null for a world that is not loaded, while here any name creates a world
		// that lasts for the rest of the run.
		CraftWorld world = worlds.get(name);
		if (world == null) {
			world = new CraftWorld(this, name);
			worlds.put(name, world);
		}
		return world;
	}

	public Player getPlayer(String name) {
		// Only an exact, case-insensitive name matches, while Bukkit's getPlayer(String) also
		// takes the closest name that starts with the given text.
		return players.get(name.toLowerCase());
	}

	// ---------------------------------------------------------------- the scheduler: tasks run only when ticks pass

	public BukkitScheduler getScheduler() {
		return this;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		// The period of -1 makes a task that runs once.
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// Time moves only through runTicks, and never on its own. A period of 0 also gives a task
		// that runs once, while Bukkit repeats such a task every tick.
		tasks.put(++lastTaskId, new Task(plugin, task, currentTick + Math.max(delay, 1), period));
		return lastTaskId;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	private static class Task {
		final Plugin plugin;
		final Runnable runnable;
		long nextTick;
		final long period;

		Task(Plugin plugin, Runnable runnable, long nextTick, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.nextTick = nextTick;
			this.period = period;
		}
	}

	public void runTicks(long ticks) {
		for (long i = 0; i < ticks; i++) {
			currentTick++;
			for (Map.Entry<Integer, Task> entry : new ArrayList<Map.Entry<Integer, Task>>(tasks.entrySet())) {
				Task task = entry.getValue();
				if (task.nextTick <= currentTick && tasks.get(entry.getKey()) == task) {
					if (task.period > 0) {
						task.nextTick += task.period;
					} else {
						tasks.remove(entry.getKey());
					}
					try {
						task.runnable.run();
					} catch (RuntimeException e) {
						print("Task of " + task.plugin.getName() + " threw an exception");
						e.printStackTrace(out);
					}
				}
			}
		}
	}

	// ---------------------------------------------------------------- typed lines

	/** One typed line: see host.md. */
	public void line(String line) {
		String[] w = line.trim().split(" +");
		if (w[0].isEmpty()) {
			return;
		}
		try {
			switch (w[0]) {
			case "login":
				login(w[1], w.length > 2 && w[2].equals("op"));
				return;
			case "look":
				CraftWorld.CraftBlock block = ((CraftWorld) getWorld(w[1])).getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
				print(block.lines == null ? "no sign at " + block.getLocation() : "sign at " + block.getLocation() + ": " + String.join(" | ", block.lines));
				return;
			case "wait":
				runTicks(Long.parseLong(w[1]));
				return;
			case "ping":
				print("motd: " + call(new ServerListPingEvent("A Minecraft Server")).getMotd());
				return;
			case "stop":
				stop();
				return;
			default:
			}
			CraftPlayer player = players.get(w[0].toLowerCase());
			if (player != null && w.length > 1) {
				playerLine(player, w, line.trim().substring(w[0].length()).trim());
			} else {
				dispatchCommand(this, line.trim());
			}
		} catch (RuntimeException e) {
			print("Could not read the line '" + line + "': " + e);
		}
	}

	private void login(String name, boolean op) {
		if (players.containsKey(name.toLowerCase())) {
			return;
		}
		CraftPlayer player = new CraftPlayer(this, name, op, new Location(getWorld("world"), 0.5, 64, 0.5));
		PlayerLoginEvent login = call(new PlayerLoginEvent(player));
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			print("[" + name + "] login refused: " + login.getKickMessage());
			return;
		}
		players.put(name.toLowerCase(), player);
		// The join line is printed before PlayerJoinEvent, and the event's join message is never
		// used. Likewise, quit ignores the quit message of PlayerQuitEvent.
		print("[" + name + "] joined the server");
		call(new PlayerJoinEvent(player));
	}

	void quit(CraftPlayer player) {
		if (players.remove(player.getName().toLowerCase()) != null) {
			call(new PlayerQuitEvent(player));
			print("[" + player.getName() + "] left the server");
		}
	}

	private void playerLine(CraftPlayer player, String[] w, String rest) {
		if (rest.startsWith("/")) {
			if (!call(new PlayerCommandPreprocessEvent(player, rest)).isCancelled()) {
				dispatchCommand(player, rest.substring(1));
			}
			return;
		}
		CraftWorld world = (CraftWorld) player.getWorld();
		switch (w[1]) {
		case "chat":
			String text = rest.substring(4).trim();
			// The typed text never reaches the event, so a plug-in that changes the message or the
			// format has no effect on what recipients see. The event also runs on the reading
			// thread rather than asynchronously, as it would in Bukkit.
			AsyncPlayerChatEvent chat = call(new AsyncPlayerChatEvent(player, new LinkedHashSet<Player>(players.values())));
			if (!chat.isCancelled()) {
				for (Player recipient : chat.getRecipients()) {
					recipient.sendMessage("<" + player.getName() + "> " + text);
				}
			}
			return;
		case "tp":
			player.moveTo(new Location(getWorld(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5])));
			return;
		case "sign":
			CraftWorld.CraftBlock sign = block(world, w);
			String[] lines = Arrays.copyOf(rest.split(" ", 5).length > 4 ? rest.split(" ", 5)[4].split("\\|", -1) : new String[0], 4);
			for (int i = 0; i < 4; i++) {
				lines[i] = lines[i] == null ? "" : lines[i];
			}
			SignChangeEvent change = call(new SignChangeEvent(sign, player, lines));
			sign.lines = change.isCancelled() ? new String[] { "", "", "", "" } : change.getLines().clone();
			return;
		case "click":
			call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(world, w)));
			return;
		case "hold":
			player.inventory.held = Integer.parseInt(w[2]);
			return;
		case "use":
			call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null));
			return;
		case "invclick":
			Inventory open = player.openInventory == null ? player.inventory : player.openInventory;
			report(player, "click", call(new InventoryClickEvent(player, open.getItem(Integer.parseInt(w[2])))));
			return;
		case "break":
			CraftWorld.CraftBlock broken = block(world, w);
			if (!report(player, "break", call(new BlockBreakEvent(broken, player))).isCancelled()) {
				broken.lines = null;
			}
			return;
		case "place":
			report(player, "place", call(new BlockPlaceEvent(player)));
			return;
		case "drop":
			if (!report(player, "drop", call(new PlayerDropItemEvent(player))).isCancelled()) {
				player.inventory.setItem(player.inventory.held, null);
			}
			return;
		case "hunger":
			FoodLevelChangeEvent hunger = report(player, "hunger", call(new FoodLevelChangeEvent(player, player.food - 1)));
			if (!hunger.isCancelled()) {
				player.setFoodLevel(hunger.getFoodLevel());
			}
			return;
		case "quit":
			quit(player);
			return;
		case "shoot":
			CraftPlayer target = players.get(w[2].toLowerCase());
			if (!player.inventory.takeOne(Material.ARROW)) {
				player.sendMessage("(no arrow to shoot)");
				return;
			}
			ShotArrow arrow = new ShotArrow(player, target.getLocation());
			damage(target, call(new EntityDamageByEntityEvent(arrow, target, DamageCause.PROJECTILE, 9)));
			call(new ProjectileHitEvent(arrow));
			print("arrow of " + player.getName() + (arrow.removed ? " removed" : " stays at " + arrow.location));
			return;
		case "hit":
			CraftPlayer victim = players.get(w[2].toLowerCase());
			damage(victim, call(new EntityDamageByEntityEvent(player, victim, DamageCause.ENTITY_ATTACK, Double.parseDouble(w[3]))));
			return;
		case "hurt":
			damage(player, call(new EntityDamageEvent(player, DamageCause.valueOf(w[2]), Double.parseDouble(w[3]))));
			return;
		case "show":
			player.show();
			return;
		default:
			print("Unknown line: " + rest);
		}
	}

	private static CraftWorld.CraftBlock block(CraftWorld world, String[] w) {
		return world.getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
	}

	private <T extends Event> T report(CraftPlayer player, String what, T event) {
		print("[" + player.getName() + "] " + what + (event.isCancelled() ? ": cancelled" : ": done"));
		return event;
	}

	private void damage(CraftPlayer victim, EntityDamageEvent event) {
		if (event.isCancelled()) {
			print("[" + victim.getName() + "] damage cancelled (" + event.getCause() + ")");
			return;
		}
		// getDamage is taken whole, without the armour and other modifiers that Bukkit counts in
		// getFinalDamage. Death fires no PlayerDeathEvent or PlayerRespawnEvent, and the player
		// keeps his inventory.
		victim.setHealth(Math.max(0, victim.getHealth() - event.getDamage()));
		print("[" + victim.getName() + "] takes " + event.getDamage() + " damage (" + event.getCause() + "), health " + victim.getHealth());
		if (victim.getHealth() == 0) {
			print("[" + victim.getName() + "] died and respawns");
			victim.setHealth(20);
			victim.moveTo(new Location(getWorld("world"), 0.5, 64, 0.5));
		}
	}

	/** An arrow in flight; it stays where it lands unless removed. */
	private static class ShotArrow implements Arrow {
		final Player shooter;
		final Location location;
		boolean removed;

		ShotArrow(Player shooter, Location location) {
			this.shooter = shooter;
			this.location = location;
		}

		public ProjectileSource getShooter() {
			return shooter;
		}

		public Location getLocation() {
			return location;
		}

		public World getWorld() {
			return location.getWorld();
		}

		public void remove() {
			removed = true;
		}
	}

	// ---------------------------------------------------------------- signs last from one start to the next, as blocks of a world do

	@SuppressWarnings("unchecked")
	private void loadSigns() {
		File file = new File("signs.yml");
		if (!file.exists()) {
			return;
		}
		try (InputStream in = new java.io.FileInputStream(file)) {
			Map<String, Map<String, List<String>>> saved = new Yaml().load(in);
			if (saved != null) {
				for (Map.Entry<String, Map<String, List<String>>> world : saved.entrySet()) {
					for (Map.Entry<String, List<String>> sign : world.getValue().entrySet()) {
						String[] xyz = sign.getKey().split(" ");
						((CraftWorld) getWorld(world.getKey())).getBlockAt(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2])).lines = sign.getValue().toArray(new String[4]);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace(out);
		}
	}

	private void saveSigns() {
		Map<String, Map<String, List<String>>> saved = new LinkedHashMap<String, Map<String, List<String>>>();
		for (CraftWorld world : worlds.values()) {
			Map<String, List<String>> signs = world.signs();
			if (!signs.isEmpty()) {
				saved.put(world.getName(), signs);
			}
		}
		try {
			java.nio.file.Files.write(new File("signs.yml").toPath(), new Yaml().dump(saved).getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace(out);
		}
	}
}
