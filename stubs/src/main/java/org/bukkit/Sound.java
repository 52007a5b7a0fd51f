// Stand-in of the Bukkit API (stubs/, not shipped): only the members that OneShot calls, with real signatures.
package org.bukkit;

/** Sound names of 1.8 and of 1.9 and later side by side; a real server has one set. */
public enum Sound {
	NOTE_PLING, LEVEL_UP, BLOCK_NOTE_PLING, ENTITY_PLAYER_LEVELUP
}
