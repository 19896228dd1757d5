/*
 * Runs vendor-specific cutout checks for Huawei, Xiaomi, Oppo and Vivo devices, plus a platform
 * resource check that DisplayCutoutUtils uses for Samsung. Huawei and Xiaomi are queried through
 * reflection and, when asked, also mark the window to use the cutout area. Oppo is checked through
 * a package manager feature, and Vivo through a reflected feature call or a model check. The
 * resource check stores its answer in a static field, so the resource is read at most once.
 */
package j6;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import m6.ModelUtils;

public class VendorCutoutUtils {
    public static final int CUTOUT_FLAG_1024 = 1024;
    public static final int CUTOUT_FLAG_256 = 256;
    public static final int CUTOUT_FLAG_512 = 512;
    public static final int CUTOUT_FLAG_65536 = 65536;
    /**
     * Feature id passed to the reflected isFeatureSupport call in hasVivoCutout.
     */
    public static final int NOTCH_IN_SCREEN_VIVO = 32;
    public static final int ROUNDED_IN_SCREEN_VIVO = 8;
    // -1 = not checked yet, 0 = no cutout, 1 = cutout configured
    public static int resourceCutoutState = -1;
    public static final String underPCutoutTag = "lcyUnderPCutout";

    public static void logMessage(String message) {
    }

    public static boolean hasHuaweiCutout(Context context, Window window, boolean applyToWindow) {
        try {
            // Loading through the context class loader fails on devices without this class, and
            // the catch turns that failure into false.
            Class notchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // The method is static, so the Class object passed as receiver is ignored by invoke.
            if (!((Boolean) notchSizeUtil.getMethod("hasNotchInScreen", new Class[0]).invoke(notchSizeUtil, new Object[0])).booleanValue()) {
                return false;
            }
            logMessage("UnderPCutoutUtils hasHuaweiHasCutout true");
            // Without applyToWindow this only reports the notch and leaves the window untouched.
            if (!applyToWindow) {
                return true;
            }
            boolean enabled = enableHuaweiCutout(window);
            logMessage("UnderPCutoutUtils useHuaweiHasCutout :" + enabled);
            return enabled;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (Throwable th) {
            throw th;
        }
    }

    public static boolean enableHuaweiCutout(Window window) {
        if (window == null) {
            return false;
        }
        try {
            Class layoutParamsEx = Class.forName("com.huawei.android.view.LayoutParamsEx");
            // The wrapper is built around the window's current attributes object, and
            // CUTOUT_FLAG_65536 is added through it. True means the reflective calls ran without
            // error; any reflection failure gives false.
            Object layoutParams = layoutParamsEx.getConstructor(WindowManager.LayoutParams.class).newInstance(window.getAttributes());
            layoutParamsEx.getMethod("addHwFlags", Integer.TYPE).invoke(layoutParams, CUTOUT_FLAG_65536);
            return true;
        } catch (Exception e) {
            logMessage("useHuaweiHasCutout Exception e = " + e.getMessage());
            return false;
        }
    }

    public static boolean hasXiaomiCutout(Context context, Window window, boolean applyToWindow) {
        if (context == null) {
            return false;
        }
        // When the global setting force_black is 1, the notch is reported as absent whatever the
        // notch property says. The setting counts as 0 when it is missing.
        if (Settings.Global.getInt(context.getContentResolver(), "force_black", 0) == 1) {
            logMessage("UnderPCutoutUtils hasXiaomiHasCutout force_black true");
            return false;
        } else if (!DeviceUtils.getBooleanProperty("ro.miui.notch")) {
            return false;
        } else {
            logMessage("UnderPCutoutUtils hasXiaomiHasCutout true");
            if (!applyToWindow) {
                return true;
            }
            try {
                // 1792 equals 256 | 512 | 1024, the three flag constants above. A failure here is
                // only printed, and the return value comes from applyXiaomiCutoutFlags alone.
                Window.class.getMethod("addExtraFlags", Integer.TYPE).invoke(window, 1792);
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean applied = applyXiaomiCutoutFlags(window);
            logMessage("UnderPCutoutUtils useXiaomiHasCutout :" + applied);
            return applied;
        }
    }

    public static boolean applyXiaomiCutoutFlags(Window window) {
        if (window == null) {
            return false;
        }
        try {
            // 768 equals 256 | 512.
            Window.class.getMethod("addExtraFlags", Integer.TYPE).invoke(window, 768);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasOppoCutout(Context context) {
        if (context == null) {
            return false;
        }
        if (!context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            return false;
        }
        // The property value is only logged; any device with the feature returns true.
        logMessage("getOppoHasCutout heteromorphism = " + DeviceUtils.getSystemProperty("ro.oppo.screen.heteromorphism"));
        return true;
    }

    public static boolean hasVivoCutout(Context context) {
        boolean hasCutout = false;
        try {
            Class ftFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            // The model check runs only when the feature call returns false. If loading or
            // invoking throws, including on a null context, the result stays false and the model
            // is never checked.
            if (((Boolean) ftFeature.getMethod("isFeatureSupport", Integer.TYPE).invoke(ftFeature, NOTCH_IN_SCREEN_VIVO)).booleanValue() || ModelUtils.isSupportedModel(context)) {
                hasCutout = true;
            }
            return hasCutout;
        } catch (Exception e) {
            e.printStackTrace();
            return hasCutout;
        }
    }

    public static boolean hasResourceCutout(Context context) {
        boolean hasCutout = false;
        if (context == null) {
            return false;
        }
        // The first call with a non-null context decides the cached state; later calls return it
        // without reading resources.
        if (resourceCutoutState == -1) {
            try {
                int state;
                Resources resources = context.getResources();
                int identifier = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
                // A zero identifier means the platform has no such resource, which gives state 0;
                // a non-empty string gives 1.
                String cutoutConfig = identifier > 0 ? resources.getString(identifier) : null;
                if (cutoutConfig != null && !TextUtils.isEmpty(cutoutConfig)) {
                    state = 1;
                } else {
                    state = 0;
                }
                resourceCutoutState = state;
            } catch (Throwable th) {
                // Any failure caches 0, so the check is not retried.
                resourceCutoutState = 0;
            }
        }
        if (resourceCutoutState >= 1) {
            hasCutout = true;
        }
        return hasCutout;
    }
}
