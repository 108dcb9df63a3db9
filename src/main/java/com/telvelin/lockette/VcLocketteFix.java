package com.telvelin.lockette;

import java.util.logging.Level;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class VcLocketteFix extends JavaPlugin implements Listener {
	public static VcLocketteFix instance; // Main plugin instance
	
	
	/**
	 * Logs to the console
	 * @param level The level of the error to log.
	 * @param m The message being logged.
	 */
	public static void log(Level level, String m) {
		// Log to console
		System.out.println("[" + level.getLocalizedName() + "] [VcLocktteFix] " + m);
	}
	
	public static void log(String level, String m) {
		// Log to console
		System.out.println("[" + level + "] [VcLocketteFix] " + m);
	}
	
	/**
	 * Called when the server plugin is enabled.
	 */
	public void onEnable() {
		// Set the instance
		instance = this;
		
		// Create the data.yml
		ConvertProgress.createConfig(); 

		// Register events
		getServer().getPluginManager().registerEvents(this, this);
		
		
		log(Level.FINEST, "Plugin loaded");	
	}
	
	/**
	 * Called when the server plugin is disabled.
	 */
	public void onDisable() {
		log(Level.FINEST, "Plugin Disabled");	
	}
	
	/**
	 * Called when a player uses a command
	 * args[0] = optional range around the player to be scanned. Values above 20 fall back to 2, which is also the default.
	 */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Senders that are not players, or any other command name, fall through to return false.
        int fixedSigns = 0; // Counter for the amount of fixed signs
    	if (cmd.getName().equals("lockfix")) {
            getLogger().info("Command lockfix recognized! Triggered by " + sender.getName());
            
            if (sender instanceof Player) {
            	double range = 2; // The range (from the player) to be scanned for locks
            	if (args.length == 1) {
            		// The argument is rounded to a whole number. Values above 20 reset to 2 rather
            		// than clamping to 20.
            		try {
            			range = Double.valueOf(args[0]); // Grab our arg
            		} catch (NumberFormatException e) {
            			return false;
            		}
            		range = Math.round(range); // No fractions
            		
            		// Set a limit of 20 range max
            		if (range > 20)
            		{
            			range = 2; // Default to 2
            		}
            	}
            	
            	Player pl = (Player) sender;
            	double locX = pl.getLocation().getX(); // Player X
                double locY = pl.getLocation().getY(); // Player Y
                double locZ = pl.getLocation().getZ(); // Player Z
               
                // Loop through the specified range
				for (double x = -range; x < range; x++) {
					for (double y = -range; y < range; y++) {
						for (double z = -range; z < range; z++) {
							Location locToProcess = pl.getWorld()
									.getBlockAt((int) Math.floor(locX + x), (int) Math.floor(locY + y), (int) Math.floor(locZ + z)).getLocation();

							// Process the location
							if (processLocation(locToProcess))
							{
								getLogger().info("Lock fixed at: " + locToProcess.getX() + ":" + locToProcess.getY() + ":" + locToProcess.getZ());
								fixedSigns++;
							}
						}
					}
				}
				
           
				// Notify the player of the area processed
				pl.sendMessage("Processed area with X/Y/Z coordinates: " + 
					Math.round(locX - range) + ":"+ Math.round(locY - range) + ":" + 
					Math.round(locZ - range) + " to " + Math.round(locX + range) + ":"+ 
					Math.round(locY + range) + ":"+ Math.round(locZ + range));
				
				pl.sendMessage(fixedSigns + " total fixed signs.");
                return true;
            }
        }
        
        return false; 
    }
	
	/**
	 * Called when a player interacts with a block on a specified priority
	 * @param e The player interact event
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onChestAccess(PlayerInteractEvent e) {
		boolean isCancelled = false; // Is the event cancelled?
		int fixedSigns = 0; // The amount of fixed signs
		
		// We want to process only these 2 events
		if ( !e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && !e.getAction().equals(Action.LEFT_CLICK_BLOCK)  )
		{
			// Only block clicks pass this point, so getClickedBlock has a block to return.
			return; // Return if they're not equal
		}
		
		Block clickedBlock = e.getClickedBlock(); // Get the clicked block
		
		// Add to the list the type of materials that will trigger the lock.
		Material[] materials = new Material[10];
		materials[0] = Material.CHEST; 
		materials[1] = Material.WALL_SIGN;
		materials[2] = Material.ANVIL;
		materials[3] = Material.BREWING_STAND;
		materials[4] = Material.DIAMOND_BLOCK;
		materials[5] = Material.FENCE_GATE; 
		materials[6] = Material.HOPPER;
		materials[7] = Material.HOPPER_MINECART;
		materials[8] = Material.GOLD_BLOCK;
		materials[9] = Material.IRON_BLOCK;

		// Loop through them
		for (Material mat : materials) {
			if (clickedBlock.getType().equals(mat)) {
				// A fixed range of 3 scans 6×6×6 = 216 blocks around the clicked block.
				double range = 3; // The range to be scanned for locks
				// Grab those coords
				double locX = clickedBlock.getLocation().getX();
		        double locY = clickedBlock.getLocation().getY();
		        double locZ = clickedBlock.getLocation().getZ();
		        
		        // Loop through the specified range
				for (double x = -range; x < range; x++) {
					for (double y = -range; y < range; y++) {
						for (double z = -range; z < range; z++) {
							Location locToProcess = clickedBlock.getWorld()
									.getBlockAt((int) (locX + x), (int) (locY + y), (int) (locZ + z)).getLocation();

							// Process the location
							if (processLocation(locToProcess))
							{
								isCancelled = true; // Cancel it
								fixedSigns++;
							}
						}
					}
				}
			}
		}
		
		// Show why the event was cancelled
		if (isCancelled)
		{
			getLogger().info("The " + e.getAction() + " event triggered by " + e.getPlayer().getName() + " was cancelled. " + fixedSigns + " locks fixed.");
			e.setCancelled(true);
		}
	}	
	
	
	/**
	 * Works the location: Gets it and fixes it
	 * @param l A valid location object
	 */
	private boolean processLocation(Location l) {
		// Make some atribs
		boolean isWallSign;
		boolean isSign;
		boolean isSignPost;
		
		// We need to test 3 posibilities, just in case
		isWallSign = l.getBlock().getType().equals(Material.WALL_SIGN);
		isSign = l.getBlock().getType().equals(Material.SIGN);
		isSignPost = l.getBlock().getType().equals(Material.SIGN_POST);
		
		// If the tests succeded, there's a sign near by, process it
		if ( isWallSign || isSign || isSignPost )
		{

	        Sign s = (Sign) l.getBlock().getState();
	        
	        // Add the square brackets if the line says "private"
	      	if ( s.getLine(0).equalsIgnoreCase("private") )
			{
				log(Level.INFO, "Converted sign at " + convertBlockCoords(s) + "!");
				
				// This one fixes it
				s.setLine(0, "[Private]");
				// Without update() the changed line stays in this snapshot and never reaches the
				// world.
				s.update();

				return true; // Return true indicating it was successful
			}
		}
		
		return false; // Return false indicating it wasn't converted or it wasn't processed
	}	
    
	/**
	 * Convert the coordinates in the blockstate to string
	 * @param bs A valid block state to be encoded
	 * @return a string containing "World name_X_Y_Z"
	 */
	private static String convertBlockCoords(BlockState bs)
    {
        return convertBlockCoords(bs.getWorld().getName(), bs.getX(), bs.getY(), bs.getZ());
    }
    
	/**
	 * Convert the world name and coordinates to string
	 * @param worldName The world name the block is in
	 * @param x The X coordinate on the block
	 * @param y The Y coordinate on the block
	 * @param z The Z coordinate on the block
	 * @return a string containing "World name_X_Y_Z"
	 */
	private static String convertBlockCoords(String worldName, double x, double y, double z)
    {
        // Coordinates are doubles, so a block at 10, 64, -3 in "world" prints as
        // "world_10.0_64.0_-3.0".
        return worldName + "_" + x + "_" + y + "_" + z;
    }
}
