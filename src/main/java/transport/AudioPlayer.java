/*
 * Looks up the car-face raw resource for a sound name and plays it through uz.AudioPlayer.
 */
package transport;

import com.didi.safety.onesdk.BIZ_TYPE;

import sf.VoiceResources;

/** Plays the vehicle line's named guide sounds (the car-face sounds); a name it lacks plays nothing. */
public class AudioPlayer {
    public void play(String name) {
        int resId = VoiceResources.getRawResId(BIZ_TYPE.TYPE_CAR_FACE, name);
        // A lookup result of 0 or less means there is no such sound, so nothing plays.
        if (resId > 0) {
            uz.AudioPlayer.getInstance().play(resId);
        }
    }
}
