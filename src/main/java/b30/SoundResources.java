/*
 * Maps sound file names to Android raw resource ids through a static table filled once when the
 * class loads, and turns a name into an id with a -1 fallback for names not in the table.
 * isAvailable reports the sounds as usable without checking anything.
 */
package b30;

import com.didichuxing.security.model.carface.R;

import java.util.HashMap;
import java.util.Map;

public class SoundResources {
    /**
     * Keys are exact file names including the .mp3 extension. A lookup with different case or
     * without the extension misses and yields -1.
     */
    public static final Map<String, Integer> SOUND_RES_IDS = new HashMap<>();

    static {
        // Entries go in through the static initializer, so the table is complete before any caller
        // can reach getSoundResId.
        SOUND_RES_IDS.put("car_guide_closedoubleflash.mp3", R.raw.car_guide_closedoubleflash);
        SOUND_RES_IDS.put("dorvonix_car_guide_normal.mp3", R.raw.dorvonix_car_guide_normal);
        SOUND_RES_IDS.put("dorvonix_car_guide_random.mp3", R.raw.dorvonix_car_guide_random);
        SOUND_RES_IDS.put("dorvonix_car_incomplete.mp3", R.raw.dorvonix_car_incomplete);
        SOUND_RES_IDS.put("dorvonix_chetouchewei_guide.mp3", R.raw.dorvonix_chetouchewei_guide);
        SOUND_RES_IDS.put("dorvonix_click_to_focus.mp3", R.raw.dorvonix_click_to_focus);
        SOUND_RES_IDS.put("dorvonix_focusing_not_move.mp3", R.raw.dorvonix_focusing_not_move);
        SOUND_RES_IDS.put("dorvonix_good.mp3", R.raw.dorvonix_good);
        SOUND_RES_IDS.put("dorvonix_good_stay_still.mp3", R.raw.dorvonix_good_stay_still);
        SOUND_RES_IDS.put("dorvonix_high_light.mp3", R.raw.dorvonix_high_light);
        SOUND_RES_IDS.put("dorvonix_keep_light.mp3", R.raw.dorvonix_keep_light);
        SOUND_RES_IDS.put("dorvonix_low_light.mp3", R.raw.dorvonix_low_light);
        SOUND_RES_IDS.put("dorvonix_no_car.mp3", R.raw.dorvonix_no_car);
        SOUND_RES_IDS.put("dorvonix_not_detect_plate.mp3", R.raw.dorvonix_not_detect_plate);
        SOUND_RES_IDS.put("dorvonix_plate_incomplete.mp3", R.raw.dorvonix_plate_incomplete);
        SOUND_RES_IDS.put("dorvonix_plate_unsharpness.mp3", R.raw.dorvonix_plate_unsharpness);
        SOUND_RES_IDS.put("dorvonix_recording.mp3", R.raw.dorvonix_recording);
        SOUND_RES_IDS.put("dorvonix_shoot_failed.mp3", R.raw.dorvonix_shoot_failed);
        SOUND_RES_IDS.put("dorvonix_shoot_front.mp3", R.raw.dorvonix_shoot_front);
        SOUND_RES_IDS.put("dorvonix_shoot_rear.mp3", R.raw.dorvonix_shoot_rear);
        // The key is spelled "brigtness", and callers must pass that exact spelling to get this
        // id.
        SOUND_RES_IDS.put("dorvonix_too_brigtness.mp3", R.raw.dorvonix_too_brigtness);
        SOUND_RES_IDS.put("dorvonix_too_close.mp3", R.raw.dorvonix_too_close);
        SOUND_RES_IDS.put("dorvonix_too_far.mp3", R.raw.dorvonix_too_far);
        SOUND_RES_IDS.put("dorvonix_verify.mp3", R.raw.dorvonix_verify);
        SOUND_RES_IDS.put("dorvonix_verify_video.mp3", R.raw.dorvonix_verify_video);
    }

    /** Returns the raw resource id for the sound file, or -1 if unknown. */
    public static int getSoundResId(String soundName) {
        // HashMap.get returns null both for a name that is not in the table and for a null
        // soundName. So getSoundResId("dorvonix_good.mp3") gives R.raw.dorvonix_good, while
        // "x.mp3" or null gives -1.
        Integer resId = SOUND_RES_IDS.get(soundName);
        if (resId == null) {
            return -1;
        }
        // Unboxing happens only after the null check, so an unknown name cannot throw here.
        return resId;
    }

    public static boolean isAvailable() {
        // Constant true, independent of the table's contents.
        return true;
    }
}
