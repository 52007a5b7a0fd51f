// Stand-in of the Bukkit API (stubs/, not shipped): only the members that OneShot calls, with real signatures.
package org.bukkit;

/** The materials OneShot and its config name, with their numeric ids. */
public enum Material {
	AIR(0), TNT(46), BOW(261), ARROW(262), DIAMOND(264), STONE_SWORD(272), DIAMOND_SWORD(276), SUGAR(353), BED(355), NETHER_STAR(399), SHIELD(442);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	@Deprecated
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
