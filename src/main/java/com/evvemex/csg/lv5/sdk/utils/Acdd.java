/*
 * All four builders pass their arguments, in parameter order, to pack, which has Gson serialize
 * them as one array. The receiver reads the values by position, so the argument order is the
 * contract: moving, adding or removing one value shifts every later value.
 */
package com.evvemex.csg.lv5.sdk.utils;

import android.graphics.Point;

import com.evvemex.csg.lv5.sdk.safe.SafeConfigBean;

import com.google.gson.Gson;

import java.util.List;

/**
 * Builds the SDK's request payloads: each is the JSON array of its values in the order given
 * (objects as JSON objects of their fields).
 */
public final class Acdd {
    /**
     * One shared Gson instance; Gson instances can be used from several threads.
     */
    private static final Gson GSON = new Gson();

    private Acdd() {
    }

    /**
     * The varargs arrive as an Object[], so Gson writes a JSON array. Primitives are boxed and
     * written as numbers or booleans, and arrays and lists become nested arrays. DeviceInfo, Bi,
     * SafeConfigBean and the params become objects keyed by their field names, so renaming a field
     * renames its key. A null argument still holds its place as null, while null fields inside an
     * object are left out by Gson's default. A NaN or infinite float makes toJson throw.
     */
    private static String pack(Object... values) {
        return GSON.toJson(values);
    }

    /** The liveness request. */
    public static String a1(boolean debug, int modelLibraryType, int[] detectZone, List<Integer> lightPositions,
            int imageSize, float uploadImageSize, String[] blackList, int lightType, List<String> envBlackList,
            String agreementUuid, String packageName, int l7Version, String gitId, int requestType, int livenessLevel,
            long date, String sdkVersion, int sceneOption, int secondLevel, DeviceInfo deviceInfo, Bi bi,
            SafeConfigBean safeConfig, int scenesType, boolean ispEnable, int extraCount, List<Point> points,
            float firstRatio, int firstSize, int icc, float secondRatio, float thirdRatio, String checkInfo,
            String injectionInfo, int silentEnable) {
        // Thirty-four values in one array: deviceInfo sits at index 19 as an object, and
        // lightPositions and points keep their list order.
        return pack(debug, modelLibraryType, detectZone, lightPositions, imageSize, uploadImageSize, blackList,
                lightType, envBlackList, agreementUuid, packageName, l7Version, gitId, requestType, livenessLevel, date,
                sdkVersion, sceneOption, secondLevel, deviceInfo, bi, safeConfig, scenesType, ispEnable, extraCount,
                points, firstRatio, firstSize, icc, secondRatio, thirdRatio, checkInfo, injectionInfo, silentEnable);
    }

    /** The live token. */
    public static String b2(boolean debug, String arg, String packageName, long now, String sdkVersion,
            DeviceInfo deviceInfo, Bi bi, SafeConfigBean safeConfig) {
        // Eight values. For example, debug false, arg "x", packageName "p" and now 5 start the
        // array as [false,"x","p",5,...].
        return pack(debug, arg, packageName, now, sdkVersion, deviceInfo, bi, safeConfig);
    }

    /** The parameter string. */
    public static String c3(boolean debug, WhiteBalanceDeltaParams params, DeviceInfo deviceInfo, Bi bi,
            SafeConfigBean safeConfig) {
        // Five values; params comes out as one object of its nine fields.
        return pack(debug, params, deviceInfo, bi, safeConfig);
    }

    /** The signed token's content. */
    public static String d4(String token, String extra, String sdkVersion, String packageName, String str, int i,
            String os, String model, String release, boolean debug, boolean mirrored, String extraData, boolean flag,
            String deviceToken, int typeCode, int level, int actionCount, boolean paramsEnabled, boolean logEnabled,
            boolean uploadEnabled, int[] actionList, int[] options, int flashCount, int colorCount, int lowerLimit,
            int upperLimit, int stepSize, int maxCount, int minValue, int maxValue, int defaultValue,
            boolean statsEnabled, boolean backgroundEnabled, boolean thermalEnabled, boolean cacheEnabled,
            boolean reportEnabled, int retryCount, int timeout, boolean verbose, boolean skipEnabled, boolean newVersion,
            String certHash, String deviceId) {
        // Forty-three values, from token at index 0 to deviceId at index 42.
        return pack(token, extra, sdkVersion, packageName, str, i, os, model, release, debug, mirrored, extraData,
                flag, deviceToken, typeCode, level, actionCount, paramsEnabled, logEnabled, uploadEnabled, actionList,
                options, flashCount, colorCount, lowerLimit, upperLimit, stepSize, maxCount, minValue, maxValue,
                defaultValue, statsEnabled, backgroundEnabled, thermalEnabled, cacheEnabled, reportEnabled, retryCount,
                timeout, verbose, skipEnabled, newVersion, certHash, deviceId);
    }
}
