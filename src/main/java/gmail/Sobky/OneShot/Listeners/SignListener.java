package gmail.Sobky.OneShot.Listeners;

import gmail.Sobky.OneShot.Commands.CommandHandler;
import gmail.Sobky.OneShot.Messages.Messages;
import gmail.Sobky.OneShot.OneShot;
import gmail.Sobky.OneShot.WorkWithSign;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class SignListener implements Listener {

	/**
	 * Owning plugin, passed to runTask so the scheduled commands are tied to this plugin.
	 */
	OneShot plugin;

	public SignListener(OneShot plugin) {
		this.plugin = plugin;
	}
	/**
	 * Scratch array that both sign-writing handlers overwrite with the current listing of the
	 * arenas folder; it is not read anywhere else here.
	 */
	File files[] = null;

	@EventHandler
	public void onSignClick(PlayerInteractEvent e) {
		// Final so the anonymous runnables below can capture it.
		final Player player = e.getPlayer();
		// hasBlock is checked before getClickedBlock, and only block states that are signs pass,
		// so air clicks and other blocks are ignored.
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.hasBlock()
				&& e.getClickedBlock().getState() instanceof Sign) {
			final Sign sign = (Sign) e.getClickedBlock().getState();
			// The header is matched with contains against the colour-translated text, because
			// formatted signs store translated codes rather than '&' codes.
			if (sign.getLine(0).contains(
					ChatColor.translateAlternateColorCodes('&',
							Messages.signHeadName))) {
				// Stripping colour removes the BOLD prefix that is added when the sign is written,
				// which leaves the bare arena name.
				final String nameOfGame = ChatColor.stripColor(sign.getLine(1));
				if (sign.getLine(2).contains(
						ChatColor.translateAlternateColorCodes('&',
								Messages.signLeave))) {
					// The command runs on the main thread through the scheduler, with the player
					// as sender, so it goes through the normal oneshot command handling.
					new BukkitRunnable() {
						public void run() {
							Bukkit.dispatchCommand(player, "oneshot leave");
						}
					}.runTask(plugin);
				} else {
					new BukkitRunnable() {
						public void run() {
							Bukkit.dispatchCommand(player, "oneshot join "
									+ nameOfGame);
						}
					}.runTask(plugin);
				}

			}
		}

	}

	@EventHandler
	public void onSignBreak(BlockBreakEvent e) {
		// Breaking any sign that lacks the OneShot header is left alone.
		if (e.getBlock().getState() instanceof Sign) {
			Sign sign = (Sign) e.getBlock().getState();
			if (sign.getLine(0).contains(
					ChatColor.translateAlternateColorCodes('&',
							Messages.signHeadName))) {
				// Without oneshot.admin the break is cancelled.
				if (e.getPlayer().hasPermission("oneshot.admin")) {
					String nameOfGame = ChatColor
							.stripColor(sign.getLine(1));
					// The sign type is worked out from the sign itself and passed to both calls.
					// The stored entry is removed by location before the numbering for this game
					// and type is repaired.
					String typeOfSign = WorkWithSign.typeOfSign(sign);
					WorkWithSign.removeSign(nameOfGame, sign.getLocation(), typeOfSign);
					WorkWithSign.repairSignsNumber(nameOfGame, typeOfSign);
					
					e.getPlayer().sendMessage(
							ChatColor.translateAlternateColorCodes(
									'&',
									Messages.nameOfPlugin + " "
											+ Messages.signRemoved));

				} else {
					// Cancelling the event keeps the sign in place for players without the admin
					// permission.
					e.setCancelled(true);
					e.getPlayer().sendMessage(
							ChatColor.translateAlternateColorCodes(
									'&',
									Messages.nameOfPlugin + " "
											+ Messages.noPermission));
				}
			}
		}
	}

	@EventHandler
	public void onJoinSignWrite(SignChangeEvent e) {
		Player player = e.getPlayer();
		if (e.getLine(0).contains("OS") && e.getLine(1).equalsIgnoreCase("JOIN")) {
			if (player.hasPermission("oneshot.admin")) {
				String nameOfGame = e.getLine(2);
				// An unknown arena name skips to the pleaseReloadConfig message below.
				if (CommandHandler.ARENAS.containsKey(nameOfGame)) {
					files = new File("plugins/OneShot/Arenas").listFiles();
						for (File file : files) {
							// The last four characters of the file name are dropped to strip
							// ".yml", so "arena1.yml" gives "arena1". The name typed on the sign
							// must equal that base.
							if (file.isFile()
									&& nameOfGame.equals(file.getName()
											.substring(
													0,
													file.getName().length() - 4))) {
								if (file.exists()) {
									e.setLine(0, ChatColor
											.translateAlternateColorCodes('&',
													Messages.signHeadName));
									e.setLine(1, ChatColor.BOLD + nameOfGame);

									if (CommandHandler.ARENAS.get(nameOfGame)
											.get(5) == 0) {
										e.setLine(
												2,
												ChatColor
														.translateAlternateColorCodes(
																'&',
																Messages.signGameStopped));
									} else if (CommandHandler.ARENAS
											.get(nameOfGame).get(5) == 1) {
										e.setLine(
												2,
												ChatColor
														.translateAlternateColorCodes(
																'&',
																Messages.signGameWaiting));
									}
									// Index 1 of the arena's list fills {maxPlayers}, and
									// {sumOfPlayers} starts at "0". With a template
									// "{sumOfPlayers}/{maxPlayers}" and index 1 holding 8, the
									// line reads "0/8".
									e.setLine(
											3,
											ChatColor
													.translateAlternateColorCodes(
															'&',
															Messages.signNumOfPlayers
																	.replace(
																			"{maxPlayers}",
																			CommandHandler.ARENAS
																					.get(nameOfGame)
																					.get(1)
																					.toString())
																	.replace(
																			"{sumOfPlayers}",
																			"0")));
									addJoinSignToConfig(e.getBlock().getLocation(), nameOfGame);
									player.sendMessage(ChatColor
											.translateAlternateColorCodes(
													'&',
													Messages.nameOfPlugin
															+ " "
															+ Messages.signCreated));
								}

							}
						}
						// Returns after the scan whether or not a file matched, so an arena known
						// in ARENAS but with no file leaves the sign unformatted and sends no
						// message.
						return;


				}
				player.sendMessage(ChatColor.translateAlternateColorCodes(
						'&', Messages.nameOfPlugin + " "
								+ Messages.pleaseReloadConfig));
			} else {
				player.sendMessage(ChatColor.translateAlternateColorCodes(
						'&', Messages.nameOfPlugin + " " + Messages.noPermission));
			}
		}

	}

	@EventHandler
	public void onLeaveSignWrite(SignChangeEvent e) {
		Player player = e.getPlayer();
		if (e.getLine(0).contains("OS") && e.getLine(1).equalsIgnoreCase("LEAVE")) {
			if (player.hasPermission("oneshot.admin")) {
				String nameOfGame = e.getLine(2);
				if (CommandHandler.ARENAS.containsKey(nameOfGame)) {
					files = new File("plugins/OneShot/Arenas").listFiles();
					
						for (File file : files) {
							if (file.isFile()
									&& nameOfGame.equals(file.getName()
											.substring(
													0,
													file.getName().length() - 4))) {
								if (file.exists()) {
									e.setLine(0, ChatColor
											.translateAlternateColorCodes('&',
													Messages.signHeadName));
									e.setLine(1, ChatColor.BOLD + nameOfGame);
									// Writing signLeave here is what later sends clicks on this
									// sign to the leave command.
									e.setLine(
											2,
											ChatColor
													.translateAlternateColorCodes(
															'&',
															Messages.signLeave));
									e.setLine(
											3,
											ChatColor
													.translateAlternateColorCodes(
															'&',
															Messages.signFourthLine));
									addLeaveSignToConfig(e.getBlock().getLocation(), nameOfGame);
									player.sendMessage(ChatColor
											.translateAlternateColorCodes(
													'&',
													Messages.nameOfPlugin
															+ " "
															+ Messages.signCreated));
								}

							}
						}
						return;

					
				}
				player.sendMessage(ChatColor.translateAlternateColorCodes(
						'&', Messages.nameOfPlugin + " "
								+ Messages.pleaseReloadConfig));
			} else {
				player.sendMessage(ChatColor.translateAlternateColorCodes(
						'&', Messages.nameOfPlugin + " " + Messages.noPermission));
			}
		}
	}

	/**
	 * Stores the sign under the first free key leaveSign_1, leaveSign_2 and so on, writing World,
	 * X, Y and Z. If leaveSign_1 and leaveSign_2 already exist, the sign becomes leaveSign_3.
	 * Nothing happens if the arena file is missing.
	 */
	private void addLeaveSignToConfig(Location location, String nameOfGame) {
		File setLocOfLeaveSign = new File("plugins/OneShot/Arenas/" + nameOfGame + ".yml");
		if (setLocOfLeaveSign.exists()) {

			YamlConfiguration Config = YamlConfiguration
					.loadConfiguration(setLocOfLeaveSign);
			boolean status = false;
			int numOfLeaveSign = 1;
			while (!status) {
				// getString returns non-null for an existing section, so the loop moves past
				// numbers that are already in use.
				if (Config.getString("leaveSign_" + numOfLeaveSign) ==  null || ("leaveSign_" + numOfLeaveSign + ".X") == null) {
					Config.createSection("leaveSign_" + numOfLeaveSign);
					Config.createSection("leaveSign_"
							+ numOfLeaveSign + ".World");
					Config.createSection("leaveSign_"
							+ numOfLeaveSign + ".X");
					Config.createSection("leaveSign_"
							+ numOfLeaveSign + ".Y");
					Config.createSection("leaveSign_"
							+ numOfLeaveSign + ".Z");

					// These set calls replace the empty subsections just created with the actual
					// values.
					Config.set("leaveSign_" + numOfLeaveSign
							+ ".X", location.getX());
					Config.set("leaveSign_" + numOfLeaveSign
							+ ".Y", location.getY());
					Config.set("leaveSign_" + numOfLeaveSign
							+ ".Z", location.getZ());
					Config.set("leaveSign_"
							+ numOfLeaveSign + ".World", location.getWorld().getName());
					
					try {
						// A failed save is only printed, and the loop still ends, so the sign
						// stays formatted with no stored entry.
						Config.save("plugins/OneShot/Arenas/" + nameOfGame + ".yml");
					} catch (IOException e) {
						e.printStackTrace();
					}
					status = true;
				}
				numOfLeaveSign++;
			}
		}
	}
	
	/**
	 * Join-sign counterpart of addLeaveSignToConfig, which fills the first free joinSign_N entry
	 * of the arena file.
	 */
	private void addJoinSignToConfig(Location location, String nameOfGame) {
		File setLocOfJoinSign = new File("plugins/OneShot/Arenas/" + nameOfGame + ".yml");
		if (setLocOfJoinSign.exists()) {

			YamlConfiguration Config = YamlConfiguration
					.loadConfiguration(setLocOfJoinSign);
			boolean status = false;
			int numOfJoinSign = 1;
			while (!status) {
				if (Config.getString("joinSign_" + numOfJoinSign) ==  null) {
					Config.createSection("joinSign_" + numOfJoinSign);
					Config.createSection("joinSign_"
							+ numOfJoinSign + ".World");
					Config.createSection("joinSign_"
							+ numOfJoinSign + ".X");
					Config.createSection("joinSign_"
							+ numOfJoinSign + ".Y");
					Config.createSection("joinSign_"
							+ numOfJoinSign + ".Z");

					Config.set("joinSign_" + numOfJoinSign
							+ ".X", location.getX());
					Config.set("joinSign_" + numOfJoinSign
							+ ".Y", location.getY());
					Config.set("joinSign_" + numOfJoinSign
							+ ".Z", location.getZ());
					Config.set("joinSign_"
							+ numOfJoinSign + ".World", location.getWorld().getName());
					
					try {
						Config.save("plugins/OneShot/Arenas/" + nameOfGame + ".yml");
					} catch (IOException e) {
						e.printStackTrace();
					}
					status = true;
				}
				numOfJoinSign++;
			}
		}
	}
}
