// Stand-in for the update server of the site that hosts Bukkit plugins, which can't be had here: an
// HTTP server on 127.0.0.1 that answers its file list and sends files, from a folder laid out as
// <folder>/<project id>/*.jar.
package stubs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class UpdateServer {

	/** Serves the folder on the port (0: any free one) until stopped. */
	@SuppressWarnings("unchecked")
	public static HttpServer start(File folder, int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		// GET /servermods/files?projectIds=ID: the project's jars in the order they were put there,
		// each titled by its file name less .jar, with the address it is sent from.
		http.createContext("/servermods/files", exchange -> {
			String id = exchange.getRequestURI().getQuery().replaceFirst(".*projectIds=([^&]*).*", "$1");
			File[] jars = new File(folder, id).listFiles((dir, name) -> name.endsWith(".jar"));
			JSONArray files = new JSONArray();
			if (jars != null) {
				Arrays.sort(jars, Comparator.comparingLong(File::lastModified));
				for (File jar : jars) {
					JSONObject file = new JSONObject();
					// The real API also gives fields such as releaseType and gameVersion; this
					// gives only name and downloadUrl.
					file.put("name", jar.getName().substring(0, jar.getName().length() - 4));
					file.put("downloadUrl", address(http, "/files/" + id + "/" + jar.getName()));
					files.add(file);
				}
			}
			send(exchange, 200, files.toJSONString().getBytes("UTF-8"));
		});
		// GET /files/ID/NAME: the jar's bytes.
		http.createContext("/files/", exchange -> {
			String[] path = exchange.getRequestURI().getPath().split("/");
			File jar = new File(new File(folder, path[2]), path[path.length - 1]);
			if (jar.isFile()) {
				send(exchange, 200, Files.readAllBytes(jar.toPath()));
			} else {
				send(exchange, 404, new byte[0]);
			}
		});
		http.start();
		return http;
	}

	private static String address(HttpServer http, String path) {
		try {
			return new URI("http", null, "127.0.0.1", http.getAddress().getPort(), path, null, null).toASCIIString();
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** java -cp stubs/target/host.jar stubs.UpdateServer FOLDER PORT */
	public static void main(String[] args) throws IOException {
		HttpServer http = start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("update server: http://127.0.0.1:" + http.getAddress().getPort() + " serving " + new File(args[0]).getAbsolutePath());
	}
}
