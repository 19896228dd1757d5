/*
 * Keeps the screen awake through one shared wake lock and can lift the keyguard while the screen
 * is off. Callers acquire and release the lock under FLAG_SCREEN_LIGHT_* reasons collected in
 * wakeLockFlags, and the lock is dropped only once every reason is cleared. disableKeyguard
 * registers lifecycle callbacks, so the next resumed activity calls restoreKeyguard, which
 * re-enables the keyguard and unregisters them. Static helpers add or clear the window flags that
 * show an activity over the lock screen.
 */
package com.didi.sdk.foundation.tools;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.os.Build;
import android.os.PowerManager;
import android.view.WindowManager;

import com.peltelin.driver.util.SystemServiceUtils;

public final class ScreenLightManager {
    public static final String WAKE_LOCK_TAG = AppInfo.getAppPackageName() + ":WakeLock";

    public static ScreenLightManager instance = null;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public synchronized static ScreenLightManager getInstance() {
        if (instance == null) {
            instance = new ScreenLightManager();
        }
        return instance;
    }

    public static class ActivityCallbacks extends com.didi.sdk.business.api.ActivityLifecycleCallbacksAdapter {
        @Override
        public void onActivityResumed(Activity activity) {
            // Runs on any activity resume after disableKeyguard; restoreKeyguard unregisters this
            // callback, so it fires once per disable.
            ScreenLightManager.getInstance().restoreKeyguard();
        }
    }

    /**
     * Reasons are distinct powers of two so they combine in wakeLockFlags; NONE is -1 with all
     * bits set, so releasing it clears every reason.
     */
    public static final int FLAG_SCREEN_LIGHT_NONE = -1;
    public static final int FLAG_SCREEN_LIGHT_ORDER_SERVING = 1;
    public static final int FLAG_SCREEN_LIGHT_FAST_ORDER = 2;
    public static final int FLAG_SCREEN_LIGHT_ONLINE_STATUS = 4;
    public static final int FLAG_SCREEN_LIGHT_SIGN_SITE_LIST = 8;
    public static final int FLAG_SCREEN_LIGHT_BROAD_ORDER = 16;

    public final PowerManager powerManager;
    public final PowerManager.WakeLock wakeLock;

    public KeyguardManager.KeyguardLock keyguardLock;

    public final Application.ActivityLifecycleCallbacks activityCallbacks = new ActivityCallbacks();

    public static void addLockScreenFlags(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    public static void clearLockScreenFlags(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    public ScreenLightManager() {
        powerManager = (PowerManager) SystemServiceUtils.getSystemService(AppInfo.getAppContext(), "power");
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire; ON_AFTER_RELEASE keeps it lit
        // briefly after release.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE, WAKE_LOCK_TAG);
    }

    public boolean isScreenOn() {
        return powerManager.isScreenOn();
    }

    // Bitmask of the FLAG_SCREEN_LIGHT_* reasons currently holding the wake lock.
    public int wakeLockFlags = 0;

    public void acquireWakeLock(int screenFlag) {
        // Wake locks count acquires by default, so releasing first keeps at most one hold however
        // many reasons call in.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }

        // Reasons accumulate, for example acquiring with 1 then 4 leaves 5.
        wakeLockFlags |= screenFlag;
        wakeLock.acquire();
    }

    public void disableKeyguardIfScreenOff() {
        if (isScreenOn()) {
            return;
        } else {
            disableKeyguard();
        }
    }

    public final void restoreKeyguard() {
        if (null != keyguardLock) {
            AppInfo.getApp().unregisterActivityLifecycleCallbacks(activityCallbacks);

            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
    }

    public final void disableKeyguard() {
        // Already disabled: returning avoids a second keyguard lock and a duplicate callback
        // registration.
        if (null != keyguardLock) {
            return;
        }
        Application application = AppInfo.getApp();
        KeyguardManager keyguardManager = (KeyguardManager) SystemServiceUtils.getSystemService(application, "keyguard");
        if (null == keyguardManager) {
            return;
        }

        String tag = Build.MANUFACTURER.toLowerCase().startsWith("moto") ||
                Build.MANUFACTURER.toLowerCase().startsWith("samsung") ? "Charge" : "Tag For Debug";

        // Registered before disabling so the next resumed activity restores the keyguard.
        application.registerActivityLifecycleCallbacks(activityCallbacks);
        keyguardLock = keyguardManager.newKeyguardLock(tag);
        keyguardLock.disableKeyguard();
    }

    public void releaseWakeLock(int screenFlag) {
        // -1 ^ flag is ~flag; with flags 5, releasing 1 gives 5 & ~1 = 4, so the lock stays held.
        screenFlag = -1 ^ screenFlag;
        wakeLockFlags &= screenFlag;

        // Only when no reason remains, as after then releasing 4, is the lock let go.
        if (wakeLockFlags == 0) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }
}
