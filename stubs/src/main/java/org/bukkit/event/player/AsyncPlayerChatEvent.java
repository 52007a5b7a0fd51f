// Stand-in of the Bukkit API (stubs/, not shipped): only the members that OneShot calls, with real signatures.
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
	private final Set<Player> recipients;

	public AsyncPlayerChatEvent(Player who, Set<Player> players) {
		super(who);
		recipients = players;
	}

	public Set<Player> getRecipients() {
		return recipients;
	}
}
