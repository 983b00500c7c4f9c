// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.command;

/** The command a sender typed, handed to the plugin's onCommand. */
public class Command {
}
