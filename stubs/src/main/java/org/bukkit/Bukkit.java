// A stand-in for the Bukkit server API: only the members this library calls, and join and quit
// for the server's own part.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * The server: its online players, its plugin manager and its console.
 */
public final class Bukkit {
	private static final Map<String, UUID> ids = new ConcurrentHashMap<>();
	private static final Map<UUID, Player> online = new ConcurrentHashMap<>();
	private static final PluginManager pluginManager = new PluginManager();
	// Reads System.out on each message, so a redirected standard output receives it.
	private static final CommandSender console = message -> System.out.println(message);

	private Bukkit() {
	}

	/**
	 * Returns the online player with the UUID, or null.
	 */
	public static Player getPlayer(UUID id) {
		return online.get(id);
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Returns the console, which prints each message as a line on standard output.
	 */
	public static CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Logs a player in: a new player object, with the UUID that the name had before.
	 */
	public static OnlinePlayer join(String name) {
		// Bukkit has no join; here a name keeps one random UUID per run, and rejoining gives a new
		// object with it.
		OnlinePlayer player = new OnlinePlayer(ids.computeIfAbsent(name, n -> UUID.randomUUID()), name);
		online.put(player.getUniqueId(), player);
		return player;
	}

	/**
	 * Logs a player out, so that getPlayer gives null for it.
	 */
	public static void quit(Player player) {
		online.remove(player.getUniqueId());
	}

	/**
	 * A logged-in player, which keeps every message it receives in order.
	 */
	public static final class OnlinePlayer implements Player {
		private final UUID id;
		private final String name;
		private final List<String> messages = new ArrayList<>();

		private OnlinePlayer(UUID id, String name) {
			this.id = id;
			this.name = name;
		}

		@Override
		public UUID getUniqueId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public synchronized void sendMessage(String message) {
			messages.add(message);
		}

		public synchronized List<String> getMessages() {
			return new ArrayList<>(messages);
		}
	}
}
