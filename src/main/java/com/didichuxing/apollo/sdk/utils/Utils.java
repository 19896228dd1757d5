/*
 * Gathers device identifiers for the SDK, mostly from DeviceInfo and android.os.Build. Most
 * getters cache their result in a public static field and look it up again only while that field
 * is empty, so the first non-empty value sticks for the process. getDeviceId uses a placeholder id
 * on Android Q and up and otherwise a digit string built from Build field lengths, and getUKey
 * hashes that id together with several Build fields through md5.
 */
package com.didichuxing.apollo.sdk.utils;

import android.os.Build;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.log.LogUtils;

import device.DeviceInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {
    public static String getPlatform() {
        return "android";
    }

    /**
     * Caches for the lazy getters below; an empty value counts as not yet fetched, so setting one
     * to empty makes the next call look it up again.
     */
    public static String placeholderId;
    public static String serial;
    public static String model;
    public static String uKey;
    public static String deviceId;
    public static String packageName;

    public static String getPlaceholderDeviceId() {
        if (TextUtils.isEmpty(placeholderId)) {
            placeholderId = DeviceInfo.getPlaceholderDefault();
        }
        return placeholderId;
    }

    public static String getSerial() {
        if (TextUtils.isEmpty(serial)) {
            serial = DeviceInfo.getOsVersionDefault();
        }
        return serial;
    }

    public static int getScreenState() {
        return DeviceInfo.getScreenStateDefault();
    }


    /**
     * Builds "35" followed by thirteen digits, each the length of one Build field (serial and
     * model through their getters) modulo 10; for example a BOARD of length 7 and a serial of
     * length 12 start the id as "3572". Because % binds tighter than +, each term is one digit
     * appended as text.
     */
    public static String getFallbackDeviceId() {
        return "35" + Build.BOARD.length() % 10
                +
                getSerial().length() % 10
                + Build.CPU_ABI.length() % 10
                + Build.DEVICE.length() % 10
                + Build.DISPLAY.length() % 10
                + Build.HOST.length() % 10
                + Build.ID.length() % 10
                + Build.MANUFACTURER.length() % 10
                +
                getModel().length() % 10
                + Build.PRODUCT.length() % 10
                + Build.TAGS.length() % 10
                + Build.TYPE.length() % 10
                + Build.USER.length() % 10;
    }

    /**
     * Synchronized so concurrent first calls compute the key only once; later calls return the
     * cached value.
     */
    public static synchronized String getUKey() {
        if (TextUtils.isEmpty(uKey)) {

            StringBuilder tmp = new StringBuilder();

            // deviceNo
            tmp.append(getDeviceId());

            // Fingerprint
            String value = Build.FINGERPRINT;
            // A null field is replaced by "" so StringBuilder does not append the text "null".
            if (value == null) {
                value = "";
            }
            tmp.append(value);

            // Build Display
            value = Build.DISPLAY;
            if (value == null) {
                value = "";
            }
            tmp.append(value);

            // Build Hardware
            value = Build.HARDWARE;
            if (value == null) {
                value = "";
            }
            tmp.append(value);

            // Build board
            value = Build.BOARD;
            if (value == null) {
                value = "";
            }
            tmp.append(value);

            // md5(deviceNo+Fingerprint+可区分性强的Build值)
            uKey = md5(tmp.toString());
        }
        LogUtils.log("uKey: " + uKey);
        return uKey;
    }

    public static String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        // Below Android Q deviceId is still empty at this point, so the fallback id is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = getPlaceholderDeviceId();
        }
        // A placeholder given as the text "null", in any letter case, is handled like a missing
        // one.
        if (TextUtils.isEmpty(deviceId) || "null".equalsIgnoreCase(deviceId)) {
            deviceId = getFallbackDeviceId();
        }
        return deviceId;
    }

    public static String fetchImei() {
        return DeviceInfo.getLanguage();
    }

    public static String getAndroidId() {
        return DeviceInfo.getMccDefault();
    }

    public static String md5(String src) {
        try {
            // 1.初始化摘要信息类
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // 2.将元数据转换成byte[]
            digest.update(src.getBytes());
            // 3.调用digest()方法，生成密文
            byte[] result = digest.digest();
            // 4.将结果转换成十六进制字符串（每个字节不补零）
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < result.length; i++) {
                //result[i] & 0xFF ——> 0-255
                sb.append(Integer.toHexString(result[i] & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // An empty result means MD5 is unavailable; getUKey stores it but computes again on
            // its next call, since its cache check treats empty as missing.
            return "";
        }
    }

    public static String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = DeviceInfo.getModel();
        }
        return model;
    }

    public static String getOaid() {
        if (TextUtils.isEmpty(packageName)) {
            packageName = DeviceInfo.getPackageName();
        }
        return packageName;
    }
}
