// Stand-in for the Bukkit API (not served here).
package org.bukkit.block;

import org.bukkit.World;

public class BlockState {
	final Block block;

	BlockState(Block block) {
		this.block = block;
	}

	public World getWorld() {
		return block.world;
	}

	public int getX() {
		return block.x;
	}

	public int getY() {
		return block.y;
	}

	public int getZ() {
		return block.z;
	}
}
