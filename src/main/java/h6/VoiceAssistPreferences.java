/*
 * Keeps two voice-assistant flags in a private SharedPreferences file behind one lazily created
 * shared instance. The audio-denied flag is global. The wake-up flag is per user: its key is the
 * current user id with the constant appended. Reads default to false. Writes go through one shared
 * editor and are committed with apply.
 */
package h6;

import android.content.Context;
import android.content.SharedPreferences;

public class VoiceAssistPreferences {

    /**
     * Created on the first getInstance call; the context given to later calls is ignored.
     */
    public static VoiceAssistPreferences instance;

    public static final String PREFS_NAME = "map_setting_selfdriving";
    public static final String VOICE_ASSIST_WAKEUP_KEY = "VOICEASSIST_IS_WAKEUP";

    public static final String AUDIO_DENIED_KEY = "audio_denied";

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public VoiceAssistPreferences(Context context) {
        // Keeps the application context, so the shared instance holds no reference to an activity.
        Context applicationContext = context.getApplicationContext();
        preferences = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // This one editor is reused for every write.
        editor = preferences.edit();
    }

    public static VoiceAssistPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (VoiceAssistPreferences.class) {
                if (instance == null) {
                    instance = new VoiceAssistPreferences(context);
                }
            }
        }

        return instance;
    }

    public boolean isAudioDenied() {
        if (preferences != null) {
            return preferences.getBoolean(AUDIO_DENIED_KEY, false);
        }
        return false;
    }

    public boolean isVoiceAssistWakeup() {
        // The key is userId + "VOICEASSIST_IS_WAKEUP", e.g. user "42" reads
        // "42VOICEASSIST_IS_WAKEUP", so each user's flag is separate.
        String userId = sc0.BizContextManager.getInstance().getBizContext().getUserId();
        if (preferences != null) {
            return preferences.getBoolean(userId + VOICE_ASSIST_WAKEUP_KEY, false);
        }
        return false;
    }

    public void setVoiceAssistWakeup(boolean isWakeup) {
        String userId = sc0.BizContextManager.getInstance().getBizContext().getUserId();
        if (editor != null) {
            editor.putBoolean(userId + VOICE_ASSIST_WAKEUP_KEY, isWakeup);
            // apply updates the in-memory values at once and writes to disk in the background.
            editor.apply();
        }
    }

    public void setAudioDenied(boolean isDenied) {
        if (editor != null) {
            editor.putBoolean(AUDIO_DENIED_KEY, isDenied);
            editor.apply();
        }
    }
}
