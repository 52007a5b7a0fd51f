// Stand-in Minecraft server (stubs/, not shipped): a world holds the signs written in it; other blocks are plain.
package org.bukkit.craftbukkit.v1_11_R1;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

class CraftWorld implements World {
	private final CraftServer server;
	private final String name;
	private final Map<String, CraftBlock> blocks = new HashMap<String, CraftBlock>();

	CraftWorld(CraftServer server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public CraftBlock getBlockAt(int x, int y, int z) {
		String key = x + " " + y + " " + z;
		CraftBlock block = blocks.get(key);
		if (block == null) {
			block = new CraftBlock(new Location(this, x, y, z));
			blocks.put(key, block);
		}
		return block;
	}

	/**
	 * Only prints a line and returns true; unlike the real server, it breaks no blocks and sets no
	 * fire, whatever the flags say.
	 */
	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		server.print("explosion in " + name + " at " + x + " " + y + " " + z + ", power " + power + (setFire ? ", fire" : "") + (breakBlocks ? ", breaking blocks" : ""));
		return true;
	}

	Map<String, List<String>> signs() {
		Map<String, List<String>> signs = new LinkedHashMap<String, List<String>>();
		for (Map.Entry<String, CraftBlock> block : blocks.entrySet()) {
			if (block.getValue().lines != null) {
				signs.put(block.getKey(), Arrays.asList(block.getValue().lines));
			}
		}
		return signs;
	}

	/** A block; lines is null unless it is a sign. */
	static class CraftBlock implements Block, BlockState {
		private final Location location;
		String[] lines;

		CraftBlock(Location location) {
			this.location = location;
		}

		/**
		 * For a block that is not a sign, this returns the block itself, not a fresh snapshot as
		 * the real server does.
		 */
		public BlockState getState() {
			return lines == null ? this : new CraftSign(this);
		}

		public Location getLocation() {
			return location;
		}

		public boolean update() {
			return true;
		}
	}

	/** A snapshot of a sign's lines; update writes them to the block. */
	static class CraftSign implements Sign {
		private final CraftBlock block;
		private final String[] lines;

		CraftSign(CraftBlock block) {
			this.block = block;
			this.lines = block.lines.clone();
		}

		public String getLine(int index) {
			return lines[index];
		}

		public void setLine(int index, String line) {
			lines[index] = line;
		}

		public Location getLocation() {
			return block.location;
		}

		public boolean update() {
			block.lines = lines.clone();
			return true;
		}
	}
}
