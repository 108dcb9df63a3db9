// Stand-in for the Bukkit game server (not served here): one world, players and plugins, run from its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final World world = new World("world");
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final Map<String, String> usages = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(ClassLoader loader) throws ReflectiveOperationException {
		// Only main and commands are read here, though Bukkit also requires name and version. A
		// plugin.yml without a commands section throws a NullPointerException here, where Bukkit
		// accepts it.
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
			commands.put(command.getKey(), plugin);
			usages.put(command.getKey(), String.valueOf(command.getValue().get("usage")));
		}
		plugin.setServer(this);
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public boolean dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		JavaPlugin plugin = commands.get(words[0]);
		if (plugin == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return false;
		}
		try {
			if (plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
				return true;
			}
			// The usage is sent verbatim, and as "null" when none is declared. Bukkit replaces
			// <command> with the label and sends nothing for an empty usage.
			sender.sendMessage(usages.get(words[0]));
		} catch (RuntimeException e) {
			sender.sendMessage("An error occurred in /" + words[0] + ": " + e);
		}
		return false;
	}

	private Block block(String[] words, int from) {
		return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]),
				Integer.parseInt(words[from + 2]));
	}

	private void console(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "player":
			Location location = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4]));
			players.put(words[1], new Player(words[1], location));
			break;
		case "block":
			Block block = block(words, 1);
			block.setType(Material.valueOf(words[4]));
			if (words.length > 5) {
				Sign sign = (Sign) block.getState();
				sign.setLine(0, line.trim().split("\\s+", 6)[5]);
				sign.update();
			}
			break;
		case "look":
			BlockState state = block(words, 1).getState();
			System.out.println(block(words, 1).getType() + (state instanceof Sign ? ": " + ((Sign) state).getLine(0) : ""));
			break;
		case "as":
			dispatch(players.get(words[1]), line.trim().split("\\s+", 3)[2]);
			break;
		case "click":
			PlayerInteractEvent event = new PlayerInteractEvent(players.get(words[1]), Action.valueOf(words[2]), block(words, 3));
			pluginManager.callEvent(event);
			System.out.println("cancelled: " + event.isCancelled());
			break;
		default:
			dispatch(new CommandSender("CONSOLE"), line);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.console(line);
		}
		for (JavaPlugin plugin : server.plugins) {
			plugin.onDisable();
		}
	}
}
