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
        return context.getSharedPreferences("meglive_sdk", Context.MODE_PRIVATE);
    }

    /** A size below zero is refused, named in the error. */
    public static void checkCapacity(int size, String name) {
        if (size < 0) {
            throw new IllegalArgumentException(name + " must not be negative: " + size);
        }
    }

    public static BaseLivenessConfig buildConfig(DetectConfig3 c) {
        BaseLivenessConfig config = new BaseLivenessConfig();
        config.token = c.bizToken;
        config.extraData = c.extraData;
        config.livenessType = c.livenessType;
        return config;
    }

    public static BaseLivenessConfig buildConfig(DetectConfig c) {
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
            e.putString(key, String.valueOf(value));
        }
        e.apply();
    }

    /** A kept value of the default's type, or the default. */
    public static Object getPreference(Context context, String key, Object defaultValue) {
        SharedPreferences p = prefs(context);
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

    public static String getClientInfo(Context context, String extra) {
        try {
            return new JSONObject().put("package", context.getPackageName()).put("model", Build.MODEL)
                    .put("os", Build.VERSION.RELEASE).put("extra", extra).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public static MegliveLocalFileInfo describeLivenessFile(LivenessFile file) {
        MegliveLocalFileInfo info = new MegliveLocalFileInfo();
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
        result.code = file == null ? 1001 : 1000;
        result.message = file == null ? "NO_FILE" : file.path;
        return result;
    }
}
