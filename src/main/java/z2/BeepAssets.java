/*
 * Builds the asset name from the kind number, so kind 3 gives "beep_3.mp3".
 */
package z2;

/** The asset files of the guidance's beeps. */
public class BeepAssets {
    /** The asset of the beep kind, or null for no beep (kind 0 or less). */
    public static String getAssetPath(int beep) {
        return beep <= 0 ? null : "beep_" + beep + ".mp3";
    }
}
