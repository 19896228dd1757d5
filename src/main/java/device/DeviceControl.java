/*
 * Reads and changes screen brightness through the system settings provider and media volume
 * through AudioManager, stepping or bounding each value before it is written. Brightness moves by
 * BRIGHTNESS_STEP and is clamped into 0..BRIGHTNESS_MAX inside setLevel. Volume moves by one and
 * is bounded in volumeUp and volumeDown. The setters return false instead of letting a
 * SecurityException escape.
 */
package device;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

/** Screen brightness (0..255, the system setting) and media volume, as the assistant's voice commands change them. */
public class DeviceControl {
    public static final int BRIGHTNESS_MAX = 255;
    public static final int BRIGHTNESS_STEP = 25;
    public final Context context;
    public final AudioManager audioManager;

    public DeviceControl(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** The brightness, or -1 when it cannot be read. */
    public int getLevel() {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    public boolean setLevel(int level) {
        try {
            // Clamping here keeps every brightness path in range, including the step methods. From
            // 240, increaseBrightness asks for 265 and writes 255; from 10, decreaseBrightness
            // asks for -15 and writes 0. Writing this setting needs permission to modify system
            // settings, and the SecurityException raised without it becomes false.
            return Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                    Math.max(0, Math.min(BRIGHTNESS_MAX, level)));
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean setMaxBrightness() {
        return setLevel(BRIGHTNESS_MAX);
    }

    public boolean setMinBrightness() {
        return setLevel(0);
    }

    public boolean increaseBrightness() {
        return setLevel(getLevel() + BRIGHTNESS_STEP);
    }

    public boolean decreaseBrightness() {
        return setLevel(getLevel() - BRIGHTNESS_STEP);
    }

    /** The media volume, or -1 without an audio service. */
    public int getCurrentVolume() {
        return audioManager == null ? -1 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        return audioManager == null ? -1 : audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public boolean setVolume(int volume) {
        try {
            // Flags 0 changes the volume without showing the system volume UI. Unlike setLevel,
            // this method does not clamp the value; only volumeUp and volumeDown bound it.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean setVolumeMax() {
        return setVolume(getMaxVolume());
    }

    public boolean setVolumeMin() {
        return setVolume(0);
    }

    public boolean volumeUp() {
        // At 15 of a maximum 15 this asks for min(15, 16) = 15, so the top step rewrites the same
        // value instead of going past the maximum.
        return setVolume(Math.min(getMaxVolume(), getCurrentVolume() + 1));
    }

    public boolean volumeDown() {
        return setVolume(Math.max(0, getCurrentVolume() - 1));
    }
}
