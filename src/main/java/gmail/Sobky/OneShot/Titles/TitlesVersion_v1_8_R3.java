/*
 * Supplies the 1.8 sound names for the countdown tick and the kill.
 */
package gmail.Sobky.OneShot.Titles;

import org.bukkit.Sound;

public class TitlesVersion_v1_8_R3 extends TitlesVersion {

	public TitlesVersion_v1_8_R3() {
		super(Sound.NOTE_PLING, Sound.LEVEL_UP);
	}

}
