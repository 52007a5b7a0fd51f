package gmail.Sobky.OneShot.Controller;

import gmail.Sobky.OneShot.Commands.CommandHandler;
import gmail.Sobky.OneShot.Messages.Messages;

import org.bukkit.entity.Player;

/**
 * Static helpers shared by the listeners and commands; holds no state of its own.
 */
public class Controller {

	/*
	 * Method for find the sum of players in an arena, this method reads the
	 * players from PLAYERSINGAME, and then checks PLAYERSANDTHEIRARENA to find
	 * if the player is in this arena or not. If it's in the arena, the method
	 * will increase the sum.
	 * 
	 * @param The name of the arena
	 * 
	 * @return The sum , 0 <= sum
	 */
	public static int sumOfPlayersInArena(String nameofArena) {

		int currentlyPlayers = 0;

		for (Player p : CommandHandler.PLAYERSINGAME) {
			// Every player in PLAYERSINGAME must have an entry in PLAYERSANDTHEIRARENA, because a
			// missing entry makes get return null and the equals call throws.
			if (CommandHandler.PLAYERSANDTHEIRARENA.get(p).equals(nameofArena))
				currentlyPlayers++;
		}

		return currentlyPlayers;

	}

	/**
	 * Convert string into Int
	 * 
	 * @param parseInt
	 * @return 0 if it's invaild int , or the int if it's correct.
	 */
	public static int parseInt(String parseInt) {

		try {
			return Integer.parseInt(parseInt);
		} catch (NumberFormatException e) {
			// Non-numeric, empty and null input all give 0, which cannot be told apart from a real
			// "0". Check with isInt first when that matters.
			return 0;
		}

	}

	/**
	 * Check if string can be converted into Int
	 * 
	 * @param parseInt
	 * @return return false if it's invaild int , or true if it's correct.
	 */
	public static boolean isInt(String parseInt) {

		try {
			Integer.parseInt(parseInt);
		} catch (NumberFormatException e) {
			return false;
		}

		return true;

	}

	/**
	 * parse time to normal minutes and seconds, and convert it into string.
	 * 
	 * @param time
	 * @return string as xx:xx
	 */
	public static String parseTime(int time) {

		String timeInMinutes = "{m}:{s}";

		// Seconds are the remainder after whole minutes. For example, 125 gives minutes "2" and
		// seconds "5".
		String minutes = "" + (time / 60), seconds = "" + (time - parseInt(minutes) * 60);

		// Pads seconds to two digits, so 125 becomes "2:05" rather than "2:5".
		if (parseInt(seconds) < 10)
			seconds = "0" + seconds;

		return timeInMinutes.replace("{m}", minutes).replace("{s}", seconds);
	}

	/**
	 * Translate from STATUS into the sign message of that status.
	 * 
	 * @param type
	 * @return the sign message, or "Error" for an unknown status
	 */
	public static String getStatusOfGame(String type) {

		// The type must not be null, since switching on a null String throws. Matching is
		// case-sensitive.
		switch (type) {
		case "WAITING":
			return Messages.signGameWaiting;
		case "RUNNING":
			return Messages.signGameRunning;

		case "ENDING":
			return Messages.signGameEnding;

		case "STOP":
			return Messages.signGameStopped;

		default:
			return "Error";
		}

	}

}
