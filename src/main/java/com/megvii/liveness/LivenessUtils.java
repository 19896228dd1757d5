/*
 * Static helpers with no state of their own. They copy caller configs into SDK types, keep values
 * in one private SharedPreferences file, shape results for the public API, and answer screen and
 * system questions. prepare and LivenessRequests.loadCachedData share the LogUtil2 class lock
 * around the event log. resetLiveness and isFoldableScreen read the manager's shared instance, so
 * their answers depend on what init and the detector have set.
 */
package com.megvii.liveness;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.megvii.lv5.sdk.bean.MegliveLocalFileInfo;
import com.megvii.lv5.sdk.result.LivenessFileResult;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK's helpers: configs made from the caller's, its kept values, and results in the public types. */
public final class LivenessUtils {
    private LivenessUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        // Every kept value here shares this private file, so key names must not collide.
        return context.getSharedPreferences("meglive_sdk", Context.MODE_PRIVATE);
    }

    /** A size below zero is refused, named in the error. */
    public static void checkCapacity(int size, String name) {
        // Zero passes; -1 with name "size" throws "size must not be negative: -1".
        if (size < 0) {
            throw new IllegalArgumentException(name + " must not be negative: " + size);
        }
    }

    public static BaseLivenessConfig buildConfig(DetectConfig3 c) {
        // Only the token, extra data and liveness type are copied; other fields keep their
        // defaults.
        BaseLivenessConfig config = new BaseLivenessConfig();
        config.token = c.bizToken;
        config.extraData = c.extraData;
        config.livenessType = c.livenessType;
        return config;
    }

    public static BaseLivenessConfig buildConfig(DetectConfig c) {
        // This overload copies the token alone.
        BaseLivenessConfig config = new BaseLivenessConfig();
        config.token = c.token;
        return config;
    }

    public static BaseLivenessConfig.ResourceInfo getResourceInfo(Context context, String resourceDir) {
        BaseLivenessConfig.ResourceInfo info = new BaseLivenessConfig.ResourceInfo();
        info.resourceDir = resourceDir;
        info.packageName = context.getPackageName();
        return info;
    }

    /** Opens the log session of a detection: a new event log under its ticket. */
    public static void prepare(Context context, String ticket, String extraData) {
        // Replacing the log under the same lock that loadCachedData reads with keeps a reader from
        // seeing a half-switched session.
        synchronized (LogUtil2.class) {
            LogUtil2.eventLog = new org.json.JSONArray();
            LogUtil2.currentSession = ticket;
        }
    }

    public static void putSharedValue(Context context, String key, Object value) {
        SharedPreferences.Editor e = prefs(context).edit();
        if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else {
            // Any other type, null included, is stored as its String.valueOf text: 3.5f becomes
            // "3.5" and null becomes "null".
            e.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background; the in-memory value is visible at once.
        e.apply();
    }

    /** A kept value of the default's type, or the default. */
    public static Object getPreference(Context context, String key, Object defaultValue) {
        SharedPreferences p = prefs(context);
        // The default picks the getter, so a Float default fails the String cast, and a key kept
        // under another type throws ClassCastException.
        if (defaultValue instanceof Integer) {
            return p.getInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof Long) {
            return p.getLong(key, (Long) defaultValue);
        }
        if (defaultValue instanceof Boolean) {
            return p.getBoolean(key, (Boolean) defaultValue);
        }
        return p.getString(key, (String) defaultValue);
    }

    public static String getDeviceId(Context context) {
        // Null until saveDeviceId has stored an id.
        return prefs(context).getString("device_id", null);
    }

    public static void saveDeviceId(Context context, String id) {
        prefs(context).edit().putString("device_id", id).apply();
    }

    public static DetectOptions toDetectOptions(DetectConfig3 c) {
        DetectOptions options = new DetectOptions();
        options.bizToken = c.bizToken;
        options.host = c.host;
        options.actionMode = c.mode;
        return options;
    }

    public static DetectOptions toDetectOptions(DetectConfig c) {
        DetectOptions options = new DetectOptions();
        // This config's ticket fills bizToken, and host is left unset.
        options.bizToken = c.ticket;
        options.actionMode = c.mode;
        return options;
    }

    /** A started request queue sending through the given stack (plain HttpURLConnection without one). */
    public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
        RequestQueue queue = new RequestQueue(stack != null ? stack : new SslHttpStack(null, null, null));
        // Started before it is returned, so requests can be added at once.
        queue.start();
        return queue;
    }

    public static String getClientInfo(Context context, String extra) {
        try {
            // Gives one JSON object with package, model, os and extra keys; a null extra drops its
            // key, since JSONObject.put removes a mapping set to null.
            return new JSONObject().put("package", context.getPackageName()).put("model", Build.MODEL)
                    .put("os", Build.VERSION.RELEASE).put("extra", extra).toString();
        } catch (JSONException e) {
            // Falls back to an empty JSON object on error.
            return "{}";
        }
    }

    public static MegliveLocalFileInfo describeLivenessFile(LivenessFile file) {
        MegliveLocalFileInfo info = new MegliveLocalFileInfo();
        // A null file throws here; toFileResult is the helper that accepts null.
        info.livenessFilePath = file.path;
        return info;
    }

    public static MegliveLocalFileInfo toLocalResult(DetectResult result) {
        MegliveLocalFileInfo info = new MegliveLocalFileInfo();
        info.livenessFilePath = result.filePath;
        return info;
    }

    /** The public result of the files: code 1000 with the file's path, 1001 when there is none. */
    public static LivenessFileResult toFileResult(LivenessFile file) {
        LivenessFileResult result = new LivenessFileResult();
        // Example: null gives 1001 with "NO_FILE"; a file at /a/b gives 1000 with the message
        // /a/b.
        result.code = file == null ? 1001 : 1000;
        result.message = file == null ? "NO_FILE" : file.path;
        return result;
    }

    // ---- the screens' helpers ----

    public static void setStatusBarColor(android.app.Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Limits a text view to its lines, ending the rest with an ellipsis. */
    public static void applyTextStyle(android.widget.TextView view, int maxLines, int minSp) {
        view.setMaxLines(maxLines);
        view.setEllipsize(android.text.TextUtils.TruncateAt.END);
        // A minimum height of 0 lets the view shrink to its text.
        view.setMinHeight(0);
    }

    public static void setTextLines(android.widget.TextView view, int maxLines, int minSp) {
        applyTextStyle(view, maxLines, minSp);
    }

    private static int systemDimen(Context context, String name) {
        // Looks the platform's dimension up by name, giving 0 when the platform lacks it.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id != 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean hasNavigationBar(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // False when the platform has no such setting.
        return id != 0 && context.getResources().getBoolean(id);
    }

    public static int getNavBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getNavBarHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static boolean isAccessibilityEnabled(Context context) {
        android.view.accessibility.AccessibilityManager am = (android.view.accessibility.AccessibilityManager)
                context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Needs both the service enabled and touch exploration on, so accessibility without touch
        // exploration answers false.
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    /** A foldable is told by its hinge sensor. */
    public static boolean isFoldableScreen() {
        Context context = FaceLivenessManager.Holder.INSTANCE.context;
        // Before init stores a context there is nothing to ask, so the answer is false.
        if (context == null) {
            return false;
        }
        android.hardware.SensorManager sm = (android.hardware.SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sm != null && sm.getDefaultSensor(36) != null; // TYPE_HINGE_ANGLE
    }

    public static void refreshSystemUi(android.app.Activity activity) {
        // Replaces all earlier visibility flags with these two: content lays out behind the status
        // bar, with stable insets.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** After a cancelled quit the detector starts again from its first step. */
    public static void resetLiveness(Context context) {
        FaceLivenessDetector detector = FaceLivenessManager.Holder.INSTANCE.detector;
        // Does nothing when no detector exists.
        if (detector != null) {
            detector.reset();
        }
    }

    public static LivenessResult buildResult(ErrorCode2 code) {
        // Example: USER_CANCEL gives code 1011 and message "USER_CANCEL".
        return new LivenessResult(code.code, code.message);
    }

    public static LivenessResult toLivenessResult(ErrorCode2 code) {
        return buildResult(code);
    }

    public static LivenessResult buildResult(RequestInfo info) {
        // Always the success code 1000, with the request facts attached.
        LivenessResult r = new LivenessResult(ErrorCode2.LIVENESS_FINISH.code, ErrorCode2.LIVENESS_FINISH.message);
        r.requestInfo = info;
        return r;
    }

    public static LivenessResult toResultInfo(RequestInfo info) {
        return buildResult(info);
    }

    public static String describe(Throwable t) {
        // A null throwable gives an empty string.
        return android.util.Log.getStackTraceString(t);
    }

    public static String getStackTraceString(Throwable t) {
        return describe(t);
    }

    public static boolean isDebugMode() {
        return DebugFlags.debug;
    }

    public static String checkNotBlank(String value, String name) {
        // A value of "  " with name "token" throws "token may not be blank"; a value that passes
        // comes back untrimmed.
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalArgumentException(name + " may not be blank");
        }
        return value;
    }

    public static int checkNotNegative(int value, String name) {
        // Zero passes; only values below it throw.
        if (value < 0) {
            throw new IllegalArgumentException(name + " may not be negative");
        }
        return value;
    }

    public static <T> T requireValue(T value, String name) {
        // Returns the same value, so the check can sit inline in an assignment.
        if (value == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return value;
    }
}
