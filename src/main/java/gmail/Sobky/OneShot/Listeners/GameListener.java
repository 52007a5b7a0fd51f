package gmail.Sobky.OneShot.Listeners;

import gmail.Sobky.OneShot.Commands.CommandHandler;
import gmail.Sobky.OneShot.Controller.Controller;
import gmail.Sobky.OneShot.GUI;
import gmail.Sobky.OneShot.Messages.Messages;
import gmail.Sobky.OneShot.MultipleUses;
import gmail.Sobky.OneShot.OneShot;
import gmail.Sobky.OneShot.ScoreBoard.SB;
import gmail.Sobky.OneShot.StoragePlayer;
import gmail.Sobky.OneShot.Teleports.TeleportToGameSpawn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class GameListener implements Listener {

	/**
	 * Used for reading config values and for scheduling tasks on the server thread.
	 */
	OneShot plugin;

	public GameListener(OneShot plugin) {
		this.plugin = plugin;
	}

	// Arraylist for storing allowed commands in game
	public static List<String> ALLOWEDCOMMANDS = new ArrayList<String>();

	// HashMap of kills of each player
	public static HashMap<Player, Integer> KILLS = new HashMap<Player, Integer>();

	// HashMap of deaths of each player
	public static HashMap<Player, Integer> DEATHS = new HashMap<Player, Integer>();

	// HashMap for make users shoot or not, for all players in one game
	public static HashMap<String, Boolean> ISSHOOTINGALLOWED = new HashMap<String, Boolean>();

	// HashMap of item names and their action
	public static HashMap<String, String> ITEMSANDTHEIRACTION = new HashMap<String, String>();

	/**
	 * On a bungee server, refuses the login if the current arena is full, not
	 * allowed or already started.
	 * 
	 * @param e
	 */
	@EventHandler
	public void onLogin(PlayerLoginEvent e) {

		// IF THE SERVER IS BUNGEE, JUST DETECT
		if (OneShot.isBungee && OneShot.nameOfCurrentlyGame != null
				&& CommandHandler.ARENAS.get(OneShot.nameOfCurrentlyGame).get(1) == Controller
						.sumOfPlayersInArena(OneShot.nameOfCurrentlyGame)) {

			e.disallow(PlayerLoginEvent.Result.KICK_OTHER, Messages.arenaIsFull
					.replace("{arena}", OneShot.nameOfCurrentlyGame).replace("&", "§").replace("Ä", ""));

			return;
		}

		// A value of 0 at index 5 blocks logins for everyone without oneshot.admin.bypass.
		if (OneShot.isBungee && OneShot.nameOfCurrentlyGame != null
				&& CommandHandler.ARENAS.get(OneShot.nameOfCurrentlyGame).get(5) == 0
				&& !e.getPlayer().hasPermission("oneshot.admin.bypass")) {

			e.disallow(PlayerLoginEvent.Result.KICK_OTHER, Messages.arenaIsNotAllowed
					.replace("{arena}", OneShot.nameOfCurrentlyGame).replace("&", "§").replace("Ä", ""));

			return;
		}

		// The arena must have an ISARENASTARTED entry, because a null Boolean throws when it is
		// unboxed.
		if (OneShot.isBungee && OneShot.nameOfCurrentlyGame != null
				&& CommandHandler.ISARENASTARTED.get(OneShot.nameOfCurrentlyGame)) {

			e.disallow(PlayerLoginEvent.Result.KICK_OTHER,
					Messages.arenaIsAlreadyStarted.replace("&", "§").replace("Ä", ""));

			return;
		}

	}

	/**
	 * Separate chat between players, We have all lists in Command Handler, We
	 * check if the recipients are the game or all the server.
	 * 
	 * @param e
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void separateChat(AsyncPlayerChatEvent e) {

		// With separateChat off, recipients are left exactly as other handlers set them.
		if (!this.plugin.getConfig().getBoolean("separateChat"))
			return;

		Player p = e.getPlayer();

		// If the player is in game
		if (CommandHandler.PLAYERSINGAME.contains(p)) {

			String game = MultipleUses.getNameOfArena(p);
			// Unboxed below, so every arena that getNameOfArena can return needs an ISARENASTARTED
			// entry.
			Boolean started = CommandHandler.ISARENASTARTED.get(game);

			// If the game is not started, everyone except players in started games can see him
			if (!started) {

				// Someone waiting in a lobby is heard by everyone except players whose game has
				// started.
				Iterator<Player> it = e.getRecipients().iterator();

				while (it.hasNext()) {

					Player recipient = it.next();

					if (CommandHandler.PLAYERSANDTHEIRARENA.containsKey(recipient)) {

						String recipientGame = MultipleUses.getNameOfArena(recipient);

						if (CommandHandler.ISARENASTARTED.get(recipientGame)) {
							it.remove();
						}

					}

				}

			} else {

				// Once the sender's game has started, only players in the same arena keep the
				// message.
				Iterator<Player> it = e.getRecipients().iterator();

				while (it.hasNext()) {

					Player recipient = it.next();

					// The continue keeps the get below from running for players that have no arena
					// entry.
					if (!CommandHandler.PLAYERSINGAME.contains(recipient)) {
						it.remove();
						continue;
					}

					// A recipient is kept only if its arena entry equals the sender's entry.
					if (!CommandHandler.PLAYERSANDTHEIRARENA.get(recipient)
							.equals(CommandHandler.PLAYERSANDTHEIRARENA.get(p))) {
						it.remove();
					}

				}

			}

		} else {

			// A sender outside any game is hidden from players in started games, but lobby players
			// still see the message.
			Iterator<Player> it = e.getRecipients().iterator();

			while (it.hasNext()) {

				Player recipient = it.next();

				if (CommandHandler.PLAYERSANDTHEIRARENA.containsKey(recipient)) {
					String game = MultipleUses.getNameOfArena(recipient);

					if (CommandHandler.ISARENASTARTED.get(game)) {
						it.remove();
					}

				}

			}

		}

	}

	/***
	 * if you are in bungee server, this method will make the player join the
	 * arena with 0 delay
	 */
	@EventHandler
	public void onJoinBungee(PlayerJoinEvent e) {
		if (!OneShot.isBungee || OneShot.nameOfCurrentlyGame == null)
			return;

		Player p = e.getPlayer();

		// The join runs as the player's own command, so the normal join checks still apply.
		Bukkit.dispatchCommand(p, "os join " + OneShot.nameOfCurrentlyGame);
	}

	@EventHandler
	public void onServerListPing(ServerListPingEvent event) {
		if (!OneShot.isBungee || OneShot.nameOfCurrentlyGame == null) {
			return;
		}

		// "&" colour codes are turned into section signs for the server list.
		event.setMotd(OneShot.CurrentlyMotd.replace("&", "§"));
	}

	// This event is for disable item moves inside Inventory
	@EventHandler
	public void onItemsMove(InventoryClickEvent e) {

		// Get player and check if he is in the game
		Player p = (Player) e.getWhoClicked();
		// If player is not in game, we will pass this event handler
		if (!CommandHandler.PLAYERSINGAME.contains(p))
			return;

		// If inventory is null or AIR
		if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR)
			return;

		// Get name of kit
		String nameOfKit = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());

		// If player click on kit, select kit, and close the inventory if the config says so.
		if (ITEMSANDTHEIRACTION.containsKey(nameOfKit))
			if (ITEMSANDTHEIRACTION.get(nameOfKit).contains("SWORD") || ITEMSANDTHEIRACTION.get(nameOfKit).contains("ARROW")
					|| ITEMSANDTHEIRACTION.get(nameOfKit).contains("SPEED")
					|| ITEMSANDTHEIRACTION.get(nameOfKit).contains("EXPLOSION")
					|| ITEMSANDTHEIRACTION.get(nameOfKit).contains("SHIELD"))
				new BukkitRunnable() {
					// The kit command and closeInventory are deferred one tick, because Bukkit
					// advises against closing an inventory inside its own click event.
					@Override
					public void run() {
						Bukkit.dispatchCommand(p, "os kit " + ITEMSANDTHEIRACTION.get(nameOfKit));

						if (plugin.getConfig().getBoolean("closeInventoryAfterSelectKit")) {
							p.closeInventory();
						}
					}
				}.runTask(plugin);

		// disable moves of items
		e.setCancelled(true);

	}

	/**
	 * PlayerInteract - Check what the user right clicked - if is LEAVE or
	 * SELECTKIT we will run the action for him in the event
	 * 
	 * @param e
	 */
	@EventHandler
	public void onPlayerClick(PlayerInteractEvent e) {

		// Get player
		final Player p = e.getPlayer();

		// If player is not click air or block ,we will pass this event handler
		if (!(e.getAction() == Action.RIGHT_CLICK_AIR) && !(e.getAction() == Action.RIGHT_CLICK_BLOCK))
			return;

		// If item is not exist or "AIR - NULL"

		if (OneShot.version.equals("v1_8_R3")) {

			// The v1_8_R3 API only has getItemInHand, while later versions use getItemInMainHand.
			if (p.getInventory().getItemInHand() == null
					|| p.getInventory().getItemInHand().getType() == Material.AIR)
				return;
		} else if (p.getInventory().getItemInMainHand() == null
				|| p.getInventory().getItemInMainHand().getType() == Material.AIR)
			return;
		// If player is not in game, we will pass this event handler
		if (!CommandHandler.PLAYERSINGAME.contains(p))
			return;

		ItemStack inhand = null;

		if (OneShot.version.equals("v1_8_R3"))
			inhand = p.getInventory().getItemInHand();
		else
			inhand = p.getInventory().getItemInMainHand();

		// Unnamed items are ignored. Any named item held by an in-game player must be a key in
		// ITEMSANDTHEIRACTION, or get returns null and contains throws.
		if (!inhand.hasItemMeta() || !inhand.getItemMeta().hasDisplayName())
			return;

		// Get name of item
		String nameOfItem = ChatColor.stripColor(inhand.getItemMeta().getDisplayName());

		// Run the action of the clicked item
		if (ITEMSANDTHEIRACTION.get(nameOfItem).contains("LEAVE")) {
			e.setCancelled(true);
			new BukkitRunnable() {
				@Override
				public void run() {
					Bukkit.dispatchCommand(p, "os leave");
				}
			}.runTask(plugin);
		} else if (ITEMSANDTHEIRACTION.get(nameOfItem).contains("SELECTKIT")) {
			e.setCancelled(true);
			new BukkitRunnable() {
				@Override
				public void run() {
					GUI.openGUI(p, OneShot.version);
				}
			}.runTask(plugin);
		}

	}

	/**
	 * When user quits the server, we call the method 'leavePlayer' for remove
	 * no longer in use variables, MultipleUses.getNameOfArena method is for
	 * find the name of arena for the user before user leaves the server. In
	 * the end we send message about the left.
	 * 
	 * @param e
	 */
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent e) {

		Player p = e.getPlayer();

		if (!CommandHandler.PLAYERSINGAME.contains(p))
			return;
		else {

			// The arena name is read before leavePlayer, which may remove the player's mapping.
			// The leave message below needs that name.
			String nameOfGame = MultipleUses.getNameOfArena(p);

			MultipleUses.leavePlayer(p, nameOfGame, false, plugin);

			MultipleUses.sayAboutLeftPlayer(p, nameOfGame);

		}

	}

	/**
	 * This **EVENT** is for disable commands in game, you should add allowed
	 * commands in **ALLOWEDCOMMANDS** arraylist, Just Type the command without
	 * "/" !!
	 * 
	 * @param e
	 */
	@EventHandler
	public void disableCommandsInGame(PlayerCommandPreprocessEvent e) {

		Player p = e.getPlayer();

		if (!CommandHandler.PLAYERSINGAME.contains(p))
			return;
		else {
			// Drops the leading "/" and lower-cases the command, so matching ignores case.
			String cmd = e.getMessage().substring(1).toLowerCase();

			for (String allCmd : ALLOWEDCOMMANDS) {

				// This is a prefix match, so an allowed "msg" also admits "msg hello" and
				// "msgall".
				if (cmd.startsWith(allCmd.toLowerCase())) {

					return;

				}

			}
			p.sendMessage(ChatColor.translateAlternateColorCodes('&',
					Messages.nameOfPlugin + " " + Messages.blockedCommands));
			e.setCancelled(true);
			return;

		}

	}

	/**
	 * Handles a player hit by an arrow of another player in the same game.
	 * If shooting is not allowed or the player shot himself, the event is
	 * cancelled. Otherwise the hit counts as a kill: stats, messages, reward
	 * commands and scoreboard are updated and the victim respawns.
	 * 
	 * @param e
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onHitEventWithBow(EntityDamageByEntityEvent e) {

		// If damager is arrows
		if (e.getEntity() instanceof Player && e.getDamager() instanceof Arrow) {

			// Only arrows shot by players in a game count here. Player melee is handled in
			// onHitEventWithSwordOrHand.
			Arrow a = (Arrow) e.getDamager();

			// if shooter is player
			if (a.getShooter() instanceof Player) {

				// Get attacker and victim as Player
				Player attacker = (Player) a.getShooter();
				Player victim = (Player) e.getEntity();

				// If player is in arenas
				if (!CommandHandler.PLAYERSINGAME.contains(attacker) || !CommandHandler.PLAYERSINGAME.contains(victim))
					return;

				// The arena must have an ISSHOOTINGALLOWED entry, because a null Boolean throws
				// when it is unboxed.
				if (!ISSHOOTINGALLOWED.get(MultipleUses.getNameOfArena(victim))) {

					e.setCancelled(true);
					return;

				}

				// If the victim is attacker!! return
				if (victim.getName().equalsIgnoreCase(attacker.getName())) {

					e.setCancelled(true);
					return;

				}

				// Sett cancelled ^^
				e.setCancelled(true);

				// Increase kills and deaths >> <<
				KILLS.put(attacker, KILLS.get(attacker) + 1);
				DEATHS.put(victim, DEATHS.get(victim) + 1);

				// Sending message to attacker and victim of death
				attacker.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Messages.nameOfPlugin + " "
								+ Messages.playerIsAttacker.replace("{victim}", victim.getName())
										.replace("{kills}", KILLS.get(attacker).toString())));

				victim.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin + " "
						+ Messages.playerIsVictim.replace("{attacker}", attacker.getName())));

				// If the stats in sb
				if (SB.ISSTATSINSB.get(MultipleUses.getNameOfArena(victim))) {
					// The full scoreboard is rebuilt only once per arena, the first time the flag
					// is true. After that only the body is updated.
					SB.createGameScoreBoard(MultipleUses.getNameOfArena(victim));
					SB.ISSTATSINSB.put(MultipleUses.getNameOfArena(victim), false);
				}

				if (plugin.getConfig().getBoolean("allowRewardCmds")) {
					// Reward commands run every N kills, where N is index 6 of the arena's list.
					// With N = 5 they run at kills 5, 10 and 15. An N of 0 throws
					// ArithmeticException.
					if ((KILLS.get(attacker)
							% CommandHandler.ARENAS.get(MultipleUses.getNameOfArena(attacker)).get(6)) == 0) {
						for (String cmdKill : plugin.getConfig().getStringList("cmdForKiller")) {
							Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),
									cmdKill.replace("{player}", attacker.getName()));
						}
					}
				}

				plugin.getTitles().playSoundKill(attacker);

				//Add health to victim 
				victim.setHealth(20D);

				// Deal with sb
				SB.updateGameScoreBoardBody(attacker, MultipleUses.getNameOfArena(victim));

				// On the bow path the attacker gets an arrow for every kill.
				StoragePlayer.addArrowToPlayer(attacker);

				// Teleport to point
				TeleportToGameSpawn.teleportToGameSpawn(victim, MultipleUses.getNameOfArena(victim));

				StoragePlayer.setGameItems(victim);

			}
		}
	}


	/**
	 * Handles a player hit by another player in the same game with a sword or
	 * hand. If shooting is not allowed the event is cancelled. We check if
	 * player health <= event damage, meaning we check if this hit can kill the
	 * player or not; only then it counts as a kill: stats, messages, reward
	 * commands and scoreboard are updated and the victim respawns.
	 * 
	 * @param e
	 */
	@EventHandler
	public void onHitEventWithSwordOrHand(EntityDamageByEntityEvent e) {

		// If damager is a player
		if (e.getEntity() instanceof Player && e.getDamager() instanceof Player) {

			// Only lethal hits are handled, and non-lethal melee damage goes through unchanged.
			Player attacker = (Player) e.getDamager();

			Player victim = (Player) e.getEntity();

			// If players are in game ! ONLY
			if (!CommandHandler.PLAYERSINGAME.contains(attacker) || !CommandHandler.PLAYERSINGAME.contains(victim))
				return;

			// If shooting is not allowed at the moment !
			if (!ISSHOOTINGALLOWED.get(MultipleUses.getNameOfArena(victim))) {

				e.setCancelled(true);
				return;

			}

			// If the victim will die
			if (victim.getHealth() <= e.getDamage()) {

				// Player can't hit himself
				if (victim.getName().equalsIgnoreCase(attacker.getName())) {

					// An attacker hitting themselves is cancelled rather than counted as a kill.
					e.setCancelled(true);
					return;

				}

				// Cancel the event so the victim doesn't really die
				e.setCancelled(true);

				// Set kills and deaths for the kill >>
				KILLS.put(attacker, KILLS.get(attacker) + 1);
				DEATHS.put(victim, DEATHS.get(victim) + 1);

				// Message who has kill and who will dead
				attacker.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Messages.nameOfPlugin + " "
								+ Messages.playerIsAttackerKill.replace("{victim}", victim.getName())
										.replace("{kills}", KILLS.get(attacker).toString())));

				victim.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin + " "
						+ Messages.playerIsVictimKill.replace("{attacker}", attacker.getName())));

				// Set stats for update SB
				if (SB.ISSTATSINSB.get(MultipleUses.getNameOfArena(victim))) {
					SB.createGameScoreBoard(MultipleUses.getNameOfArena(victim));
					SB.ISSTATSINSB.put(MultipleUses.getNameOfArena(victim), false);
				}

				if (plugin.getConfig().getBoolean("allowRewardCmds")) {
					if ((KILLS.get(attacker)
							% CommandHandler.ARENAS.get(MultipleUses.getNameOfArena(attacker)).get(6)) == 0) {
						for (String cmdKill : plugin.getConfig().getStringList("cmdForKiller")) {
							Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),
									cmdKill.replace("{player}", attacker.getName()));
						}
					}
				}

				plugin.getTitles().playSoundKill(attacker);

				// Deal with sb
				SB.updateGameScoreBoardBody(attacker, MultipleUses.getNameOfArena(victim));

				// Add the extra arrows for attacker
				if (!attacker.getInventory().contains(Material.ARROW))
					StoragePlayer.addArrowToPlayer(attacker);

				// Return the health for victim
				victim.setHealth(20);

				// Teleport to point
				TeleportToGameSpawn.teleportToGameSpawn(victim, MultipleUses.getNameOfArena(victim));

				// Items are reset after the teleport to the game spawn.
				StoragePlayer.setGameItems(victim);

			} else
				return;

		}

	}

	/*
	 * This code is for remove arrows when hit the target
	 */
	@EventHandler
	public void onHitEventRemoveArrow(ProjectileHitEvent e) {

		// Check if hit is the arrow
		if (e.getEntity() instanceof Arrow) {

			Arrow a = (Arrow) e.getEntity();

			// Check if the shooter is human player
			if (a.getShooter() instanceof Player) {

				Player shooter = (Player) a.getShooter();

				if (!CommandHandler.PLAYERSINGAME.contains(shooter))
					return;

				// Explosion kits blow up at the impact point with power 1.5, without setting fire
				// or breaking blocks.
				if (CommandHandler.SELECTEDKIT.containsKey(shooter))
					if (CommandHandler.SELECTEDKIT.get(shooter).contains("EXPLOSION")) {

						a.getWorld().createExplosion(a.getLocation().getX(), a.getLocation().getY(),
								a.getLocation().getZ(), 1.5f, false, false);

						// Remove arrow
						a.remove();

					}

				// Arrows are removed only while shooting is allowed. Otherwise, non-explosion
				// arrows stay where they land.
				if (ISSHOOTINGALLOWED.get(MultipleUses.getNameOfArena(shooter))) {

					// Remove arrow
					a.remove();

				}

			}

		}
	}

	// Dissable player drop items in game
	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {

		if (CommandHandler.PLAYERSINGAME.contains(e.getPlayer()))
			e.setCancelled(true);

	}

	// Disable player place items in game
	@EventHandler
	public void onPlace(BlockPlaceEvent e) {

		if (CommandHandler.PLAYERSINGAME.contains(e.getPlayer()))
			e.setCancelled(true);

	}

	// Disable player break items in game
	@EventHandler
	public void onBreak(BlockBreakEvent e) {

		if (CommandHandler.PLAYERSINGAME.contains(e.getPlayer()))
			e.setCancelled(true);

	}

	/**
	 * Disable natural food level change in game
	 * 
	 * @param e
	 */
	@EventHandler
	public void onInteract(FoodLevelChangeEvent e) {

		Player p = (Player) e.getEntity();

		if (CommandHandler.PLAYERSINGAME.contains(p)) {
			// Food is held at 20 and the change is cancelled, so hunger never drops in a game.
			p.setFoodLevel(20);
			e.setCancelled(true);
		}

	}

	/**
	 * Cancels fall, fire, lava and burning damage for in-game players.
	 */
	@EventHandler
	public void onCancelFallDamage(EntityDamageEvent e) {

		if (e.getEntity() instanceof Player) {

			Player player = (Player) e.getEntity();

			if (CommandHandler.PLAYERSINGAME.contains(player)) {

				if (e.getCause() == EntityDamageEvent.DamageCause.FALL
						|| e.getCause() == EntityDamageEvent.DamageCause.FIRE
						|| e.getCause() == EntityDamageEvent.DamageCause.LAVA
						|| e.getCause() == EntityDamageEvent.DamageCause.FIRE_TICK) {

					e.setCancelled(true);
					// Clears fire ticks so the player stops burning, instead of only having this
					// one tick cancelled.
					player.setFireTicks(0);

				}

			}

		}

	}

}
