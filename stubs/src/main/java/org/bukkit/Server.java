// Stand-in for the server's API: a console server that loads plugins/*.jar and plays players from console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Console lines: "@NAME join", "@NAME quit", "@NAME /command ...", "@NAME break", "@NAME place",
 * "@NAME punch", "@NAME text" (chat), "gamemode creative|survival NAME", "wait TICKS" (20 ticks a
 * second; time moves only here), "stop", and any other line is a console command.
 */
public class Server {
	private final PrintStream out;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final List<Player> players = new ArrayList<Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			print(message);
		}
	};

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			server.handle(line);
		}
		server.stop();
	}

	/** Loads each plugins/*.jar as its plugin.yml says, registers its commands and enables it. */
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			Map<String, Object> description;
			try (JarFile file = new JarFile(jar); InputStream in = file.getInputStream(file.getEntry("plugin.yml"))) {
				description = new Yaml().load(in);
			}
			ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
			plugin.init(new File("plugins", (String) description.get("name")));
			Map<String, Object> declared = (Map<String, Object>) description.get("commands");
			if (declared != null) {
				for (String name : declared.keySet()) {
					commands.put(name, new Command());
				}
			}
			plugins.add(plugin);
			// Only onEnable is called; Bukkit calls onLoad on each plug-in before enabling it, and
			// also reads each command's aliases, usage and permission from plugin.yml, which are
			// ignored here.
			plugin.onEnable();
		}
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	/** Runs one console line. */
	public void handle(String line) {
		String[] words = line.split(" ");
		if (line.startsWith("@")) {
			String name = words[0].substring(1);
			String action = line.substring(words[0].length()).trim();
			if (action.equals("join")) {
				join(name);
				return;
			}
			Player player = getPlayer(name);
			if (player == null) {
				print(name + " is not online");
			} else if (action.equals("quit")) {
				leave(player);
			} else if (action.startsWith("/")) {
				command(player, action.substring(1));
			} else if (action.equals("break")) {
				act(new BlockBreakEvent(player), "break");
			} else if (action.equals("place")) {
				act(new BlockPlaceEvent(player), "place");
			} else if (action.equals("punch")) {
				act(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR), "punch");
			} else {
				// The chat event runs on the thread that called handle, and the printed line
				// always uses the typed text; Bukkit fires player chat off the main thread and
				// prints the event's formatted message.
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
				pluginManager.callEvent(event);
				if (!event.isCancelled()) {
					print("<" + name + "> " + action);
				}
			}
		} else if (words[0].equals("gamemode") && words.length == 3 && getPlayer(words[2]) != null) {
			getPlayer(words[2]).setGameMode(GameMode.valueOf(words[1].toUpperCase()));
		} else if (words[0].equals("wait") && words.length == 2) {
			scheduler.run(Integer.parseInt(words[1]));
		} else {
			command(console, line);
		}
	}

	private void join(String name) {
		Player player = new Player(name);
		players.add(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
		pluginManager.callEvent(event);
		if (event.getJoinMessage() != null) {
			print(event.getJoinMessage());
		}
	}

	private void leave(Player player) {
		PlayerQuitEvent event = new PlayerQuitEvent(player, player.getName() + " left the game");
		pluginManager.callEvent(event);
		players.remove(player);
		if (event.getQuitMessage() != null) {
			print(event.getQuitMessage());
		}
	}

	/** Disconnects an online player with the reason. */
	public void kick(Player player, String reason) {
		if (players.contains(player)) {
			print(player.getName() + " was kicked: " + reason);
			leave(player);
		}
	}

	private void act(Event event, String what) {
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			print(event.getPlayer().getName() + "'s " + what + " was cancelled");
		}
	}

	private void command(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = commands.get(words[0]);
		if (command == null) {
			print("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		return null;
	}

	/** Prints a line with its § colour codes removed. */
	public void print(String text) {
		out.println(text.replaceAll("§.", ""));
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public List<Player> getOnlinePlayers() {
		// Returns a snapshot copy, so later joins and quits don't show in it; Bukkit returns a
		// live, unmodifiable view.
		return new ArrayList<Player>(players);
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}
}
