// Stand-in of the Bukkit API (stubs/, not shipped): only the members that OneShot calls, with real signatures.
package org.bukkit.block;

import org.bukkit.Location;

public interface BlockState {
	Location getLocation();

	boolean update();
}
