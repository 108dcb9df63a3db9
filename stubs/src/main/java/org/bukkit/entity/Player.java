// Stand-in for the Bukkit API (not served here).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	/**
	 * Fixed for the player's life, while Bukkit players move.
	 */
	private final Location location;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[to " + getName() + "] " + message);
	}
}
