/*
 * Changes the system screen brightness and the volume of the media stream. Every brightness method
 * first passes canChangeBrightness: a context must be present, the app must be allowed to write
 * system settings, and brightness must be in manual mode. It then reads or writes
 * Settings.System.SCREEN_BRIGHTNESS, kept within 0–255. Volume methods use the AudioManager got
 * once in the constructor, act on STREAM_MUSIC and show the system volume UI. Failures come back
 * as false or VALUE_WRONG and are logged under TAG.
 */
package h6;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

/**
 * Android 内部设置管理
 * 用于修改音量和亮度
 */
@SuppressWarnings("all")
public class SettingManager {
    public static final String TAG = "AppSettingManager";

    /**
     * Returned when there is no context or AudioManager, or when a read fails; -1 lies outside
     * every valid brightness or volume value.
     */
    public static final int VALUE_WRONG = -1;
    public static final int MAX_BRIGHTNESS = 255;
    public static final int MIN_BRIGHTNESS = 0;

    public final Context context;
    /**
     * Null when the context was null, which makes every volume method return false or VALUE_WRONG.
     */
    public final AudioManager audioManager;

    /**
     * 构造方法
     * @param context 上下文
     */
    public SettingManager(Context context) {
        this.context = context;
        if (context != null) {
            audioManager = (AudioManager) com.peltelin.driver.util.SystemServiceUtils.getSystemService(context, Context.AUDIO_SERVICE);
        } else {
            audioManager = null;
        }
    }

    /**
     * 亮度降低10，最低为0
     */
    public boolean decreaseBrightness() {
        if (!canChangeBrightness()) {
            return false;
        }

        // A failed read stops here, so -1 is never taken as a real brightness.
        int brightness = getCurrentBrightness();
        if (brightness == VALUE_WRONG) {
            return false;
        }
        // Steps down by 10 and clamps, e.g. 5 becomes -5 and is then set to 0.
        brightness = brightness - 10;

        if (brightness < MIN_BRIGHTNESS) {
            brightness = MIN_BRIGHTNESS;
        }

        // Returns whether the settings provider accepted the write.
        return Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    /**
     * 亮度提高10，最高为255
     */
    public boolean increaseBrightness() {
        if (!canChangeBrightness()) {
            return false;
        }

        int brightness = getCurrentBrightness();
        if (brightness == VALUE_WRONG) {
            return false;
        }
        // Steps up by 10 and clamps, e.g. 250 becomes 260 and is then set to 255.
        brightness = brightness + 10;

        if (brightness > MAX_BRIGHTNESS) {
            brightness = MAX_BRIGHTNESS;
        }

        return Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    /**
     * 亮度最大
     */
    public boolean setBrightnessMax() {
        if (!canChangeBrightness()) {
            return false;
        }
        return Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTNESS);
    }

    /**
     * 亮度最小
     */
    public boolean setBrightnessMin() {
        if (!canChangeBrightness()) {
            return false;
        }
        return Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, MIN_BRIGHTNESS);
    }

    /**
     * 判断能否修改亮度
     */
    public final boolean canChangeBrightness() {
        // All brightness reads and writes need the context's ContentResolver.
        if (null == context) {
            t5.Logger.getInstance().log(TAG, "canChangeBrightness null==context");
            return false;
        }

        // 判断能否修改屏幕亮度
        boolean canWrite = Settings.System.canWrite(context);
        // canWrite is false until the user has granted this app permission to modify system
        // settings.
        if (!canWrite) {
            t5.Logger.getInstance().log(TAG, "canChangeBrightness can not write settings");
            return false;
        }

        try {
            // A manual value is refused while automatic mode is on; a missing mode setting counts
            // as not changeable too.
            if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                    == Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)) {
                // 当前处于自动模式
                t5.Logger.getInstance().log(TAG, "canChangeBrightness current is automatic mode");
                return false;
            }
        } catch (Settings.SettingNotFoundException e) {
            t5.Logger.getInstance().log(TAG, "canChangeBrightness SettingNotFoundException");
            return false;
        }

        return true;
    }

    /**
     * 增加音量，每次调整一个等级
     */
    public boolean volumeUp() {
        if (null != audioManager) {
            try {
                // Moves one volume step up and shows the system volume panel; this still returns
                // true when the volume is already at its top.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            } catch (RuntimeException e) {
                t5.Logger.getInstance().log(TAG, "setVolumeUp RuntimeException");
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * 降低音量，每次调整一个等级
     */
    public boolean volumeDown() {
        if (null != audioManager) {
            try {
                // One step down; at 0 it stays at 0 and still returns true.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            } catch (RuntimeException e) {
                t5.Logger.getInstance().log(TAG, "setVolumeDown RuntimeException");
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * 获取当前步数 0 没有声音，大于0逐步增大
     */
    public int getCurrentVolume() {
        if (null != audioManager) {
            try {
                // Returns the step index from 0 (silent) up to getMaxVolume.
                return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            } catch (RuntimeException e) {
                t5.Logger.getInstance().log(TAG, "getCurrentVolume RuntimeException");
                return VALUE_WRONG;
            }
        }

        return VALUE_WRONG;
    }

    /**
     * 获取声音可调整最大级别
     */
    public int getMaxVolume() {
        if (null != audioManager) {
            try {
                return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            } catch (RuntimeException e) {
                t5.Logger.getInstance().log(TAG, "getMaxVolume RuntimeException");
                return VALUE_WRONG;
            }
        }

        return VALUE_WRONG;
    }

    /**
     * 设置音量最大
     */
    public boolean setVolumeMax() {
        if (null != audioManager) {
            try {
                // getMaxVolume catches its own exceptions, so failure arrives here as VALUE_WRONG,
                // not as a throw.
                int max = getMaxVolume();
                if (VALUE_WRONG == max) {
                    return false;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, AudioManager.FLAG_SHOW_UI);
            } catch (RuntimeException e) {
                t5.Logger.getInstance().log(TAG, "setVolumeMax RuntimeException");
                return false;
            }


            return true;
        }

        return false;
    }

    /**
     * 设置音量最小
     */
    public boolean setVolumeMin() {
        if (null != audioManager) {
            try {
                // Step 0 silences the media stream.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_SHOW_UI);
            } catch (RuntimeException e) {
                t5.Logger.getInstance().log(TAG, "setVolumeMin RuntimeException");
                return false;
            }


            return true;
        }

        return false;
    }

    /**
     * 获取当前屏幕亮度
     *
     * @return 0-255
     */
    public int getCurrentBrightness() {

        if (null == context) {
            t5.Logger.getInstance().log(TAG, "getCurrentBrightness null context");
            return VALUE_WRONG;
        }

        int current = VALUE_WRONG;

        try {
            // Returns the raw 0–255 value stored by the system, or VALUE_WRONG if the setting is
            // absent.
            current = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            t5.Logger.getInstance().log(TAG, "getCurrentBrightness SettingNotFoundException");
            current = VALUE_WRONG;
        }

        return current;
    }
}
