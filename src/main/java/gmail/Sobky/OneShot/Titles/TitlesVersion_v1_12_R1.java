/*
 * Uses the 1.9 sound names of TitlesVersion_v1_9_R1 unchanged.
 */
package gmail.Sobky.OneShot.Titles;

public class TitlesVersion_v1_12_R1 extends TitlesVersion_v1_9_R1 {
}
