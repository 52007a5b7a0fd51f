/*
 * Plugin entry point. On enable it registers the command and listeners, hooks Vault if allowed,
 * and prepares the config, the language file and the Arenas folder. It loads the messages, detects
 * the server package version, and fills the GUI item and action maps. It reads each arena file
 * into the shared CommandHandler and GameListener maps, picks a random arena, then chooses a title
 * implementation and a storage backend, and disables itself if either is unsupported. On disable
 * it closes MySQL and sends every in-game player out through MultipleUses.leavePlayer.
 */
package gmail.Sobky.OneShot;

import gmail.Sobky.OneShot.Commands.CommandHandler;
import gmail.Sobky.OneShot.Databases.ConnectToMySQL;
import gmail.Sobky.OneShot.Databases.Databases;
import gmail.Sobky.OneShot.Databases.FileStorage;
import gmail.Sobky.OneShot.Databases.MySQLStorage;
import gmail.Sobky.OneShot.Listeners.GameListener;
import gmail.Sobky.OneShot.Listeners.SignListener;
import gmail.Sobky.OneShot.Messages.Messages;
import gmail.Sobky.OneShot.Titles.TitlesVersion;
import gmail.Sobky.OneShot.Titles.TitlesVersion_v1_10_R1;
import gmail.Sobky.OneShot.Titles.TitlesVersion_v1_11_R1;
import gmail.Sobky.OneShot.Titles.TitlesVersion_v1_12_R1;
import gmail.Sobky.OneShot.Titles.TitlesVersion_v1_8_R3;
import gmail.Sobky.OneShot.Titles.TitlesVersion_v1_9_R1;
import gmail.Sobky.OneShot.Titles.TitlesVersion_v1_9_R2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class OneShot extends JavaPlugin {

	private CommandHandler cmdHandler;

	/**
	 * Reused for each arena file in turn, so after enable it holds the last arena file that
	 * loaded.
	 */
	private static FileConfiguration Config;
	
	public static ConnectToMySQL MySQL;
	private TitlesVersion titlesversion;
	private Databases database;

	public static Economy economy = null;
	
	/**
	 * Fourth segment of the server implementation's package name, such as "v1_12_R1"; stays null
	 * if that name has fewer than four segments.
	 */
	public static String version;
	public static boolean isBungee;
	
	/**
	 * Set to a random arena name at enable; stays null when no arena was loaded.
	 */
	public static String nameOfCurrentlyGame;
	public static String CurrentlyMotd;

	public GameListener GL = new GameListener(this);
	public SignListener SL = new SignListener(this);

	/**
	 * Listing of the Arenas folder; null if the listing fails.
	 */
	File[] files = null;

	public void onEnable() {
		getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7=======&9[OneShot]&7========"));
		cmdHandler = new CommandHandler(this);
		getCommand("OneShot").setExecutor(cmdHandler);
		getServer().getPluginManager().registerEvents(GL, this);
		getServer().getPluginManager().registerEvents(SL, this);
		// Sets the static flag from bungeecord.enable; the BungeeCord channel is registered only
		// when it is true.
		isBungee();
		if(isBungee) {
		getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		}
		
		// copyDefaults merges the bundled default keys into the config, so saveConfig writes them
		// to disk.
		getConfig().options().copyDefaults(true);
		getConfig().options().copyHeader(true);
		saveConfig();
		
		File configFile = new File("plugins/OneShot/config.yml");
		if (configFile.exists()) {
		// This local YamlConfiguration shadows the static Config field, which stays untouched
		// here.
		YamlConfiguration Config = YamlConfiguration.loadConfiguration(configFile);
		// The key database.use is removed from the file when present, and the file is saved again.
		if(Config.get("database.use") != null) {
			Config.set("database.use", null);
			try {
				Config.save(configFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
			getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[OneShot] &aRepairing config!"));
		}
		}
		
		setupEconomy();
		
		File arena = new File("plugins/OneShot/Arenas");
		if (!arena.exists()) {
			arena.mkdir();
			getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[OneShot] &aFolder Arenas created!"));
		}
		
		files = new File("plugins/OneShot/Arenas").listFiles();
		
		// Entries are appended to whatever the shared list already holds.
		GameListener.ALLOWEDCOMMANDS.addAll(getConfig().getStringList("allowedCommands"));
		
		File langYml = new File("plugins/OneShot/lang/" +getConfig().getString("language") + ".yml");
		// When the chosen language file is missing, the bundled lang/<language>.yml is copied out,
		// and the thread pauses for 100 ms before the message is sent.
		if(!langYml.exists()) {
			saveResource("lang/" + getConfig().getString("language") + ".yml", false);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[OneShot] &aLanguage file created!"));
		}
		
		// Messages must be loaded before setUpGUIItems, because both of its maps are keyed by
		// message strings.
		Messages.setMessages(getConfig().getString("language"));
		
		// version must be set before setUpGUIItems and setupTitles, which both compare it.
		whatIsUsingVersion();
		setUpGUIItems();
		
		
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					if (file.exists()) {
						// A file that cannot be opened or read is skipped in the same way as one
						// that fails to parse.
						try {
							FileInputStream fileinputstream = new FileInputStream(file);
							Config = new YamlConfiguration();
							Config.load(new InputStreamReader(fileinputstream, Charset.forName("UTF-8")));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							continue;
						} catch (IOException e) {
							e.printStackTrace();
							continue;
						} catch (InvalidConfigurationException e) {
							// An arena file that does not parse is left as it is and not loaded.
							e.printStackTrace();
							continue;
						}
						// Index order is 0 minPlayers, 1 maxPlayers, 2 timeInLobby, 3 gameTime, 4
						// killsToWin, 5 allowGame, 6 cmdAfterXKills, 7 moneyReward; a missing key
						// reads as 0 through getInt.
						List<Integer> infoAboutArena = new ArrayList<Integer>();
						infoAboutArena.add(Config.getInt("minPlayers"));
						infoAboutArena.add(Config.getInt("maxPlayers"));
						infoAboutArena.add(Config.getInt("timeInLobby"));
						infoAboutArena.add(Config.getInt("gameTime"));
						infoAboutArena.add(Config.getInt("killsToWin"));
						infoAboutArena.add(Config.getInt("allowGame"));
						infoAboutArena.add(Config.getInt("cmdAfterXKills"));
						// A missing moneyReward is given a default of 100 and written back to the
						// arena file.
						if(Config.get("moneyReward") == null) {
							Config.createSection("moneyReward");
							Config.set("moneyReward", 100);
							try {
								Config.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						infoAboutArena.add(Config.getInt("moneyReward"));
						
						// The arena name is the file name minus its last four characters, for
						// example "Desert.yml" becomes "Desert"; any regular file in the folder is
						// loaded, whatever its extension.
						CommandHandler.ARENAS.put(file.getName().substring(0, file.getName().length() - 4), infoAboutArena);
						// Each loaded arena starts as not started, with shooting disallowed.
						CommandHandler.ISARENASTARTED.put(file.getName().substring(0, file.getName().length() - 4), false);
						GameListener.ISSHOOTINGALLOWED.put(file.getName().substring(0, file.getName().length() - 4), false);
						
						// Each arena gets its own task, run on the main thread on a later server
						// tick.
						new BukkitRunnable() {
							
							@Override
							public void run() {
								WorkWithSign.updateAllSignsAfterReload(file.getName().substring(0, file.getName().length() - 4));
								
							}
						}.runTask(OneShot.this);
					}
				}
			}
		}
		
		if(CommandHandler.ARENAS.size() != 0) {
		// Picks an index from 0 to size-1 over the key set, for example 0 to 2 when three arenas
		// are loaded.
		nameOfCurrentlyGame = (String) CommandHandler.ARENAS.keySet().toArray()[(new Random()).nextInt(CommandHandler.ARENAS.size())];
		}
		
		// A failure here disables the plugin and returns before any database setup.
		if(setupTitles()) {
			getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[OneShot] &aTitles setup was successful!"));
		}else {
			getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[OneShot] &cFailed to setup Titles in this plugin!"));
			getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[OneShot] &cYour server version is not compatible with this plugin!"));
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		
		//Setup database
		if(setupDatabaseAndWhatType().contains("mysql")) {
		  getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[OneShot] &aUsing MySql database!"));
		}else if(setupDatabaseAndWhatType().contains("file")){
		  File dataFile = new File("plugins/OneShot/data.yml");
		  if(!dataFile.exists()) {
		      try {
				dataFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		  }
		  getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[OneShot] &aUsing file database!"));
		}else {
		  getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&' ,"&9[OneShot] &cThis database type is not supported! Please choose from FILE or MySQL!"));
		  getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[OneShot] &cDisabling plugin!"));
		  Bukkit.getPluginManager().disablePlugin(this);
		}
	}

	private void isBungee() {
		isBungee = getConfig().getBoolean("bungeecord.enable");
	}

	/**
	 * economy stays null unless Vault is installed, an Economy provider is registered and
	 * enableVault is true.
	 */
	private void setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return;
        }
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
        if (economyProvider != null) {
        	if(getConfig().getBoolean("enableVault")) {
            economy = economyProvider.getProvider();
            getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[OneShot] &aEnabled Vault plugin for OneShot!"));
        	}else {
        		getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[OneShot] &cDetecting an Vault plugin but not SetUP! If you want enable economy plugin, please enable it in config!"));
        	}
        }else {
        	getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[OneShot] &cCan not find an Vault plugin!"));
        }
	}
	
	//GUI ITEM
	//ADD NEW ITEM HERE
	private void setUpGUIItems() {
		// GUIItems maps each display name, as written with its '&' codes, to the numeric item id
		// from guiItems.*.
		GUI.GUIItems.put(Messages.GUIKitSwordName, getConfig().getInt("guiItems.kitSword"));
		GUI.GUIItems.put(Messages.GUIKitArrowName, getConfig().getInt("guiItems.kitArrow"));
		GUI.GUIItems.put(Messages.GUIKitSpeedName, getConfig().getInt("guiItems.kitSpeed"));
		GUI.GUIItems.put(Messages.GUIKitExplosionName, getConfig().getInt("guiItems.kitExplosion"));
		GUI.GUIItems.put(Messages.GUISelectKits, getConfig().getInt("guiItems.kits"));
		GUI.GUIItems.put(Messages.GUILeave, getConfig().getInt("guiItems.leaveGame"));
		//TO this put actions
		GameListener.ITEMSANDTHEIRACTION.put(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', ChatColor.stripColor(Messages.GUIKitSwordName))), "SWORD");
		GameListener.ITEMSANDTHEIRACTION.put(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', ChatColor.stripColor(Messages.GUIKitArrowName))), "ARROW");
		GameListener.ITEMSANDTHEIRACTION.put(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', ChatColor.stripColor(Messages.GUIKitSpeedName))), "SPEED");
		GameListener.ITEMSANDTHEIRACTION.put(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', ChatColor.stripColor(Messages.GUIKitExplosionName))), "EXPLOSION");
		GameListener.ITEMSANDTHEIRACTION.put(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', ChatColor.stripColor(Messages.GUISelectKits))), "SELECTKIT");
		GameListener.ITEMSANDTHEIRACTION.put(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', ChatColor.stripColor(Messages.GUILeave))), "LEAVE");
		
		
		// This uses the same four version strings as GUI.openGUI, so the shield item and its
		// action exist only where the menu shows them.
		if(version.equals("v1_9_R1") || version.equals("v1_9_R2") || version.equals("v1_10_R1") || version.equals("v1_11_R1")) {
		GUI.GUIItems.put(Messages.GUIKitShieldName, getConfig().getInt("guiItems.kitShield"));
		GameListener.ITEMSANDTHEIRACTION.put(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', ChatColor.stripColor(Messages.GUIKitShieldName))), "SHIELD");
		}
	}
	
	/**
	 * Only six exact version strings map to an implementation; for any other value titlesversion
	 * stays null and false is returned.
	 */
	private boolean setupTitles() {
		getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[OneShot] &aYour" + " server is running version &9" + version));
		if(version.equals("v1_8_R3")) {
			titlesversion = new TitlesVersion_v1_8_R3();
			}else if(version.equals("v1_9_R1")) {
			titlesversion = new TitlesVersion_v1_9_R1();
			}else if(version.equals("v1_9_R2")) {
			titlesversion = new TitlesVersion_v1_9_R2();
			}else if(version.equals("v1_10_R1")) {
			titlesversion = new TitlesVersion_v1_10_R1();
			}else if(version.equals("v1_11_R1")) {
			titlesversion = new TitlesVersion_v1_11_R1();
			}else if(version.equals("v1_12_R1")) {
			titlesversion = new TitlesVersion_v1_12_R1();
			}
		if(titlesversion != null) {
			return true;
		}
		return false;
	}

	private void whatIsUsingVersion() {
	    try {
	        String packageName = Bukkit.getServer().getClass().getPackage().getName();
	         // For a package name such as org.bukkit.craftbukkit.v1_12_R1, the dots become commas
	         // and index 3 of the split is "v1_12_R1". With fewer segments the exception is caught
	         // and version keeps its previous value.
	         version = packageName.replace(".", ",").split(",")[3];
	      } catch (final ArrayIndexOutOfBoundsException whatVersionAreYouUsingException) {
	    	  
	      }
	}

	 public TitlesVersion getTitles() {
		return titlesversion;
	}

	private String setupDatabaseAndWhatType(){
		 // database.type is compared without regard to case; for mysql the connection and table
		 // are set up before the storage object is created.
		 if(getConfig().getString("database.type").equalsIgnoreCase("mysql")){
		    ConnectToDatabase();
		    database = new MySQLStorage();
		    return "mysql";
		  }else if(getConfig().getString("database.type").equalsIgnoreCase("file")){
		    database = new FileStorage();
		    return "file"; 
		  }
		// For any other type, database is left as it was.
		return "";
	 }

	 public Databases getType(){
		return database;
	 }
	 
	 private void ConnectToDatabase(){
			 if (getConfig().getString("database.type").equalsIgnoreCase("mysql")) {
			      MySQL = new ConnectToMySQL(getConfig().getString("database.host"), getConfig().getString("database.database"), getConfig().getString("database.user"), getConfig().getString("database.password"), this);
			    // Creates the stats table, with a nickname column and four int counters, only when
			    // it does not exist yet.
			    MySQL.update("CREATE TABLE IF NOT EXISTS OneShotStats(Nick varchar(64), Played int(11), Kills int(11), Deaths int(11), Wins int(11))");
			 }
		}

	public void onDisable() {
		// The MySQL connection is closed first, before the players are sent out.
		if (MySQL != null) {
			MySQL.close();
		}
		if(!CommandHandler.PLAYERSANDTHEIRARENA.isEmpty()) {
			// Loops over a copy, because leavePlayer removes each player from the shared set;
			// reload true adds the kick notice.
			for (Player player : MultipleUses.getPlayers()) {
				MultipleUses.leavePlayer(player, MultipleUses.getNameOfArena(player), true, this);
			}
		}
		getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[OneShot] &aPlugin disabled!"));
	}

}
