package net.rallevel.main;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.regex.Pattern;

import org.bukkit.plugin.PluginDescriptionFile;

import stubs.Host;

/** Test helper: this module's plugin jar in the host example, in a folder of its own; it keeps what the host prints. */
class TestServer {
	/**
	 * A relative path, so the tests must run from the module folder after its classes are
	 * compiled.
	 */
	private static final Path CLASSES = Paths.get("target/classes");
	/** The folder of the plugin jar, which holds the data folder and the update folder. */
	private final File folder;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private final Host host;

	/** Edits come in pairs: a regular expression in the module's config.yml, and what stands in its place. */
	TestServer(String... configEdits) throws Exception {
		folder = Files.createTempDirectory("playmoresounds").toFile();
		File jar = new File(folder, "PlayMoreSounds.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			// The jar is built from the compiled classes, so it carries this module's plugin.yml
			// and config.yml.
			for (Path file : (Iterable<Path>) Files.walk(CLASSES).filter(Files::isRegularFile)::iterator) {
				// Jar entries need '/' separators on every system.
				out.putNextEntry(new JarEntry(CLASSES.relativize(file).toString().replace(File.separatorChar, '/')));
				Files.copy(file, out);
			}
		}
		// The edited config is written before the host enables the plugin, which then finds it in
		// place.
		if (configEdits.length > 0) {
			String config = new String(Files.readAllBytes(CLASSES.resolve("config.yml")), UTF_8);
			for (int i = 0; i < configEdits.length; i += 2) {
				// A pattern that matches nothing throws, so a renamed key fails the test instead
				// of leaving the config unchanged.
				if (!Pattern.compile(configEdits[i]).matcher(config).find()) throw new IllegalArgumentException(configEdits[i]);
				// replaceAll changes every match, so "true" → "false" turns off every switch at
				// once.
				config = config.replaceAll(configEdits[i], configEdits[i + 1]);
			}
			file("PlayMoreSounds").mkdirs();
			Files.write(file("PlayMoreSounds/config.yml").toPath(), config.getBytes(UTF_8));
		}
		// Built last, so the enable's lines wait in printed for the first run.
		host = new Host(jar, new PrintStream(printed, true, "UTF-8"));
	}

	/** Hands the lines to the host and returns what it printed since the last call, the enable's lines first. */
	String run(String... lines) throws Exception {
		for (String line : lines) {
			host.handle(line);
		}
		String out = printed.toString("UTF-8");
		// Cleared so each run returns only its own output.
		printed.reset();
		return out;
	}

	File file(String path) {
		return new File(folder, path);
	}

	/** The module's version, from its plugin.yml. */
	static String version() throws Exception {
		try (InputStream in = Files.newInputStream(CLASSES.resolve("plugin.yml"))) {
			return new PluginDescriptionFile(in).getVersion();
		}
	}

	static int count(String text, String part) {
		// Splitting with limit -1 keeps empty ends, so pieces minus one counts the matches: "a x
		// a" with "a" gives 3 pieces, 2 matches.
		return text.split(Pattern.quote(part), -1).length - 1;
	}
}
