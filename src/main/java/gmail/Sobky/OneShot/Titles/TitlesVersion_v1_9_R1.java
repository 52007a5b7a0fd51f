package gmail.Sobky.OneShot.Titles;

import org.bukkit.Sound;

// Sound names of 1.9 and later.
public class TitlesVersion_v1_9_R1 extends TitlesVersion {

	public TitlesVersion_v1_9_R1() {
		super(Sound.BLOCK_NOTE_PLING, Sound.ENTITY_PLAYER_LEVELUP);
	}

}
