/*
 * Sends titles and plays sounds through the Bukkit API, while each subclass only supplies the two
 * sounds for its server version. Placeholders are replaced and '&' colour codes translated before
 * anything is sent. Every title goes out through sendTitlesWithoutReplacing, and both sounds play
 * at the player's own location with volume and pitch 1.
 */
package gmail.Sobky.OneShot.Titles;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * Titles and sounds through the Bukkit API; the server versions differ only in sound names.
 */
public abstract class TitlesVersion {

	private final Sound tick;
	private final Sound kill;

	protected TitlesVersion(Sound tick, Sound kill) {
		this.tick = tick;
		this.kill = kill;
	}

	public void sendTitles(Player player, String title, String subTitle, String placeholder, String value) {
		// replace swaps every occurrence in both texts, for example "{num}" with "5".
		sendTitlesWithoutReplacing(player, title.replace(placeholder, value), subTitle.replace(placeholder, value));
	}

	public void sendTitlesWithoutReplacing(Player player, String title, String subTitle) {
		player.sendTitle(ChatColor.translateAlternateColorCodes('&', title), ChatColor.translateAlternateColorCodes('&', subTitle));
	}

	public void sendOnlySubTitle(Player player, String subTitle) {
		sendTitlesWithoutReplacing(player, "", subTitle);
	}

	// countdown tick
	public void playSound(Player player) {
		player.playSound(player.getLocation(), tick, 1F, 1F);
	}

	public void playSoundKill(Player player) {
		player.playSound(player.getLocation(), kill, 1F, 1F);
	}

}
