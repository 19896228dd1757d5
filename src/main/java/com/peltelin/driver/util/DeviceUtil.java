/*
 * Reads device identifiers, network addresses and display data through static methods. Most
 * getters cache their result in a volatile static field and fetch again from DeviceInfoUtil while
 * that field is empty. getImei and getAndroidId fall back to buildFakeImei when the lookup is
 * empty or the text "null". getUUID and getUserAgent join several of these values into one string.
 */
package com.peltelin.driver.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.didi.sdk.business.api.Logger2;

import java.io.FileReader;
import java.io.Reader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import devicecore.DeviceInfoUtil;

/**
 * 只负责获取设备信息
 */
public final class DeviceUtil {

    /**
     * Volatile makes a written value visible to other threads, but only sUserAgent is filled under
     * a lock, so two threads may both fetch the other values.
     */
    public static volatile String sAndroidId;
    public static volatile String sAdvertisingId;
    public static volatile String sSerialNumber;
    public static volatile String sPlaceholder;
    public static volatile String sImei;
    public static volatile String sDeviceId;
    public static volatile String sUserAgent;

    /**
     * IMEI 合法长度
     */
    public static final int IMEI_LENGTH = 15;

    /*for byte operation*/
    public static final int BYTE_MASK = 0xFF;

    public static String getLanguage() {
        // The result is cached in sAdvertisingId, which only this method uses.
        if (TextUtils.isEmpty(sAdvertisingId)) {
            sAdvertisingId = DeviceInfoUtil.getLanguage();
        }
        return sAdvertisingId;
    }

    /**
     * Yields 15 digits: "35", then each Build field's length mod 10, e.g. a 12-character MODEL
     * adds 2. It meets IMEI_LENGTH, and since '3' differs from '5' it always passes isValidImei.
     */
    public static String buildFakeImei() {
        StringBuilder builder = new StringBuilder();
        builder.append("35");
        builder.append(Build.BOARD.length() % 10);
        builder.append(Build.BRAND.length() % 10);
        builder.append(Build.CPU_ABI.length() % 10);
        builder.append(Build.DEVICE.length() % 10);
        builder.append(Build.DISPLAY.length() % 10);
        builder.append(Build.HOST.length() % 10);
        builder.append(Build.ID.length() % 10);
        builder.append(Build.MANUFACTURER.length() % 10);
        builder.append(Build.MODEL.length() % 10);
        builder.append(Build.PRODUCT.length() % 10);
        builder.append(Build.TAGS.length() % 10);
        builder.append(Build.TYPE.length() % 10);
        builder.append(Build.USER.length() % 10);

        return builder.toString();
    }

    @SuppressLint("HardwareIds")
    public static String getPlaceholder() {
        if (StringUtil.isEmptyString(sPlaceholder)) {
            sPlaceholder = DeviceInfoUtil.getPlaceholder();
        }
        return sPlaceholder;
    }

    public static String getImei(Context context) {
        if (TextUtils.isEmpty(sImei)) {
            sImei = DeviceInfoUtil.getNetworkTypeStub(context);
            // An empty value or "null" in any case counts as missing, so sImei ends up non-empty.
            if (TextUtils.isEmpty(sImei) || "null".equalsIgnoreCase(sImei)) {
                sImei = buildFakeImei();
            }
        }

        return sImei;
    }



    public static String intToIp(int ip) {
        return (ip & BYTE_MASK) + "." + ((ip >> 8) & BYTE_MASK) + "."
                + ((ip >> 16) & BYTE_MASK) + "." + ((ip >> 24) & BYTE_MASK);
    }

    public static boolean isValidImei(String imei) {
        if (TextUtils.isEmpty(imei)) {
            return false;
        }

        // 长度过小，是无效的（比正常长度值要小）
        if (imei.length() < IMEI_LENGTH) {
            return false;
        }

        //全部字符都一样，是无效的
        int i = 0;
        // The loop stops at the first differing neighbours, e.g. "123456789012345" breaks at i=0
        // and is valid, while fifteen '1's reach i=14 and are rejected; letters are not checked.
        for (; i < imei.length() - 1; i++) {
            if (imei.charAt(i) != imei.charAt(i + 1)) {
                break;
            }
        }
        return !(i >= imei.length() - 1);

    }

    public static boolean isXiaomiDevice() {
        // Prefixes in mixed case such as "Mi" do not match.
        return "xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER) || Build.MODEL.startsWith("MI") || Build.MODEL.startsWith("mi");
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        // This checks that a GPS provider exists and that the user switched it on.
        List<String> accessibleProviders = manager.getAllProviders();
        return accessibleProviders.contains(LocationManager.GPS_PROVIDER)
                && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static String getUUID(final Context context) {
        // The labels "1_", "2_" and "3_" separate the parts, and the call also fills three caches.
        String toEncode = "1_" + getPlaceholder() + "2_" + getImei(context) + "3_"
                + getDeviceId();
        return EncodeUtil.encode(toEncode);
    }

    public static String getSuffix() {
        return "";
    }

    public static String getDeviceId() {
        if (TextUtils.isEmpty(sDeviceId)) {
            sDeviceId = DeviceInfoUtil.getDeviceIdDefault();
        }
        return sDeviceId;
    }

    /**
     * 始终返回空字符串,放弃获取
     */
    public static String getSsid(Context context) {
        return "";
    }

    /**
     * 获取 Android Id
     * 系统里包含了多个id 不同的用户对android id 的叫法也不一样
     *
     * @param context 上下文
     */
    public static String getAndroidId(final Context context) {
        if (TextUtils.isEmpty(sAndroidId)) {
            sAndroidId = DeviceInfoUtil.getAndroidIdFor(context);
            // This is the same fallback as in getImei, so if both lookups fail the two ids are the
            // same string.
            if (TextUtils.isEmpty(sAndroidId) || "null".equalsIgnoreCase(sAndroidId)) {
                sAndroidId = buildFakeImei();
            }
        }
        return sAndroidId;
    }

    /**
     * get device serial number  获取序列号
     *
     * @return device serial number
     */
    public static String getSerialNumber() {
        if (TextUtils.isEmpty(sSerialNumber)) {
            sSerialNumber = DeviceInfoUtil.getModel();
        }
        return sSerialNumber;
    }

    /**
     * Returns the trimmed text, or null after logging any Throwable.
     */
    public static String readFileToString(final String filename) {
        Reader reader = null;
        try {
            reader = new FileReader(filename);
            final String content = IoUtils.readString(reader);
            return content.trim();
        } catch (final Throwable e) {
            Logger2.getInstance().logError(Log.getStackTraceString(e));
            return null;
        }
    }

    public static String getIpAddress(Context context) {
        String ip = "0.0.0.0";
        try {
            // A null manager throws inside the try, leaving 0.0.0.0.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Wi-Fi and other networks both give the device's IPv4 address; with no active
            // network the address stays 0.0.0.0.
            if (cm.getActiveNetworkInfo() != null) {
                // If there is an active network but no IPv4 address, this returns null rather than
                // 0.0.0.0.
                ip = getIpv4Address(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }


    public static String getIpv4Address(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in enumeration order, or null.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress().toString();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String getUserAgent(Context context) {
        if (TextUtils.isEmpty(sUserAgent)) {
            // Double-checked locking: a thread that waited for the lock rechecks so that it does
            // not build the value a second time.
            synchronized (DeviceUtil.class) {
                if (TextUtils.isEmpty(sUserAgent)) {
                    String mcc = "";
                    String sc = "";
                    try {
                        // mcc and sc stay empty when the package info is null or a lookup throws.
                        PackageInfo pi = PackageUtil.getPackageInfo(context);
                        if (pi != null) {
                            mcc = DeviceInfoUtil.getMccDefault();
                            sc = String.valueOf(DeviceInfoUtil.getScreenStateDefault());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    int screenWidth = dm.widthPixels;
                    int screenHeight = dm.heightPixels;
                    // Spaces and underscores in model and device become '-', so '_' only separates
                    // fields; model "A B" with device "x_y" gives "A-B-x-y".
                    sUserAgent =
                            "_didigsui_"
                                    + screenWidth
                                    + '_'
                                    + screenHeight
                                    + '_'
                                    + (Build.MODEL + '-' + Build.DEVICE).replace(' ', '-')
                                    .replace('_', '-')
                                    + '_' + Build.VERSION.SDK + '_' + Build.VERSION.RELEASE + '_' + mcc
                                    + '_' + sc + getSuffix();
                }
            }
        }
        return sUserAgent;
    }

}
