// Stand-in of the Vault API (stubs/, not shipped): only the members that OneShot calls, with real signatures.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
	EconomyResponse depositPlayer(OfflinePlayer player, double amount);
}
