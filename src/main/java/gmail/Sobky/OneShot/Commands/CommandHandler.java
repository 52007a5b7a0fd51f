/*
 * Handles the /OneShot command sent by players. It does the player actions (stats, join, leave,
 * list, kit) and the admin actions that create, edit and delete arena YAML files under
 * plugins/OneShot/Arenas, set lobbies and reload everything. The public static collections hold
 * the live game state that join and kit read and change: who is in a game, which arena they are
 * in, chosen kits, started flags, and each arena's settings as a list of integers. The admin
 * setters write only to the arena files, and reload copies those files into ARENAS in a fixed
 * index order. Because of this, a newly created or edited arena only takes effect for join and
 * list after /OneShot reload. Console senders are refused with a message, and any branch that ends
 * without an explicit return falls through to the final return false.
 */
package gmail.Sobky.OneShot.Commands;

import gmail.Sobky.OneShot.Controller.Controller;
import gmail.Sobky.OneShot.GUI;
import gmail.Sobky.OneShot.Listeners.GameListener;
import gmail.Sobky.OneShot.Messages.Messages;
import gmail.Sobky.OneShot.MultipleUses;
import gmail.Sobky.OneShot.OneShot;
import gmail.Sobky.OneShot.ScoreBoard.SB;
import gmail.Sobky.OneShot.StoragePlayer;
import gmail.Sobky.OneShot.Teleports.TeleportToLobby;
import gmail.Sobky.OneShot.Timers.LobbyTimer;
import gmail.Sobky.OneShot.WorkWithSign;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

public class CommandHandler implements CommandExecutor {

	/**
	 * The plugin instance gives access to the config, resources, stats type and titles helper.
	 */
	OneShot plugin;

	/**
	 * One timer is shared by every arena and built in the constructor with a reference back to
	 * this handler. Join calls startTimer(arena) when an arena's player count reaches its minimum.
	 */
	private LobbyTimer lobbyTimer;

	/**
	 * Holds the listing of the Arenas directory, which the delete and reload branches fill again
	 * each time they run. Nothing else reads it.
	 */
	File[] files = null;
	/**
	 * Holds the arena file that reload parsed most recently. Reload reads it straight after
	 * parsing to build that arena's settings list. The setter branches declare a local Config of
	 * their own and never touch this field.
	 */
	private static FileConfiguration Config;

	/**
	 * Maps each player in a game to the arena name they joined with. Join fills it alongside
	 * PLAYERSINGAME.
	 */
	public static HashMap<Player, String> PLAYERSANDTHEIRARENA = new HashMap<Player, String>();
	/**
	 * Lists every player currently in any arena, whether in the lobby or in a match. Join refuses
	 * a player already in it, and leave and kit require the player to be in it.
	 */
	public static List<Player> PLAYERSINGAME = new ArrayList<Player>();
	/**
	 * Holds each player's chosen kit name in upper case. For example, "/OneShot kit arrow" stores
	 * "ARROW".
	 */
	public static HashMap<Player, String> SELECTEDKIT = new HashMap<Player, String>();
	/**
	 * Maps an arena name to whether its match has started. Reload sets it to false for every arena
	 * file it loads. Join and kit selection are only allowed while it is false, and delete removes
	 * the entry.
	 */
	public static HashMap<String, Boolean> ISARENASTARTED = new HashMap<String, Boolean>();
	/**
	 * Maps an arena name to its settings list in the order reload adds them: 0 minPlayers, 1
	 * maxPlayers, 2 timeInLobby, 3 gameTime, 4 killsToWin, 5 allowGame, 6 cmdAfterXKills, 7
	 * moneyReward. Join uses indexes 0, 1 and 5, and list uses index 5.
	 */
	public static HashMap<String, List<Integer>> ARENAS = new HashMap<String, List<Integer>>();

	/**
	 * The plugin reference is stored before the LobbyTimer is built, because the timer is given
	 * both the plugin and this handler.
	 */
	public CommandHandler(OneShot plugin) {
		this.plugin = plugin;

		this.lobbyTimer = new LobbyTimer(plugin, this);
	}

	/**
	 * Reacts only to the command named OneShot, in any letter case. Each subcommand is matched by
	 * its first argument, without regard to case, in a chain of separate ifs, so at most one
	 * branch runs. A branch that sends an error message without returning reaches the final return
	 * false, which Bukkit treats as incorrect usage.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {		if(cmd.getName().equalsIgnoreCase("OneShot")) 		{

		// Only the console gets an explicit refusal here. A sender that is neither console nor
		// player skips both blocks and gets false.
		if(sender instanceof ConsoleCommandSender){
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.consoleError));
			return true;
		}

		if(sender instanceof Player){

			Player player = (Player)sender;
			// The longest valid form has three arguments, as in "setminplayers <arena> <number>".
			// Anything longer is rejected before any subcommand is matched.
			if(args.length > 3){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.wrongUsageCommand));
				return true;
			}

			// A bare /OneShot prints a short help listing only join, leave and stats. The list,
			// kit and admin subcommands are not shown.
			if(args.length == 0){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.statsInfoHeadName));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.cmdJoin.replace("{cmd}", "/OneShot join <game>")));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.cmdLeave.replace("{cmd}", "/OneShot leave")));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.cmdStats.replace("{cmd}", "/OneShot stats")));
				return true;
			}

			if(args[0].equalsIgnoreCase("stats")){
				if(player.hasPermission("oneshot.player")){
					if(args.length == 1){
						// getType() returning null means statistics are turned off. In that case
						// the statsDisabled message is sent instead of the player's stats.
						if (plugin.getType() != null) {
							this.plugin.getType().playerStats(player);
							return true;
						}
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.statsDisabled));
					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.wrongUsageCommand));
					}
				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noPermission));
				}
			}

			//*********************************************************************
			//Join command

			if(args[0].equalsIgnoreCase("join")){
				// Join checks these in order, each with its own message: permission, exactly two
				// arguments, the arena is loaded in ARENAS, the player is not already in a game,
				// allowGame (index 5) equals 1, the player count is below maxPlayers (index 1),
				// and the match has not started. Only when all pass does the player enter the
				// lobby.
				if(player.hasPermission("oneshot.player")){
					if(args.length == 2){
						// ARENAS is only filled by reload. An arena made with create is reported
						// as missing here until a reload has run.
						if(ARENAS.containsKey(args[1])){
							if(!PLAYERSINGAME.contains(player)){
								if(ARENAS.get(args[1]).get(5) == 1){
									// The check is a strict less-than. With maxPlayers 8 and 8
									// players already inside, a ninth join gets arenaIsFull.
									if(Controller.sumOfPlayersInArena(args[1]) < ARENAS.get(args[1]).get(1)){
										// The Boolean is unboxed for this comparison, so the arena
										// must have an entry in ISARENASTARTED. Reload adds one
										// for every arena it puts into ARENAS.
										if(ISARENASTARTED.get(args[1]) == false){
											player.setGameMode(GameMode.SURVIVAL);
											// Players already in the arena are told about the new
											// player before that player is registered. The count
											// therefore adds 1: with 2 players inside, the message
											// shows 3.
											for(Player arenaPlayers : PLAYERSINGAME){
												if(args[1].equals(PLAYERSANDTHEIRARENA.get(arenaPlayers))){
													arenaPlayers.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.playerJoinTheGame.replace("{numOfPlayers}", ((Controller.sumOfPlayersInArena(args[1])+1)+"")).replace("{player}", player.getName())));
												}
											}

											// Stats records are only created when statistics are
											// enabled, which mirrors the null check in the stats
											// branch.
											if(plugin.getType() != null)
												plugin.getType().createStatsForPlayer(player);
											// StoragePlayer.storage runs before potion effects,
											// vehicle, location, flight, items, health and food
											// are changed below, so it sees the player as they
											// were before joining.
											StoragePlayer.storage(player, "S");
											for(PotionEffect potEffects : player.getActivePotionEffects()){
												player.removePotionEffect(potEffects.getType());
											}
											if(player.isInsideVehicle()){
												player.leaveVehicle();
											}
											// Moves the player to the arena's own lobby point,
											// which setlobby writes into the arena file.
											TeleportToLobby.teleportToLobby(player, args[1]);
											player.setAllowFlight(false);
											player.setFlying(false);
											// Still uses count + 1, because the player is only
											// added to PLAYERSINGAME and PLAYERSANDTHEIRARENA on
											// the next two lines.
											player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.joinInLobby.replace("{numOfPlayers}", ((Controller.sumOfPlayersInArena(args[1])+1)+"")).replace("{arena}", args[1])));
											PLAYERSINGAME.add(player);
											PLAYERSANDTHEIRARENA.put(player, args[1]);
											// The title's {name} placeholder is filled with the
											// arena name.
											this.plugin.getTitles().sendTitles(player, Messages.joinTitle, Messages.joinSubTitle, "{name}", args[1]);
											// The player's lobby scoreboard is created first. The
											// update call that follows takes only the arena name,
											// so it refreshes that arena's lobby scoreboard as a
											// whole.
											SB.createLobbyScoreBoard(player, args[1]);
											SB.updateLobbyScoreBoard(args[1]);
											StoragePlayer.setLobbyItems(player);
											// 20 is full health at the default maximum, and food
											// level 20 is a full hunger bar.
											player.setHealth(20);
											player.setFoodLevel(20);
											WorkWithSign.updateSignNumOfPlayersInGame(args[1]);
											// Uses equality with minPlayers (index 0), so only the
											// join that brings the count exactly to the minimum
											// starts the lobby timer. With a minimum of 3, the
											// third join starts it and a fourth join does not
											// start it again.
											if(Controller.sumOfPlayersInArena(args[1]) == ARENAS.get(args[1]).get(0)){
												lobbyTimer.startTimer(args[1]);
											}
											return true;
										}
										player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.arenaIsAlreadyStarted));
									}else{
										player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.arenaIsFull.replace("{arena}", args[1])));
									}
								}else{
									player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.arenaIsNotAllowed.replace("{arena}", args[1])));
								}
							}else{
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.youAreAlreadyInArena));
							}
						}else{
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.arenaDoesnotExist.replace("{name}", args[1])));
						}
					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.wrongUsageCommand));
					}
				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noPermission));
				}
			}

			//*********************************************************************
			//Leave command

			if(args[0].equalsIgnoreCase("leave")){
				// Leave sends its confirmation first. It reads the arena name before calling
				// leavePlayer and uses that saved name afterwards for the announcement and the
				// sign refresh. Reload calls leavePlayer with true where this call passes false.
				if(player.hasPermission("oneshot.player")){
					if(args.length == 1){
						if(PLAYERSINGAME.contains(player)){
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.leaveArena));
							String nameOfGame = MultipleUses.getNameOfArena(player);
							MultipleUses.leavePlayer(player, nameOfGame, false, plugin);
							MultipleUses.sayAboutLeftPlayer(player, nameOfGame);
							WorkWithSign.updateSignNumOfPlayersInGame(nameOfGame);
						}else{
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.youAreNotInArena));
						}
					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.wrongUsageCommand));
					}
				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noPermission));
				}
			}

			//*********************************************************************
			//List of arenas

			if(args[0].equalsIgnoreCase("list")){
				if(player.hasPermission("oneshot.player")){
					if(args.length == 1){
						String arenas = "";
						// The size check ensures the string below is non-empty before its last two
						// characters are cut off.
						if(ARENAS.size() > 0){
							// Arenas come out in HashMap key order, not sorted. Each one is
							// coloured by index 5: 1 gets the enabled colour and any other value
							// gets the disabled colour.
							for(String arena : ARENAS.keySet()){
								if(ARENAS.get(arena).get(5) == 1){
									arenas += Messages.colorOfEnabledArena + arena + "&7, ";
								}else{
									arenas += Messages.colorOfDisabledArena + arena + "&7, ";
								}
							}
							// Removes the trailing ", " left by the last entry. For example,
							// enabled A and disabled B build "<on>A&7, <off>B&7, ", which becomes
							// "<on>A&7, <off>B&7".
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.listOfArenas.replace("{arenas}", arenas.substring(0, arenas.length()-2))));
							return true;
						}
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noGames));
					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.wrongUsageCommand));
					}
				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noPermission));
				}

			}

			//*********************************************************************
			//Kit Command

			if(args[0].equalsIgnoreCase("kit")){
				// With one argument, the kit GUI opens only for a player in an arena whose match
				// has not started. Both failure cases send youMustBeInLobby. With two arguments, a
				// named kit is chosen directly.
				if(args.length == 1){
					if(player.hasPermission("oneshot.player")){
						if(PLAYERSINGAME.contains(player)){
							if(!ISARENASTARTED.get(MultipleUses.getNameOfArena(player))){
								GUI.openGUI(player, OneShot.version);
								return true;
							}
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.youMustBeInLobby));
						}else{
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.youMustBeInLobby));
						}
					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noPermission));
					}
				}else if(args.length == 2){
					// Only these five kit names are accepted, in any case. Each one needs its own
					// permission, "oneshot.kit." followed by the lower-case name. This path does
					// not check the general oneshot.player permission.
					if(args[1].equalsIgnoreCase("sword") || args[1].equalsIgnoreCase("arrow") || args[1].equalsIgnoreCase("speed") || args[1].equalsIgnoreCase("explosion") || args[1].equalsIgnoreCase("shield")){
						if(player.hasPermission("oneshot.kit."+args[1].toLowerCase())){
							if(PLAYERSINGAME.contains(player)){

								// The shield kit is refused on the v1_8_R3 server version. This
								// check runs before the started-state check, so the blockedKit
								// message wins in either state.
								if(args[1].equalsIgnoreCase("shield") && OneShot.version.equals("v1_8_R3")){
									player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.blockedKit));
									return true;
								}
								if(!ISARENASTARTED.get(MultipleUses.getNameOfArena(player))){

									// Stores the kit name in upper case, so "Sword" and "sword"
									// both become "SWORD". A later choice overwrites the earlier
									// one.
									SELECTEDKIT.put(player,args[1].toUpperCase());
									player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.kitSelected.replace("{kit}", args[1].toUpperCase())));
									return true;
								}
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.kitSelectedInGame));
							}else{
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.youAreNotInArena));
							}
						}else{
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noPermission));
						}
					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.kitDoesNotExist.replace("{kit}", args[1].toUpperCase())));
					}
				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.wrongUsageCommand));
				}
			}

			//*********************************************************************
			//Set of the minimal amount of players - setminplayers

			if(args[0].equalsIgnoreCase("setminplayers")){
				// Six integer setters follow this same pattern: admin permission, exactly three
				// arguments, a numeric value, and an existing arena file. The value is written to
				// that file only, so join, list and ARENAS see it after the next reload. Apart
				// from allowGame, no range is enforced.
				if(player.hasPermission("oneshot.admin")){
					if(args.length == 3){
						if(Controller.isInt(args[2])){
							// The arena name from args[1] becomes the file name <name>.yml. The
							// same path string is rebuilt for the save below.
							File arenaFile = new File("plugins/OneShot/Arenas/", args[1]+".yml");
							if(arenaFile.exists()){
								FileConfiguration Config = YamlConfiguration.loadConfiguration(arenaFile);
								Config.set("minPlayers", Controller.parseInt(args[2]));
								try {
									// A failed save only prints its stack trace. The confirmation
									// message below is still sent.
									Config.save("plugins/OneShot/Arenas/"+args[1]+".yml");
								} catch (IOException e) {
									e.printStackTrace();
								}
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.setMinPlayers.replace("{int}", args[2]).replace("{arena}", args[1])));

								return true;
							}
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.arenaDoesnotExist.replace("{name}", args[1])));
						}else{
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noNumber));
						}
					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.wrongUsageCommand));
					}
				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noPermission));
				}
			}

			//*********************************************************************
			//Set of a money reward - setmoneyreward

			if(args[0].equalsIgnoreCase("setmoneyreward")){
				if(player.hasPermission("oneshot.admin")){
					if(args.length == 3){
						if(Controller.isInt(args[2])){
							File arenaFile = new File("plugins/OneShot/Arenas/", args[1]+".yml");
							if(arenaFile.exists()){
								FileConfiguration Config = YamlConfiguration.loadConfiguration(arenaFile);
								Config.set("moneyReward", Controller.parseInt(args[2]));
								try {
									Config.save("plugins/OneShot/Arenas/"+args[1]+".yml");
								} catch (IOException e) {
									e.printStackTrace();
								}
								// The {currChar} placeholder is filled from currencyChar in the
								// main plugin config, alongside the amount and arena name.
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.setMoneyReward.replace("{currChar}", plugin.getConfig().getString("currencyChar")).replace("{int}", args[2]).replace("{arena}", args[1])));
								return true;
							}
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.arenaDoesnotExist.replace("{name}", args[1])));
						}else{
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noNumber));
						}
					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.wrongUsageCommand));
					}
				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noPermission));
				}
			}

			//*********************************************************************
			//Set of the maximal amount of players - setmaxplayers

			if(args[0].equalsIgnoreCase("setmaxplayers")){
				if(player.hasPermission("oneshot.admin")){
					if(args.length == 3){
						if(Controller.isInt(args[2])){
							// The new maximum is not compared with minPlayers here. Join uses it,
							// through ARENAS index 1, after a reload.
							File arenaFile = new File("plugins/OneShot/Arenas/", args[1]+".yml");
							if(arenaFile.exists()){
								FileConfiguration Config = YamlConfiguration.loadConfiguration(arenaFile);
								Config.set("maxPlayers", Controller.parseInt(args[2]));
								try {
									Config.save("plugins/OneShot/Arenas/"+args[1]+".yml");
								} catch (IOException e) {
									e.printStackTrace();
								}
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.setMaxPlayers.replace("{int}", args[2]).replace("{arena}", args[1])));
								return true;
							}
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.arenaDoesnotExist.replace("{name}", args[1])));
						}else{
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noNumber));
						}
					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.wrongUsageCommand));
					}
				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noPermission));
				}
			}

			//*********************************************************************
			//Setting amount of kills for one match - setkillstowin

			if(args[0].equalsIgnoreCase("setkillstowin")){
				if(player.hasPermission("oneshot.admin")){
					if(args.length == 3){
						if(Controller.isInt(args[2])){
							File arenaFile = new File("plugins/OneShot/Arenas/", args[1]+".yml");
							if(arenaFile.exists()){
								FileConfiguration Config = YamlConfiguration.loadConfiguration(arenaFile);
								// killsToWin is stored under index 4 when reloaded.
								Config.set("killsToWin", Controller.parseInt(args[2]));
								try {
									Config.save("plugins/OneShot/Arenas/"+args[1]+".yml");
								} catch (IOException e) {
									e.printStackTrace();
								}
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.setKillsToWin.replace("{int}", args[2]).replace("{arena}", args[1])));
								return true;
							}
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.arenaDoesnotExist.replace("{name}", args[1])));
						}else{
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noNumber));
						}
					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.wrongUsageCommand));
					}
				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noPermission));
				}
			}

			//*********************************************************************
			//Setting amount of game time for one match - setgametime

			if(args[0].equalsIgnoreCase("setgametime")){
				if(player.hasPermission("oneshot.admin")){
					if(args.length == 3){
						if(Controller.isInt(args[2])){
							File arenaFile = new File("plugins/OneShot/Arenas/", args[1]+".yml");
							if(arenaFile.exists()){
								FileConfiguration Config = YamlConfiguration.loadConfiguration(arenaFile);
								// gameTime is stored under index 3 when reloaded.
								Config.set("gameTime", Controller.parseInt(args[2]));
								try {
									Config.save("plugins/OneShot/Arenas/"+args[1]+".yml");
								} catch (IOException e) {
									e.printStackTrace();
								}
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.setGameTime.replace("{int}", args[2]).replace("{arena}", args[1])));
								return true;
							}
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.arenaDoesnotExist.replace("{name}", args[1])));
						}else{
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noNumber));
						}
					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.wrongUsageCommand));
					}
				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noPermission));
				}
			}

			//*********************************************************************
			//Setting time in the lobby - settimeinlobby

			if(args[0].equalsIgnoreCase("settimeinlobby")){
				if(player.hasPermission("oneshot.admin")){
					if(args.length == 3){
						if(Controller.isInt(args[2])){
							File arenaFile = new File("plugins/OneShot/Arenas/", args[1]+".yml");
							if(arenaFile.exists()){
								FileConfiguration Config = YamlConfiguration.loadConfiguration(arenaFile);
								// timeInLobby is stored under index 2 when reloaded.
								Config.set("timeInLobby", Controller.parseInt(args[2]));
								try {
									Config.save("plugins/OneShot/Arenas/"+args[1]+".yml");
								} catch (IOException e) {
									e.printStackTrace();
								}
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.setLobbyTime.replace("{int}", args[2]).replace("{arena}", args[1])));
								return true;
							}
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.arenaDoesnotExist.replace("{name}", args[1])));
						}else{
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noNumber));
						}
					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.wrongUsageCommand));
					}
				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noPermission));
				}
			}

			//*********************************************************************
			//Setting the number of kills stored as cmdAfterXKills - cmdAfterXKills

			if(args[0].equalsIgnoreCase("cmdAfterXKills")){
				if(player.hasPermission("oneshot.admin")){
					if(args.length == 3){
						if(Controller.isInt(args[2])){
							File arenaFile = new File("plugins/OneShot/Arenas/", args[1]+".yml");
							if(arenaFile.exists()){
								FileConfiguration Config = YamlConfiguration.loadConfiguration(arenaFile);
								// Reload loads this value into index 6 of the arena's settings
								// list.
								Config.set("cmdAfterXKills", Controller.parseInt(args[2]));
								try {
									Config.save("plugins/OneShot/Arenas/"+args[1]+".yml");
								} catch (IOException e) {
									e.printStackTrace();
								}
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.cmdAfterXKills.replace("{int}", args[2]).replace("{arena}", args[1])));
								return true;
							}
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.arenaDoesnotExist.replace("{name}", args[1])));
						}else{
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noNumber));
						}
					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.wrongUsageCommand));
					}
				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noPermission));
				}
			}

			//*********************************************************************
			//Setting arena games which the players are allowed to access - allowGame

			if(args[0].equalsIgnoreCase("allowGame")){
				// Unlike the other setters, allowGame accepts only 0 or 1; for example, "2" gets
				// numberMustBeZeroOrOne and nothing is saved. After a reload, join and list treat
				// 1 as open and 0 as closed.
				if(player.hasPermission("oneshot.admin")){
					if(args.length == 3){
						if(Controller.isInt(args[2])){
							File allowGame = new File("plugins/OneShot/Arenas/", args[1]+".yml");
							if(allowGame.exists()){
								FileConfiguration Config = YamlConfiguration.loadConfiguration(allowGame);
								if(Controller.parseInt(args[2]) == 0 || Controller.parseInt(args[2]) == 1){
									Config.set("allowGame", Controller.parseInt(args[2]));
									try {
										Config.save("plugins/OneShot/Arenas/"+args[1]+".yml");
									} catch (IOException e) {
										e.printStackTrace();
									}
									player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.allowGame.replace("{int}", args[2]).replace("{arena}", args[1])));
									return true;
								}

								player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.numberMustBeZeroOrOne));
							}else{
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.arenaDoesnotExist.replace("{name}", args[1])));
							}
						}else{
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noNumber));
						}
					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.wrongUsageCommand));
					}
				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noPermission));
				}
			}

			//*********************************************************************
			//Deleting a game

			if(args[0].equalsIgnoreCase("delete")){
				// Delete looks for the arena by scanning the directory listing, rather than
				// consulting ARENAS. That means an arena file that was never reloaded can still be
				// deleted.
				if(player.hasPermission("oneshot.admin")){
					if(args.length == 2){
						files = new File("plugins/OneShot/Arenas").listFiles();
						boolean exists = false;
						for(File file : files) {
							if(file.isFile()) {
								if(file.exists()){
									// Drops the last four characters, the ".yml" extension, so
									// "arena1.yml" gives "arena1". The comparison with args[1] is
									// case-sensitive.
									String nameOfGame = file.getName().substring(0, file.getName().length()-4);
									if(nameOfGame.equals(args[1])){
										file.delete();
										// Besides the file, only the ARENAS and ISARENASTARTED
										// entries are removed. The loop stops at the first match.
										ARENAS.remove(nameOfGame);
										ISARENASTARTED.remove(nameOfGame);
										player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.gameDeleted.replace("{game}", args[1])));
										exists = true;
										break;
									}
								}
							}
						}
						if(!exists){
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.arenaDoesnotExist.replace("{name}", args[1])));
						}
					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.wrongUsageCommand));
					}
				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noPermission));
				}
			}

			//*********************************************************************
			//Config reloading - reload

			if(args[0].equalsIgnoreCase("reload")){
				// Reload runs in this order: main config, allowed commands, every arena file, the
				// language file and messages, then every player is forced out. The confirmation at
				// the end therefore uses the newly loaded messages.
				if(player.hasPermission("oneshot.admin")){
					if(args.length == 1){
						plugin.reloadConfig();
						plugin.saveConfig();
						// The allowed-command list is emptied before it is refilled, so commands
						// removed from the config stop being allowed.
						GameListener.ALLOWEDCOMMANDS.clear();
						GameListener.ALLOWEDCOMMANDS.addAll(plugin.getConfig().getStringList("allowedCommands"));
						files = new File("plugins/OneShot/Arenas").listFiles();
						if(files != null){
							for(File file : files) {
								if(file.isFile()) {
									if(!file.exists()){
										continue;
									}
									try {
										FileInputStream fileinputstream = new FileInputStream(file);
										Config = new YamlConfiguration();
										// Reads the file explicitly as UTF-8, rather than relying
										// on the platform default encoding.
										Config.load(new InputStreamReader(fileinputstream, Charset.forName("UTF-8")));                                //pouziti kodovani charset.forName
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									} catch (InvalidConfigurationException e) {
										e.printStackTrace();
									}
									// The order of these adds sets the ARENAS indexes listed on
									// the field, from 0 for minPlayers to 7 for moneyReward.
									// getInt returns 0 for a missing key, so a partly filled file
									// still yields eight entries. sumOfSpawnPoints is not part of
									// the list.
									List<Integer> infoAboutArena = new ArrayList<Integer>();
									infoAboutArena.add(Config.getInt("minPlayers"));
									infoAboutArena.add(Config.getInt("maxPlayers"));
									infoAboutArena.add(Config.getInt("timeInLobby"));
									infoAboutArena.add(Config.getInt("gameTime"));
									infoAboutArena.add(Config.getInt("killsToWin"));
									infoAboutArena.add(Config.getInt("allowGame"));
									infoAboutArena.add(Config.getInt("cmdAfterXKills"));
									infoAboutArena.add(Config.getInt("moneyReward"));
									// The name without ".yml" is the key for all four updates. put
									// replaces the previous settings list of an arena that is
									// already loaded.
									ARENAS.put(file.getName().substring(0, file.getName().length()-4), infoAboutArena);
									// Every loaded arena is reset to not started and shooting
									// disabled, including one with a match running. The players in
									// such a match are removed further down.
									ISARENASTARTED.put(file.getName().substring(0, file.getName().length()-4), false);
									GameListener.ISSHOOTINGALLOWED.put(file.getName().substring(0, file.getName().length()-4), false);
									WorkWithSign.updateAllSignsAfterReload(file.getName().substring(0, file.getName().length()-4));
								}
							}
						}

						// If the configured language file is absent, the bundled
						// lang/<language>.yml resource is copied without overwriting, followed by
						// a 100 ms pause before the messages are read from it.
						File langYml = new File("plugins/OneShot/lang/"+plugin.getConfig().getString("language")+".yml");
						if(!langYml.exists()){
							plugin.saveResource("lang/"+plugin.getConfig().getString("language")+".yml", false);
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

						Messages.setMessages(plugin.getConfig().getString("language"));

						// Every player returned by MultipleUses.getPlayers is sent through
						// leavePlayer with the flag set to true.
						for(Player leftPlayer : MultipleUses.getPlayers()){
							MultipleUses.leavePlayer(leftPlayer, MultipleUses.getNameOfArena(leftPlayer), true, plugin);
						}

						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.successfullyReloaded));

					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.wrongUsageCommand));
					}

				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noPermission));
				}
			}

			//*********************************************************************
			//Creating arenas - create

			if(args[0].equalsIgnoreCase("create")){
				// Create writes a new arena file with defaults: min 3, max 8, lobby time 30, game
				// time 300, kills 25, spawn count 0, allowGame 0, cmdAfterXKills 5 and money 100.
				// With allowGame at 0, the arena stays closed until it is set to 1 and reloaded.
				if(player.hasPermission("oneshot.admin")){
					if(args.length == 2){
						File map = new File("plugins/OneShot/Arenas/"+args[1]+".yml");
						// An existing file is never overwritten. In that case arenaAlreadyExist is
						// sent instead.
						if(!map.exists()){
							try {
								map.createNewFile();
								try {
									FileConfiguration Config = YamlConfiguration.loadConfiguration(map);
									// The sections created here are replaced by plain values in
									// the set calls that follow.
									Config.createSection("minPlayers");
									Config.createSection("maxPlayers");
									Config.createSection("timeInLobby");
									Config.createSection("gameTime");
									Config.createSection("killsToWin");
									Config.createSection("sumOfSpawnPoints");
									Config.createSection("allowGame");
									Config.createSection("cmdAfterXKills");
									Config.createSection("moneyReward");
									Config.set("minPlayers", 3);
									Config.set("maxPlayers", 8);
									Config.set("timeInLobby", 30);
									Config.set("gameTime", 300);
									Config.set("killsToWin", 25);
									Config.set("sumOfSpawnPoints", 0);
									Config.set("allowGame", 0);
									Config.set("cmdAfterXKills", 5);
									Config.set("moneyReward", 100);
									Config.save("plugins/OneShot/Arenas/"+args[1]+".yml");
								} catch (IOException e) {
									e.printStackTrace();
								}
								// This runs after the inner catch, so the confirmation is sent
								// even if the save failed. It is skipped only when createNewFile
								// itself throws.
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.arenaCreated.replace("{name}", args[1])));
							} catch (IOException e) {
								e.printStackTrace();
							}
							return true;
						}
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.arenaAlreadyExist.replace("{name}", args[1])));
					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.wrongUsageCommand));
					}
				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noPermission));
				}
			}

			//*********************************************************************
			//Adding spawns - addspawn

			if(args[0].equalsIgnoreCase("addspawn")){
				if(player.hasPermission("oneshot.admin")){
					if(args.length == 2){
						// addspawn records the player's current position as the next spawn point
						// in the named arena file.
						File addSpawn = new File("plugins/OneShot/Arenas/", args[1]+".yml");
						boolean status = false;
						if(addSpawn.exists()){
							FileConfiguration Config = YamlConfiguration.loadConfiguration(addSpawn);

							// first free spawn point number
							for(int num = 1; !status ; num++){

								if(Config.get("spawnPoint_"+num) == null){
									Config.createSection("spawnPoint_"+num);
									Config.createSection("spawnPoint_"+num+".World");
									Config.createSection("spawnPoint_"+num+".X");
									Config.createSection("spawnPoint_"+num+".Y");
									Config.createSection("spawnPoint_"+num+".Z");
									Config.createSection("spawnPoint_"+num+".Yaw");
									Config.createSection("spawnPoint_"+num+".Pitch");

									Location loc = player.getLocation();

									// Coordinates, world name, pitch and yaw are stored under the
									// spawn point. The float pitch and yaw are widened to double
									// before being saved.
									Config.set("spawnPoint_"+num+".X", loc.getX());
									Config.set("spawnPoint_"+num+".Y", loc.getY());
									Config.set("spawnPoint_"+num+".Z", loc.getZ());
									Config.set("spawnPoint_"+num+".World", loc.getWorld().getName());
									double pitch = loc.getPitch();
									Config.set("spawnPoint_"+num+".Pitch", pitch);
									double yaw = loc.getYaw();
									Config.set("spawnPoint_"+num+".Yaw", yaw);
									// sumOfSpawnPoints is set to the number just used, not to a
									// count of points. In the example above it becomes 2 while
									// three spawn points exist.
									Config.set("sumOfSpawnPoints", num);

									try {
										Config.save("plugins/OneShot/Arenas/"+args[1]+".yml");
									} catch (IOException e) {
										e.printStackTrace();
									}
									status = true;
									player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.addedSpawn.replace("{num}", num+"").replace("{name}", args[1])));
									return true;
								}

							}

						}else{
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.arenaDoesnotExist.replace("{name}", args[1])));
						}
					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.wrongUsageCommand));
					}
				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noPermission));
				}
			}

			//*********************************************************************
			//Creating lobby for an arena - setlobby

			if(args[0].equalsIgnoreCase("setlobby")){
				if(player.hasPermission("oneshot.admin")){
					// setlobby writes the lobby section of the arena file. Each call replaces any
					// lobby saved earlier, using the same six fields as a spawn point.
					if(args.length == 2){
						File setLobby = new File("plugins/OneShot/Arenas/", args[1]+".yml");
						if(setLobby.exists()){
							FileConfiguration Config = YamlConfiguration.loadConfiguration(setLobby);

							Config.createSection("lobby");
							Config.createSection("lobby.World");
							Config.createSection("lobby.X");
							Config.createSection("lobby.Y");
							Config.createSection("lobby.Z");
							Config.createSection("lobby.Yaw");
							Config.createSection("lobby.Pitch");

							Location loc = player.getLocation();

							Config.set("lobby.X", loc.getX());
							Config.set("lobby.Y", loc.getY());
							Config.set("lobby.Z", loc.getZ());
							double pitch = loc.getPitch();
							Config.set("lobby.Pitch", pitch);
							double yaw = loc.getYaw();
							Config.set("lobby.Yaw", yaw);
							Config.set("lobby.World", loc.getWorld().getName());

							try {
								Config.save("plugins/OneShot/Arenas/"+args[1]+".yml");
							} catch (IOException e) {
								e.printStackTrace();
							}

							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.lobbyForArenaCreated.replace("{name}", args[1])));
							return true;
						}
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.arenaDoesnotExist.replace("{name}", args[1])));
					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.wrongUsageCommand));
					}
				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noPermission));
				}
			}

			//*********************************************************************
			//Creating mainLobby - setmainlobby

			if(args[0].equalsIgnoreCase("setmainlobby")){
				if(player.hasPermission("oneshot.admin")){
					if(args.length == 1){
						// The main lobby is stored once for the whole plugin, in
						// plugins/OneShot/Lobby.yml rather than in an arena file. The file is
						// created on first use, and if creation fails only the stack trace is
						// printed.
						File mainLobby = new File("plugins/OneShot/", "Lobby.yml");

						if(!mainLobby.exists()){
							try {
								mainLobby.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

						FileConfiguration Config = YamlConfiguration.loadConfiguration(mainLobby);

						// Each run replaces the previous main lobby with the player's current
						// location.
						Config.createSection("mainLobby");
						Config.createSection("mainLobby.World");
						Config.createSection("mainLobby.X");
						Config.createSection("mainLobby.Y");
						Config.createSection("mainLobby.Z");
						Config.createSection("mainLobby.Yaw");
						Config.createSection("mainLobby.Pitch");

						Location loc = player.getLocation();

						Config.set("mainLobby.X", loc.getX());
						Config.set("mainLobby.Y", loc.getY());
						Config.set("mainLobby.Z", loc.getZ());
						double pitch = loc.getPitch();
						Config.set("mainLobby.Pitch", pitch);
						double yaw = loc.getYaw();
						Config.set("mainLobby.Yaw", yaw);
						Config.set("mainLobby.World", loc.getWorld().getName());

						try {
							Config.save("plugins/OneShot/Lobby.yml");
						} catch (IOException e) {
							e.printStackTrace();
						}

						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.createMainLobby));
						return true;
					}
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.wrongUsageCommand));
				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin+ " "+Messages.noPermission));
				}
			}

		}
		}
		// Also reached by every path that only sent an error or result without returning, such as
		// a failed permission check or a successful leave. Bukkit treats false as incorrect usage.
		return false;
	}
}
