/*
 * Maps sound file names to raw resource ids. The static block fills `SOUND_RES_IDS` once when the
 * class loads, and `getResId` looks names up in it.
 */
package k30;

import com.didichuxing.security.model.diface.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 声音资源管理
 */
public class SoundResources {

    /**
     * Keys include the ".mp3" suffix, so lookups must pass the full file name.
     */
    public static final Map<String, Integer> SOUND_RES_IDS = new HashMap<>();

    static {
        SOUND_RES_IDS.put("jalnovel_face_meglive_eye_blink.mp3", R.raw.jalnovel_face_meglive_eye_blink);
        SOUND_RES_IDS.put("jalnovel_face_meglive_failed.mp3", R.raw.jalnovel_face_meglive_failed);
        SOUND_RES_IDS.put("jalnovel_face_meglive_mouth_open.mp3", R.raw.jalnovel_face_meglive_mouth_open);
        SOUND_RES_IDS.put("jalnovel_face_meglive_pitch_down.mp3", R.raw.jalnovel_face_meglive_pitch_down);
        SOUND_RES_IDS.put("jalnovel_face_meglive_success.mp3", R.raw.jalnovel_face_meglive_success);
        SOUND_RES_IDS.put("jalnovel_face_meglive_well_done.mp3", R.raw.jalnovel_face_meglive_well_done);
        SOUND_RES_IDS.put("jalnovel_face_meglive_yaw.mp3", R.raw.jalnovel_face_meglive_yaw);

        SOUND_RES_IDS.put("jalnovel_audio_read_aloud.mp3", R.raw.jalnovel_audio_read_aloud);

        SOUND_RES_IDS.put("jalnovel_audio_face_tip.mp3", R.raw.jalnovel_audio_face_tip);
        SOUND_RES_IDS.put("jalnovel_audio_face_tip_long.mp3", R.raw.jalnovel_audio_face_tip_long);
    }

    /**
     * Always returns true; there is no condition here.
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * An unknown name, or null, yields -1 instead of a resource id.
     */
    public static int getResId(String resName) {
        Integer resId = SOUND_RES_IDS.get(resName);
        return resId == null ? -1 : resId;
    }
}
