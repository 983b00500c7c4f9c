// Host example: a stand-in for a Bukkit server, which is not rebuilt here. It loads one plugin jar
// over the Bukkit API stand-in and turns each line typed into what a server would fire.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.NPC;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerAchievementAwardedEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

public class Host {
	private static final String NUMBER = " -?\\d+(\\.\\d+)?";
	private static final String KIND = " (monster|animal|npc|player)";
	/** Every line it reads; NAME stands first in the lines of a player. */
	private static final String LINES = String.join("|", "(join|quit|op) \\w+", "spawn" + KIND + NUMBER + NUMBER + NUMBER,
			"/\\S.*", "\\w+ /\\S.*", "\\w+ chat .+", "\\w+ (tp|pearl)" + NUMBER + NUMBER + NUMBER,
			"\\w+ (slot|level|hold) \\d+", "\\w+ (click|drop|achievement|die|invisible)",
			"\\w+ mode (?i:survival|creative|adventure|spectator)", "\\w+ (hit|shoot)" + KIND + "( \\d+)?");

	private final File jar;
	private final Server server;
	private final PluginManager events;
	private final World world = new World("world");
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			server.print("console sees: " + message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};
	private URLClassLoader loader;
	private PluginDescriptionFile description;
	private JavaPlugin plugin;

	/** Starts a server that prints to out and enables the plugin in the jar. */
	public Host(File jar, PrintStream out) throws Exception {
		this.jar = jar.getAbsoluteFile();
		server = new Server(new File(this.jar.getParentFile(), "update"), out);
		events = server.getPluginManager();
		Bukkit.setServer(server);
		load();
	}

	/** Installs a waiting update of the jar, then loads and enables the plugin in a class loader of its own. */
	private void load() throws Exception {
		File update = new File(server.getUpdateFolderFile(), jar.getName());
		if (update.exists()) {
			Files.move(update.toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		try (JarFile file = new JarFile(jar)) {
			description = new PluginDescriptionFile(file.getInputStream(file.getEntry("plugin.yml")));
		}
		loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Host.class.getClassLoader()) {
			// The plugin's own classes come from its jar, never from the class path.
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded != null) return loaded;
					try {
						return findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(server, description, jar, new File(jar.getParentFile(), description.getName()));
		events.enablePlugin(plugin);
	}

	/** Fires what a server fires for the line, then runs the tasks queued for the next tick. */
	public void handle(String line) throws Exception {
		line = line.trim();
		String[] words = line.split("\\s+");
		boolean named = words[0].matches("join|quit|op");
		Player player = online(named && words.length > 1 ? words[1] : words[0]);
		boolean known = words[0].equals("join") ? player == null : player != null || words[0].matches("spawn|/.*");
		if (!line.matches(LINES) || !known) {
			server.print("cannot read: " + line);
			return;
		}
		if (words[0].equals("join")) {
			player = new Player(words[1], new Location(world, 0, 64, 0));
			server.getOnlinePlayers().add(player);
			world.getEntities().add(player);
			events.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("quit")) {
			events.callEvent(new PlayerQuitEvent(player));
			server.getOnlinePlayers().remove(player);
			world.getEntities().remove(player);
		} else if (words[0].equals("op")) {
			player.setOp(true);
		} else if (words[0].equals("spawn")) {
			world.getEntities().add(creature(words[1], at(words, 2)));
		} else if (words[0].startsWith("/")) {
			command(console, line.substring(1));
		} else if (words[1].startsWith("/")) {
			events.callEvent(new PlayerCommandPreprocessEvent(player));
			command(player, line.substring(line.indexOf('/') + 1));
		} else {
			act(player, words);
		}
		// Here a tick comes only after a line is handled, so a task queued during this line runs
		// at its end, unlike a Bukkit server, whose ticks run on their own clock at about twenty
		// per second.
		server.getScheduler().tick();
	}

	private void act(Player player, String[] words) {
		switch (words[1]) {
		case "chat":
			// Both chat events run here on the calling thread, one after the other, unlike a
			// Bukkit server, which fires the async chat event for player chat off the main thread.
			events.callEvent(new AsyncPlayerChatEvent(player));
			events.callEvent(new PlayerChatEvent(player));
			break;
		case "tp":
		case "pearl":
			Location to = at(words, 2);
			TeleportCause cause = words[1].equals("tp") ? TeleportCause.COMMAND : TeleportCause.ENDER_PEARL;
			events.callEvent(new PlayerTeleportEvent(player, player.getLocation(), to, cause));
			// The player always moves here, whatever the handlers did, unlike Bukkit, where a
			// cancelled teleport leaves the player in place.
			player.teleport(to);
			break;
		case "slot":
			events.callEvent(new PlayerItemHeldEvent(player));
			break;
		case "click":
			events.callEvent(new InventoryClickEvent(player));
			break;
		case "drop":
			Item item = new Item(player.getLocation());
			world.getEntities().add(item);
			events.callEvent(new PlayerDropItemEvent(player, item));
			break;
		case "mode":
			events.callEvent(new PlayerGameModeChangeEvent(player));
			player.setGameMode(GameMode.valueOf(words[2].toUpperCase()));
			break;
		case "achievement":
			events.callEvent(new PlayerAchievementAwardedEvent(player));
			break;
		case "level":
			events.callEvent(new PlayerLevelChangeEvent(player));
			break;
		case "die":
			events.callEvent(new PlayerDeathEvent(player));
			break;
		case "hold":
			player.setItemInHand(new ItemStack(Integer.parseInt(words[2])));
			break;
		case "invisible":
			player.addPotionEffect(PotionEffectType.INVISIBILITY);
			break;
		default: // hit or shoot: a creature appears one block east and is hit
			LivingEntity victim = creature(words[2], player.getLocation().add(1, 0, 0));
			victim.setNoDamageTicks(words.length > 3 ? Integer.parseInt(words[3]) : 0);
			world.getEntities().add(victim);
			boolean shot = words[1].equals("shoot");
			events.callEvent(new EntityDamageByEntityEvent(shot ? new Arrow(victim.getLocation(), player) : player, victim));
		}
	}

	/** The console's /reload reloads the plugin; a command the plugin.yml declares goes to the plugin. */
	private void command(CommandSender sender, String text) throws Exception {
		String[] words = text.split("\\s+");
		if (sender == console && text.equals("reload")) {
			// The plugin is dropped here with no disable step, unlike Bukkit's reload, which
			// disables each plugin and calls its onDisable before loading the plugins again.
			events.clearPlugins();
			loader.close();
			load();
		} else if (description.getCommands().containsKey(words[0])) {
			// As a server does, a command that the plugin reports unhandled gets its usage.
			if (!plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage("Usage: /" + words[0]);
			}
		} else {
			sender.sendMessage("Unknown command.");
		}
	}

	private Player online(String name) {
		for (Player player : server.getOnlinePlayers()) {
			if (player.getName().equals(name)) return player;
		}
		return null;
	}

	private Location at(String[] words, int from) {
		return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
	}

	private static LivingEntity creature(String kind, Location at) {
		switch (kind) {
		case "monster":
			return new Monster(kind, at);
		case "animal":
			return new Animals(kind, at);
		case "npc":
			return new NPC(kind, at);
		default:
			return new Player(kind, at);
		}
	}

	/** java -jar host.jar PLUGIN.jar, then lines on standard input until their end. */
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -jar stubs/target/host.jar PLUGIN.jar");
			System.exit(2);
		}
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		Host host = new Host(new File(args[0]), out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (line.trim().isEmpty()) continue;
			try {
				host.handle(line);
			} catch (Exception e) {
				out.println("error: " + e + (e.getCause() != null ? ", caused by " + e.getCause() : ""));
			}
		}
	}
}
