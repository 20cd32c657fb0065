// Stand-in for a Minecraft server running Bukkit plug-ins (stubs/): a console host, not a game. It
// makes three worlds, loads the jars in plugins/, and plays players' joins, teleports and deaths from
// lines typed on standard input; any other line is a command run by the console. The names of players
// who have joined are kept in usercache.properties, so that a player who is offline keeps its name.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;

public class Server {

	private final File folder;
	private final File[] sources;
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final List<Player> players = new ArrayList<>();
	private final Properties names = new Properties();
	private final File usercache;
	private final Map<PluginClassLoader, JavaPlugin> plugins = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/** A server in the given folder, whose plug-ins are the given jars or classes folders. */
	public Server(File folder, File... sources) {
		this.folder = folder;
		this.sources = sources;
		for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
			worlds.put(name, new World(name));
		}
		Bukkit.server = this;
		usercache = new File(folder, "usercache.properties");
		try (FileReader in = new FileReader(usercache)) {
			names.load(in);
		} catch (IOException e) {
			// No player has joined yet.
		}
	}

	public static void main(String[] args) throws IOException {
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		Server server = new Server(new File("."), jars == null ? new File[0] : jars);
		server.start();
		print("Ready. Type join, op, as, tp, kill, reload, stop, or a command.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && server.handle(line); line = in.readLine()) {
		}
		server.stop();
	}

	/** Prints a message to the console without its colour codes. */
	public static void print(String message) {
		System.out.println(message.replaceAll("\u00a7.", ""));
	}

	/** Loads and enables each plug-in through a class loader of its own. */
	public void start() {
		for (File source : sources) {
			try {
				PluginClassLoader loader = new PluginClassLoader(source, new File(folder, "plugins"));
				JavaPlugin plugin = (JavaPlugin) loader.loadClass(loader.description.getString("main")).getConstructor().newInstance();
				plugins.put(loader, plugin);
				plugin.onEnable();
				print("Enabled " + loader.description.getString("name") + ".");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Disables the plug-ins; their listeners and commands go with them. */
	public void stop() {
		plugins.forEach((loader, plugin) -> {
			try {
				plugin.onDisable();
				loader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			pluginManager.unregisterEvents(plugin);
		});
		plugins.clear();
	}

	/** Runs one typed line; false once the server stops. */
	public boolean handle(String line) {
		String[] words = line.trim().split("\\s+");
		Player player = words.length > 1 ? getPlayer(words[1]) : null;
		if (player == null && List.of("op", "as", "tp", "kill").contains(words[0])) {
			print("Name a player who is online.");
			return true;
		}
		try {
			switch (words[0]) {
				case "stop" -> {
					stop();
					return false;
				}
				case "reload" -> {
					stop();
					start();
				}
				case "join" -> {
					Player joined = new Player(words[1], spawn(worlds.get("world")));
					players.add(joined);
					names.setProperty(joined.getUniqueId().toString(), joined.getName());
					try (FileWriter out = new FileWriter(usercache)) {
						names.store(out, null);
					}
					print(words[1] + " joined.");
				}
				case "op" -> player.setOp(true);
				case "as" -> dispatch(player, line.trim().split("\\s+", 3)[2]);
				case "tp" -> {
					World world = worlds.get(words[2]);
					if (world == null) {
						throw new IllegalArgumentException("no world " + words[2]);
					}
					Location to = words.length > 5 ? new Location(world, Double.parseDouble(words[3]),
							Double.parseDouble(words[4]), Double.parseDouble(words[5])) : spawn(world);
					PlayerTeleportEvent event = new PlayerTeleportEvent(player, player.getLocation(), to);
					pluginManager.callEvent(event);
					player.teleport(event.getTo());
					print(player.getName() + " is in " + event.getTo() + ".");
				}
				case "kill" -> {
					pluginManager.callEvent(new PlayerDeathEvent(player));
					PlayerRespawnEvent event = new PlayerRespawnEvent(player, spawn(worlds.get("world")));
					pluginManager.callEvent(event);
					player.teleport(event.getRespawnLocation());
					print(player.getName() + " died and respawned in " + event.getRespawnLocation() + ".");
				}
				default -> dispatch(console, line);
			}
		} catch (RuntimeException | IOException e) {
			print("Could not run \"" + line.trim() + "\": " + e);
		}
		return true;
	}

	private static Location spawn(World world) {
		return new Location(world, 0, 64, 0);
	}

	private void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		for (PluginClassLoader loader : plugins.keySet()) {
			PluginCommand command = loader.commands.get(words[0].toLowerCase());
			if (command != null && command.getExecutor() != null) {
				command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command \"" + words[0] + "\".");
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public Player getPlayer(String name) {
		return players.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	public Player getPlayer(UUID uniqueId) {
		return players.stream().filter(p -> p.getUniqueId().equals(uniqueId)).findFirst().orElse(null);
	}

	/** The online player, or else one known by name only (with no name if it never joined). */
	public OfflinePlayer getOfflinePlayer(UUID uniqueId) {
		Player player = getPlayer(uniqueId);
		return player != null ? player : new OfflinePlayer(names.getProperty(uniqueId.toString()), uniqueId);
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		Player player = getPlayer(name);
		return player != null ? player : new OfflinePlayer(name, OfflinePlayer.uniqueIdOf(name));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
