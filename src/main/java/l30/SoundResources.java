/*
 * Maps sound file names to the raw resource ids of the bundled audio, filled once in a static
 * initializer when the class loads. getSoundResId looks a name up in that table and returns -1
 * when the name is missing, so callers can tell an unknown file from a real id. isAvailable always
 * reports true.
 */
package l30;

import com.didichuxing.security.model.doorgod.R;

import java.util.HashMap;
import java.util.Map;

public class SoundResources {
    /**
     * Keys include the .mp3 extension, so a lookup must pass the full file name exactly as listed.
     * The map is public and mutable, so any code can add or replace entries after loading.
     */
    public static final Map<String, Integer> SOUND_IDS = new HashMap<>();

    static {
        SOUND_IDS.put("safe_god_sound_collectpg_focus.mp3", R.raw.safe_god_sound_collectpg_focus);
        SOUND_IDS.put("safe_god_sound_collectpg_focus_done.mp3", R.raw.safe_god_sound_collectpg_focus_done);
        SOUND_IDS.put("safe_god_sound_collectpg_taking_pictures.mp3", R.raw.safe_god_sound_collectpg_taking_pictures);
        SOUND_IDS.put("safe_god_sound_cyzg_guide.mp3", R.raw.safe_god_sound_cyzg_guide);
        SOUND_IDS.put("safe_god_sound_jdk_guide.mp3", R.raw.safe_god_sound_jdk_guide);
        SOUND_IDS.put("safe_god_sound_uploadpg.mp3", R.raw.safe_god_sound_uploadpg);
        SOUND_IDS.put("safety_god_sound_electronic_jsz.mp3", R.raw.safety_god_sound_electronic_jsz);
        SOUND_IDS.put("safety_god_sound_electronic_xsz.mp3", R.raw.safety_god_sound_electronic_xsz);
        SOUND_IDS.put("safety_god_sound_no_good_quality_b.mp3", R.raw.safety_god_sound_no_good_quality_b);
        SOUND_IDS.put("safety_god_sound_no_good_quality_c1_nocarnodoor.mp3", R.raw.safety_god_sound_no_good_quality_c1_nocarnodoor);
        SOUND_IDS.put("safety_god_sound_no_good_quality_c1_toodark.mp3", R.raw.safety_god_sound_no_good_quality_c1_toodark);
        SOUND_IDS.put("safety_god_sound_no_good_quality_r.mp3", R.raw.safety_god_sound_no_good_quality_r);
        SOUND_IDS.put("safety_god_sound_pos_not_centered.mp3", R.raw.safety_god_sound_pos_not_centered);
        SOUND_IDS.put("safety_god_sound_step_intro.mp3", R.raw.safety_god_sound_step_intro);
        SOUND_IDS.put("safety_god_sound_step_recognize.mp3", R.raw.safety_god_sound_step_recognize);
        SOUND_IDS.put("safety_god_sound_step_upload.mp3", R.raw.safety_god_sound_step_upload);
        SOUND_IDS.put("safety_god_sound_step_upload_c1.mp3", R.raw.safety_god_sound_step_upload_c1);
        SOUND_IDS.put("safety_god_sound_step_upload_c2.mp3", R.raw.safety_god_sound_step_upload_c2);
        SOUND_IDS.put("safety_god_sound_too_close.mp3", R.raw.safety_god_sound_too_close);
        SOUND_IDS.put("safety_god_sound_too_far.mp3", R.raw.safety_god_sound_too_far);
        SOUND_IDS.put("safety_god_sound_wrong_label_x1.mp3", R.raw.safety_god_sound_wrong_label_x1);
        SOUND_IDS.put("safety_god_sound_wrong_label_x2.mp3", R.raw.safety_god_sound_wrong_label_x2);
    }

    public static boolean isAvailable() {
        return true;
    }

    /**
     * A null name is looked up like any other HashMap key and yields -1, because no null key is
     * stored. For example, "safety_god_sound_too_far.mp3" returns its raw id, while
     * "safety_god_sound_too_far" without the extension returns -1.
     */
    public static int getSoundResId(String soundName) {
        Integer resId = SOUND_IDS.get(soundName);
        return resId == null ? -1 : resId;
    }

}
