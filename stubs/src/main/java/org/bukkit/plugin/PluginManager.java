// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** The enabled plugins, their event handlers and the permissions they declare. */
public class PluginManager {
	private final List<Plugin> plugins = new ArrayList<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	/** Keeps each method of the listener that is marked @EventHandler and takes one event. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			// Priority and ignoreCancelled are ignored here; Bukkit runs handlers by priority.
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.put(method, listener);
			}
		}
	}

	/** Calls each kept method whose parameter type the event is an instance of. */
	public void callEvent(Event event) {
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			Method method = handler.getKey();
			if (!method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				method.invoke(handler.getValue(), event);
			} catch (ReflectiveOperationException e) {
				// Bukkit logs a handler's exception and goes on to the next handler; this stub
				// throws it.
				throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + method.getName(),
						e instanceof InvocationTargetException ? e.getCause() : e);
			}
		}
	}

	public void enablePlugin(Plugin plugin) {
		plugins.add(plugin);
		plugin.onEnable();
	}

	/** Drops every plugin and every handler, as a server's reload does before it loads them again. */
	public void clearPlugins() {
		// Bukkit disables each plugin before clearing; this stub calls nothing on them.
		plugins.clear();
		handlers.clear();
	}

	/**
	 * Whether a sender holds a permission: a declared one follows its default (true, false, op or
	 * not op); an undeclared one is held by operators only.
	 */
	public boolean permits(String name, boolean op) {
		for (Plugin plugin : plugins) {
			Map<String, Object> permission = plugin.getDescription().getPermissions().get(name);
			if (permission != null) {
				String def = String.valueOf(permission.getOrDefault("default", "op"));
				return def.equals("true") || def.equals("op") && op || def.equals("not op") && !op;
			}
		}
		return op;
	}
}
