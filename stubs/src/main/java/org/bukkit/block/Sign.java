// Stand-in of the Bukkit API (stubs/, not shipped): only the members that OneShot calls, with real signatures.
package org.bukkit.block;

public interface Sign extends BlockState {
	String getLine(int index);

	void setLine(int index, String line);
}
