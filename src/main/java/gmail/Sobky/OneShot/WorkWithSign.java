/*
 * Keeps the in-world join and leave signs of an arena in step with its YAML file under
 * plugins/OneShot/Arenas, where each sign is stored as a top-level section such as joinSign_1
 * holding World, X, Y and Z. Each updater reloads that file, walks the numbered sections from 1
 * upward and rewrites the lines of each location that still holds a sign. Because the walks stop
 * at the first missing number, removeSign leaves a gap that repairSignsNumber closes. typeOfSign
 * tells the two kinds apart by the fourth line that updateAllSignsAfterReload writes on leave
 * signs.
 */
package gmail.Sobky.OneShot;

import gmail.Sobky.OneShot.Commands.CommandHandler;
import gmail.Sobky.OneShot.Controller.Controller;
import gmail.Sobky.OneShot.Messages.Messages;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;

public class WorkWithSign {
	
	/**
	 * Sets the third line (index 2) of every join sign of the arena and leaves leave signs
	 * untouched; does nothing if the arena file is missing.
	 */
	public static void updateSignStatusOfGame(String nameOfGame, String statusOfGame)
	{
		File updateSign = new File("plugins/OneShot/Arenas/"+nameOfGame+".yml");
		if(updateSign.exists())
		{
		YamlConfiguration Config = YamlConfiguration.loadConfiguration(updateSign);
		boolean status = false;
		int	numOfSign = 1;
		// The scan stops at the first absent number, so with only joinSign_1 and joinSign_3
		// stored, only joinSign_1 is updated.
		while(!status)
		{
			if(Config.getString("joinSign_"+numOfSign) != null)
			{
			   Location loc = getLocation(Config.getDouble("joinSign_"+numOfSign+".X"),Config.getDouble("joinSign_"+numOfSign+".Y"),
					   				      Config.getDouble("joinSign_"+numOfSign+".Z"),Config.getString("joinSign_"+numOfSign+".World"));
			   // A stored location whose block is no longer a sign is skipped but still counted,
			   // so the scan goes on to the next number.
			   if(blockIsSign(loc))
			   {
			   Sign sign = (Sign)loc.getBlock().getState();
			   sign.setLine(2, ChatColor.translateAlternateColorCodes('&', Controller.getStatusOfGame(statusOfGame))); //Status of Game
			   // Changes to a Sign state do not show in the world until update writes them back to
			   // the block.
			   sign.update(); //Update
			   }
			   numOfSign++;
			}
			else
				status = true;     
		}
		}
		
	}
	
	/**
	 * Writes the fourth line (index 3) of each join sign from the signNumOfPlayers template,
	 * filling {maxPlayers} from element 1 of the arena's ARENAS list and {sumOfPlayers} from the
	 * current count in Controller.
	 */
	public static void updateSignNumOfPlayersInGame(String nameOfGame)
	{
		File updateSign = new File("plugins/OneShot/Arenas/"+nameOfGame+".yml");
		if(updateSign.exists())
		{
		YamlConfiguration Config = YamlConfiguration.loadConfiguration(updateSign);
		boolean status = false;
		int	numOfSign = 1;
		while(!status)
		{
			if(Config.getString("joinSign_"+numOfSign) != null)
			{
			   Location loc = getLocation(Config.getDouble("joinSign_"+numOfSign+".X"),Config.getDouble("joinSign_"+numOfSign+".Y"),
					   				      Config.getDouble("joinSign_"+numOfSign+".Z"),Config.getString("joinSign_"+numOfSign+".World"));
			   if(blockIsSign(loc))
			   {
			   Sign sign = (Sign)loc.getBlock().getState();
			   sign.setLine(3, ChatColor.translateAlternateColorCodes('&', Messages.signNumOfPlayers
					   	  								  			  .replace("{maxPlayers}", CommandHandler.ARENAS.get(nameOfGame).get(1).toString())
					   	  								  			  .replace("{sumOfPlayers}", Controller.sumOfPlayersInArena(nameOfGame)+""))); //Num of Players
			   sign.update(); //Update
			   }
			   numOfSign++;
			}
			else
				status = true;     
		}
		}
		
	}
    /**
     * Bukkit.getWorld returns null for a world that is not loaded, so the Location may carry a
     * null world; callers check this through blockIsSign before reading the block.
     */
    private static Location getLocation(double locX, double locY, double locZ, String worldName) {
		
		World world = Bukkit.getWorld(worldName);
		return new Location(world, locX, locY, locZ);
	}
    private static boolean blockIsSign(Location loc)
    {
    	
    	// A sign in a world that is not loaded has no block to read and counts as no sign.
    	if(loc.getWorld() != null && loc.getBlock().getState() instanceof Sign)
    		return true;
    	
    	return false;
    }
	/**
	 * Deletes from the arena file each typeOfSign entry whose stored coordinates and world match
	 * the given location, saving after each deletion. The deleted number leaves a gap that stops
	 * later scans.
	 */
	public static void removeSign(String nameOfGame, Location location, String typeOfSign)
	{
		File removeSign = new File("plugins/OneShot/Arenas/"+nameOfGame+".yml");
		if(removeSign.exists())
		{
		YamlConfiguration Config = YamlConfiguration.loadConfiguration(removeSign);
		
		boolean status = false;
		int	numOfSign = 1;
		while(!status)
		{
			if(Config.getString(typeOfSign+"_"+numOfSign) != null)
			{
			   if(isTheSameLocation(location,
					    Config.getDouble(typeOfSign+"_"+numOfSign+".X"),Config.getDouble(typeOfSign+"_"+numOfSign+".Y"),
						Config.getDouble(typeOfSign+"_"+numOfSign+".Z"),Config.getString(typeOfSign+"_"+numOfSign+".World")))
			   {
				   Config.set(typeOfSign+"_"+numOfSign, null); //Delete Sign
				   try {
					Config.save("plugins/OneShot/Arenas/"+nameOfGame+".yml"); //Save Changes
				   } catch (IOException e) {
					e.printStackTrace();
				   }
			   }
			   // The scan continues past a match, so duplicate entries for the same spot are all
			   // removed.
			   numOfSign++;
			}
			else
				status = true;     
		}
		}
		
	}
	private static boolean isTheSameLocation(Location location, double x, double y, double z, String world)
	{
		// Coordinates are compared with exact equality, so a location at 10.0 matches a stored
		// 10.0 but one at 10.5 does not.
		if(location.getX() == x && location.getY() == y && location.getZ() == z && location.getWorld().getName().equals(world))
			return true;
		
		return false;
	}
	/**
	 * Treats a sign as leaveSign when its fourth line contains the colored signFourthLine text,
	 * which updateAllSignsAfterReload writes on leave signs; any other sign counts as joinSign.
	 */
	public static String typeOfSign(Sign sign)
	{                         
		if(sign.getLine(3).contains(ChatColor.translateAlternateColorCodes('&', Messages.signFourthLine)))
				return "leaveSign";
		
		return "joinSign";
	}
	/**
	 * Closes a one-number gap in the typeOfSign entries by moving the entry above it down. For
	 * example, with joinSign_1 and joinSign_3 stored the count is 2; at number 2 the entry is
	 * missing, so joinSign_3's World, X, Y and Z are copied into joinSign_2, joinSign_3 is deleted
	 * and the file is saved.
	 */
	public static void repairSignsNumber(String nameOfGame, String typeOfSign)
	{
		File repairSign = new File("plugins/OneShot/Arenas/"+nameOfGame+".yml");
		if(repairSign.exists())
		{
		YamlConfiguration Config = YamlConfiguration.loadConfiguration(repairSign);
		// The bound calls sumOfSigns, which reads the saved file again on each pass; moving an
		// entry down keeps that count unchanged.
		for(int numOfSign = 1; numOfSign<=sumOfSigns(nameOfGame, typeOfSign); numOfSign++)
		{
			//Fill a gap in the numbering by moving the next sign down
			if(Config.getString(typeOfSign+"_"+numOfSign) == null)
			{
				Config.createSection(typeOfSign+"_"+numOfSign);
				Config.set(typeOfSign+"_"+numOfSign+".World", Config.getString(typeOfSign+"_"+(numOfSign+1)+".World")); //WorldName
				Config.set(typeOfSign+"_"+numOfSign+".X", Config.getDouble(typeOfSign+"_"+(numOfSign+1)+".X")); //X
				Config.set(typeOfSign+"_"+numOfSign+".Y", Config.getDouble(typeOfSign+"_"+(numOfSign+1)+".Y")); //Y
				Config.set(typeOfSign+"_"+numOfSign+".Z", Config.getDouble(typeOfSign+"_"+(numOfSign+1)+".Z")); //Z
				Config.set(typeOfSign+"_"+(numOfSign+1), null); //Delete Sign
				   try {
					Config.save("plugins/OneShot/Arenas/"+nameOfGame+".yml"); //Save Changes
				   } catch (IOException e) {
					e.printStackTrace();
				   }
			}
		}
		}
	} 
	/**
	 * Counts top-level keys in the arena file that begin with typeOfSign, or returns 0 if the file
	 * is absent; any key starting with that text is counted.
	 */
	public static Integer sumOfSigns(String nameOfGame, String typeOfSign)
	{
		int sum = 0;
		File sumOfSigns = new File("plugins/OneShot/Arenas/"+nameOfGame+".yml");
		if(sumOfSigns.exists())
		{
		YamlConfiguration Config = YamlConfiguration.loadConfiguration(sumOfSigns);
		for (String signsInFile : Config.getKeys(false))
		{
			if(signsInFile.startsWith(typeOfSign))
				sum++;
		}
		}
		return sum;
	}
	
	/**
	 * Rewrites all four lines of every join and leave sign of the arena. Element 5 of the arena's
	 * ARENAS list picks the status text: 0 gives STOP and 1 gives WAITING, and either choice is
	 * also stored in OneShot.CurrentlyMotd.
	 */
	public static void updateAllSignsAfterReload(String nameOfGame)
	{

		File updateSign = new File("plugins/OneShot/Arenas/"+nameOfGame+".yml");
		if(updateSign.exists())
		{
			String motd = "";
		if(CommandHandler.ARENAS.get(nameOfGame).get(5) == 0)
		{
			motd = Controller.getStatusOfGame("STOP");
			OneShot.CurrentlyMotd = motd;
		}
		else if(CommandHandler.ARENAS.get(nameOfGame).get(5) == 1)
     	{
			motd = Controller.getStatusOfGame("WAITING");
			OneShot.CurrentlyMotd = motd;
		}
		YamlConfiguration Config = YamlConfiguration.loadConfiguration(updateSign);
		boolean joinStatus = false;
		int	numOfJoinSign = 1;
		while(!joinStatus)
		{
			if(Config.getString("joinSign_"+numOfJoinSign) != null)
			{
			   Location loc = getLocation(Config.getDouble("joinSign_"+numOfJoinSign+".X"),Config.getDouble("joinSign_"+numOfJoinSign+".Y"),
					   				      Config.getDouble("joinSign_"+numOfJoinSign+".Z"),Config.getString("joinSign_"+numOfJoinSign+".World"));
			   if(blockIsSign(loc))
			   {
			   Sign sign = (Sign)loc.getBlock().getState();
			   
			   sign.setLine(0, ChatColor.translateAlternateColorCodes('&', Messages.signHeadName)); //Name of the plugin
			   sign.setLine(1, ChatColor.BOLD + nameOfGame); //Name of the Game
			   
			   // For any other value of element 5, the status line keeps whatever text it already
			   // had.
			   if(CommandHandler.ARENAS.get(nameOfGame).get(5) == 0)
				   sign.setLine(2, ChatColor.translateAlternateColorCodes('&', motd)); //Arena Stopped
			   else if(CommandHandler.ARENAS.get(nameOfGame).get(5) == 1)
				   sign.setLine(2, ChatColor.translateAlternateColorCodes('&', motd)); //Arena open for Players
				   
			   // The player count is written as 0 rather than read from Controller.
			   sign.setLine(3, ChatColor.translateAlternateColorCodes('&', Messages.signNumOfPlayers
					 .replace("{maxPlayers}", CommandHandler.ARENAS.get(nameOfGame).get(1).toString())
					 .replace("{sumOfPlayers}", "0"))); //Num of Players
			   
			   
			   sign.update(); //Update
			   }
			   numOfJoinSign++;
			}
			else
				joinStatus = true;     
		}
		// Leave signs get fixed text, and their fourth line is what typeOfSign later looks for.
		boolean leaveStatus = false;
		int	numOfLeaveSign = 1;
		while(!leaveStatus)
		{
			if(Config.getString("leaveSign_"+numOfLeaveSign) != null)
			{
			   Location loc = getLocation(Config.getDouble("leaveSign_"+numOfLeaveSign+".X"),Config.getDouble("leaveSign_"+numOfLeaveSign+".Y"),
					   				      Config.getDouble("leaveSign_"+numOfLeaveSign+".Z"),Config.getString("leaveSign_"+numOfLeaveSign+".World"));
			   if(blockIsSign(loc))
			   {
			   Sign sign = (Sign)loc.getBlock().getState();
			   
			   sign.setLine(0, ChatColor.translateAlternateColorCodes('&', Messages.signHeadName)); //Name of the plugin
			   sign.setLine(1, ChatColor.BOLD + nameOfGame); //Name of the Game
			   
			   sign.setLine(2, ChatColor.translateAlternateColorCodes('&', Messages.signLeave)); //Leave
			   
			   sign.setLine(3, ChatColor.translateAlternateColorCodes('&', Messages.signFourthLine)); //Leave
			   sign.update(); //Update
			   }
			   numOfLeaveSign++;
			}
			else
				leaveStatus = true;     
		}
		}
	}
}
