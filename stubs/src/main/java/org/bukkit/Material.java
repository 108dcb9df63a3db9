// Stand-in for the Bukkit API (not served here).
package org.bukkit;

public enum Material {
	AIR, ANVIL, BREWING_STAND, CHEST, DIAMOND_BLOCK, FENCE_GATE, GOLD_BLOCK, HOPPER, HOPPER_MINECART, IRON_BLOCK,
	SIGN, SIGN_POST, WALL_SIGN
}
