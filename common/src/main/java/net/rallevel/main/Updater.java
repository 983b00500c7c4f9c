package net.rallevel.main;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.plugin.Plugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Checks the update server for a newer file of the plugin's project and, when there is one,
 * downloads it into the server's update folder under the plugin's own jar name, where the server
 * installs it at its next start. The server is https://api.curseforge.com unless the system
 * property updater.url names another.
 */
public class Updater {

	public enum UpdateType {
		/** Check, and download a newer version. */
		DEFAULT
	}

	public Updater(Plugin plugin, int projectId, File file, UpdateType type, boolean announce) {
		String base = System.getProperty("updater.url", "https://api.curseforge.com");
		String current = plugin.getDescription().getVersion();
		try {
			// The project's files, oldest first; each "name" ends in " v" and its version.
			JSONArray files;
			// Any failure to reach or parse the server lands in the catch below, which only logs a
			// warning.
			try (Reader in = new InputStreamReader(open(base + "/servermods/files?projectIds=" + projectId), StandardCharsets.UTF_8)) {
				files = (JSONArray) JSONValue.parseWithException(in);
			}
			if (files.isEmpty()) {
				if (announce) plugin.getLogger().info("The update server lists no files for project " + projectId + ".");
				return;
			}
			// The last entry is taken as the newest, as the list comes oldest first.
			JSONObject latest = (JSONObject) files.get(files.size() - 1);
			String title = (String) latest.get("name");
			// Example: "PlayMoreSounds v1.4.6" gives "1.4.6".
			String version = title.substring(title.lastIndexOf(" v") + 2);
			// An equal or older version never downloads, so the update folder stays as it was.
			if (compare(version, current) <= 0) {
				if (announce) plugin.getLogger().info("No update: the newest version is " + version + ", this is " + current + ".");
				return;
			}
			if (announce) plugin.getLogger().info("Version " + version + " is newer than " + current + ": downloading " + title + ".");
			File folder = plugin.getServer().getUpdateFolderFile();
			folder.mkdirs();
			// The running jar's name, not the title, so the download replaces this plugin's jar at
			// the next start.
			File target = new File(folder, file.getName());
			try (InputStream in = open((String) latest.get("downloadUrl"))) {
				Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			if (announce) plugin.getLogger().info("Downloaded to " + target + ": it is installed at the next start.");
		} catch (Exception e) {
			plugin.getLogger().warning("The update check failed: " + e);
		}
	}

	private static InputStream open(String address) throws Exception {
		URLConnection connection = new URL(address).openConnection();
		// Five-second limits keep an unreachable server from blocking the caller indefinitely.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		return connection.getInputStream();
	}

	/** Compares two versions number by number; a missing number counts as 0. */
	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int difference = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (difference != 0) return difference;
		}
		return 0;
	}
}
