// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

/** A plugin loaded from a jar, with its data folder and its config.yml. */
public class JavaPlugin implements Plugin {
	/**
	 * Unlike Bukkit's JavaPlugin, this has no onLoad, onDisable or saveConfig.
	 */
	private Server server;
	private PluginDescriptionFile description;
	private File file;
	private File configFile;
	private FileConfiguration config;
	private final Logger logger = Logger.getAnonymousLogger();

	/** Called by the server that loaded the plugin, before onEnable. */
	public final void init(Server server, PluginDescriptionFile description, File file, File dataFolder) {
		this.server = server;
		this.description = description;
		this.file = file;
		this.configFile = new File(dataFolder, "config.yml");
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				server.print("[" + description.getName() + "] " + record.getLevel() + ": " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	@Override
	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	/** The plugin's jar. */
	protected final File getFile() {
		return file;
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/** Reads the data folder's config.yml, with the jar's config.yml for the keys it lacks. */
	public void reloadConfig() {
		Yaml yaml = new Yaml();
		try (InputStream defaults = getResource("config.yml")) {
			Object values = configFile.exists() ? yaml.load(new String(Files.readAllBytes(configFile.toPath()), "UTF-8")) : null;
			config = new FileConfiguration(values, defaults == null ? null : yaml.load(defaults));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Copies the jar's config.yml into the data folder, only when none is there. */
	public void saveDefaultConfig() {
		if (configFile.exists()) return;
		try (InputStream in = getResource("config.yml")) {
			configFile.getParentFile().mkdirs();
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A file in the plugin's jar, or null. */
	public InputStream getResource(String name) {
		try {
			URLConnection connection = new URL("jar:" + file.toURI() + "!/" + name).openConnection();
			connection.setUseCaches(false);
			return connection.getInputStream();
		} catch (IOException e) {
			return null;
		}
	}
}
