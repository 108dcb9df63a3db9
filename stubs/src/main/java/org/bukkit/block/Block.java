// Stand-in for the Bukkit API (not served here).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Every block starts as air with empty sign lines, whatever a real world would hold there.
 */
public class Block {
	final World world;
	final int x, y, z;
	String[] lines = {"", "", "", ""};
	private Material type = Material.AIR;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public BlockState getState() {
		return type.name().contains("SIGN") ? new Sign(this) : new BlockState(this);
	}
}
