/*
 * Keeps string values in a YAML file under the plugin folder, held in one static configuration
 * shared by all callers. createConfig has to run first, since it stores the plugin instance that
 * reload uses to read the bundled data.yml defaults. Writes go through set, which saves and then
 * reloads from disk; get also reloads before reading, so each read reflects the file's current
 * contents.
 */
package com.telvelin.lockette;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConvertProgress {
	  
	private static VcLocketteFix plugin;
    final static String path = "plugins/VcLocketteFix/data.yml"; 
    static File file = new  File(path);
    public static FileConfiguration config = YamlConfiguration.loadConfiguration(file); 	 
    
    public static void createConfig()
    {
		plugin = VcLocketteFix.instance;
        config.options().copyDefaults(true); 
        save();	        
    }
    
    public static void save()
    {
		try {
			config.save(path);
		} catch (IOException e) {
			VcLocketteFix.log(Level.SEVERE, "Error 'createConfig' on " + path); 
		}		
    }
    
    public static void reload()
    {	
    	if (file == null) {
            file = new File(path);
        }
        config = YamlConfiguration.loadConfiguration(file);
  
        // Look for defaults in the jar
        InputStream defConfigStream = plugin.getResource("data.yml");
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            // Keys absent from the file on disk fall back to values from the bundled data.yml.
            config.setDefaults(defConfig);
        }
    }  
    
    public static void set(String key, String text)
    {
		config.set(key, text);
		save();
		reload();	
    }
    
    public static String get(String key)
    {
		reload(); // Make sure we get the data most up to date 
		return config.getString(key);
    }
}
