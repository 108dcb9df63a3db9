/*
 * Runs the plugin on the stub server. Before each test, the data file is deleted and the plugin is
 * loaded from plugin.yml on the test class path, which enables it. Helpers place wall signs, read
 * back their first line and fire interact events. Tests then check that private signs become
 * [Private] through the lockfix command or a chest click, and that ConvertProgress reads the file
 * on disk.
 */
package com.telvelin.lockette;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VcLocketteFixTest {
	private final File data = new File("plugins/VcLocketteFix/data.yml");
	private final World world = new World("world");
	private final List<String> messages = new ArrayList<>();
	/**
	 * Records replies in order instead of printing them, so tests can assert on the messages.
	 */
	private final Player player = new Player("Steve", new Location(world, 0, 64, 0)) {
		@Override
		public void sendMessage(String message) {
			messages.add(message);
		}
	};
	private final Server server = new Server();

	@BeforeEach
	void load() throws Exception {
		data.delete();
		server.loadPlugin(getClass().getClassLoader());
	}

	private void sign(int x, int y, int z, String line) {
		world.getBlockAt(x, y, z).setType(Material.WALL_SIGN);
		Sign sign = (Sign) world.getBlockAt(x, y, z).getState();
		sign.setLine(0, line);
		// Sign states are copies, so without update the new line never reaches the block.
		sign.update();
	}

	private String line(int x, int y, int z) {
		return ((Sign) world.getBlockAt(x, y, z).getState()).getLine(0);
	}

	private boolean click(Action action, int x, int y, int z) throws Exception {
		PlayerInteractEvent event = new PlayerInteractEvent(player, action, world.getBlockAt(x, y, z));
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	@Test
	void loadingCreatesDataFile() {
		assertTrue(data.exists());
	}

	@Test
	void lockfixConvertsPrivateSignsInTheBox() {
		// A non-numeric range is expected to fail and send the usage text from plugin.yml.
		assertFalse(server.dispatch(player, "lockfix two"));
		assertEquals("/lockfix [range]", messages.remove(0));
		// The player stands at 0,64,0. By default, x offsets +1 and -2 are expected to convert,
		// while +2 converts only with range 3 and not with 21.
		sign(1, 64, 0, "private");
		sign(-2, 63, 1, "PRIVATE");
		sign(2, 64, 0, "private");
		assertTrue(server.dispatch(player, "lockfix"));
		assertEquals("[Private]", line(1, 64, 0));
		assertEquals("[Private]", line(-2, 63, 1));
		assertEquals("private", line(2, 64, 0));
		// Index 1, because the command is expected to send another message first.
		assertEquals("2 total fixed signs.", messages.get(1));
		server.dispatch(player, "lockfix 21");
		assertEquals("private", line(2, 64, 0));
		server.dispatch(player, "lockfix 3");
		assertEquals("[Private]", line(2, 64, 0));
		assertFalse(server.dispatch(new CommandSender("CONSOLE"), "lockfix"));
	}

	@Test
	void clickingAListedBlockConvertsAndCancels() throws Exception {
		world.getBlockAt(10, 64, 10).setType(Material.CHEST);
		sign(11, 64, 10, "private");
		// Air clicks, and clicks on the empty block above the chest, change nothing.
		assertFalse(click(Action.RIGHT_CLICK_AIR, 10, 64, 10));
		assertFalse(click(Action.RIGHT_CLICK_BLOCK, 10, 65, 10));
		assertEquals("private", line(11, 64, 10));
		assertTrue(click(Action.RIGHT_CLICK_BLOCK, 10, 64, 10));
		assertEquals("[Private]", line(11, 64, 10));
		// Once the sign is converted, a second click is no longer cancelled.
		assertFalse(click(Action.RIGHT_CLICK_BLOCK, 10, 64, 10));
	}

	@Test
	void convertProgressReadsTheFileOnDisk() throws Exception {
		ConvertProgress.set("fix.last", "done");
		assertEquals("done", ConvertProgress.get("fix.last"));
		// Reading back the edited value shows that get does not cache, and that fix.last maps to
		// nested YAML keys.
		Files.write(data.toPath(), "fix:\n  last: edited\n".getBytes());
		assertEquals("edited", ConvertProgress.get("fix.last"));
	}
}
