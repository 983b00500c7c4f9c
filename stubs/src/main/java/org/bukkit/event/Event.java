// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.event;

/** Something that happened on the server, handed to each handler that takes its type. */
public abstract class Event {
}
