/*
 * Reads and writes the SDK's private preferences file "meglive_agreement" through prefs, which
 * opens it anew on every call. Nothing is cached in memory apart from the static agreed flag. The
 * agreement id is created on its first read and written back, while the token comes from the
 * running LivenessDetector rather than from the file.
 */
package com.megvii.liveness;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** What the SDK keeps between detections: the agreement's id, the server's settings and scenes. */
public final class AgreementPrefs {
    /**
     * Static and unsynchronized: there is one value for the whole process, and it is not stored in
     * the file.
     */
    public static boolean agreed;

    private AgreementPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("meglive_agreement", Context.MODE_PRIVATE);
    }

    public static RemoteConfig loadRemoteConfig(Context context) {
        RemoteConfig config = new RemoteConfig();
        // With no stored value, the upload switch reads as 1.
        config.uploadSwitch = prefs(context).getInt("upload_switch", 1);
        return config;
    }

    public static RemoteSettings getRemoteSettings(Context context) {
        SharedPreferences p = prefs(context);
        RemoteSettings settings = new RemoteSettings();
        // Missing keys give 0, null, 0 and false, so a device that never stored settings gets a
        // settings object of defaults rather than null.
        settings.l7Version = p.getInt("l7_version", 0);
        settings.checkConfig = p.getString("check_config", null);
        settings.sceneOption = p.getInt("scene_option", 0);
        settings.nativeSafeEnabled = p.getBoolean("native_safe", false);
        return settings;
    }

    /** The token of the running detection. */
    public static String getAgreementToken(Context context) {
        // The context is not read; the token is the one held by the shared LivenessDetector
        // instance.
        return LivenessDetector.Holder.INSTANCE.token;
    }

    public static String getBizToken(Context context) {
        return getAgreementToken(context);
    }

    public static RemoteSettings getInstance(Context context) {
        return getRemoteSettings(context);
    }

    public static RemoteSettings getSettings(Context context) {
        return getRemoteSettings(context);
    }

    /** The agreement's id, made once and kept. */
    public static String getAgreementUuid(Context context) {
        SharedPreferences p = prefs(context);
        String uuid = p.getString("agreement_uuid", null);
        // An id is made only when none is stored; later calls return the stored one.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            p.edit().putString("agreement_uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getGitId(Context context) {
        return prefs(context).getString("git_id", "");
    }

    /**
     * Both scene checks read a default of 1 when nothing is stored, so both are false until a
     * scene is written.
     */
    public static boolean isSceneTwo(Context context) {
        return prefs(context).getInt("scene", 1) == 2;
    }

    public static boolean isSceneThree(Context context) {
        return prefs(context).getInt("scene", 1) == 3;
    }
}
