/*
 * Singleton whose check asks the platform on every call, so a permission granted or revoked at
 * runtime is seen at once.
 */
package xf;

import android.Manifest;
import android.content.pm.PackageManager;

import dz.AppContextHolder;

/** Voice input: enabled while the app may use the microphone. */
public class VoiceInputManager {
    private static final VoiceInputManager INSTANCE = new VoiceInputManager();

    public static VoiceInputManager instance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        // Uses the application context from AppContextHolder, so no activity is needed.
        return AppContextHolder.getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
