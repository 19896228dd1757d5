/*
 * Static facade over DeviceInfo and the app Context that caches a few identifiers in static
 * fields. init stores the application context once and warms the app id on a background thread.
 * The screen getters need that context, and the version getters fall back to "" or 0 without it.
 * getPingIp chains Ping's host extraction, a blocking ping run and output parsing, and
 * getBuildHash feeds a file timestamp through md5Hex.
 */
package n50;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import device.DeviceInfo;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@Deprecated
public class DeviceInfoUtils {
    public static Context appContext;
    public static String appId;
    public static String deviceIdentifier;
    public static String packageName;

    public static String getModel() {
        return DeviceInfo.getModel();
    }

    public static void init(Context context) {
        // Only the first non-null context is kept and later calls do nothing. Storing the
        // application context rather than the given one avoids holding on to an Activity.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
            // The thread only fills the appId cache, so later getAppId calls return without
            // querying DeviceInfo.
            new Thread("UpgradeSDK-Utils") {
                @Override
                public void run() {
                    getAppId();
                }
            }.start();
        }
    }

    public static String getMccDefault() {
        return DeviceInfo.getMccDefault();
    }

    public static String getDeviceIdentifier() {
        // A null or empty cached value counts as missing, so DeviceInfo is queried again until it
        // returns something non-empty; appId and packageName behave the same way. There is no
        // locking, so concurrent first calls may both query.
        if (TextUtils.isEmpty(deviceIdentifier)) {
            deviceIdentifier = DeviceInfo.getDeviceIdentifier();
        }
        return deviceIdentifier;
    }

    public static String getAppId() {
        if (TextUtils.isEmpty(appId)) {
            appId = DeviceInfo.getAppId();
        }
        return appId;
    }

    public static int getScreenHeight() {
        // Throws NullPointerException if init never received a context; getScreenWidth and
        // getScreenSize share this precondition.
        return appContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getOsVersion() {
        return DeviceInfo.getOsVersionDefault();
    }

    public static String getPingIp(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String urlHost = Ping.getUrlHost(url);
        if (TextUtils.isEmpty(urlHost)) {
            return "";
        }
        // Blocks the calling thread for the whole ping run of 5 packets with a 10-second deadline.
        return Ping.parseIpFromPing(Ping.pingUrl(5, 10, urlHost));
    }

    public static int getScreenState() {
        return DeviceInfo.getScreenStateDefault();
    }

    public static String getSdkVersion() {
        String sdk = Build.VERSION.SDK;
        return TextUtils.isEmpty(sdk) ? "" : sdk;
    }

    public static String getSystemVersion() {
        // Returns the language value from DeviceInfo, whatever the method name suggests.
        return DeviceInfo.getLanguage();
    }

    public static String getScreenSize() {
        return getScreenWidth() + "x" + getScreenHeight();
    }

    public static int getScreenWidth() {
        return appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getBuildHash() {
        // File.lastModified returns 0 for a missing or unreadable file, in which case the hash
        // covers the string "0".
        char[] md5Hex = md5Hex(Long.valueOf(new File("/system/build.prop").lastModified()).toString());
        return md5Hex == null ? null : new String(md5Hex);
    }

    public static String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            packageName = DeviceInfo.getPackageName();
        }
        return packageName;
    }

    /** The app's version name, "" when unknown. */
    public static String getVersionName() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The app's version code, 0 when unknown. */
    public static int getVersionCode() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Produces 32 uppercase hex characters from the 16-byte digest. The input is encoded with the
     * platform default charset, and null is returned only when MD5 is unavailable.
     */
    public static char[] md5Hex(String s) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(s.getBytes());
            byte[] digest = md5.digest();
            int index = 0;
            char[] cArr = new char[(digest.length << 1)];
            for (int pos = 0; pos < cArr.length; pos += 2) {
                byte b = digest[index];
                int value = b & 255;
                index = (byte) (index + 1);
                // Bytes below 16 get an explicit '0' (48) so every byte always takes two
                // characters; for example 0x0A gives "0A".
                if (value < 16) {
                    cArr[pos] = 48;
                    cArr[pos + 1] = hexDigit(value);
                } else {
                    // value is the unsigned byte, and b & 0xf gives the low nibble even for
                    // negative bytes; for example b = -13 gives value 243, so "F" then "3".
                    cArr[pos] = hexDigit(value >> 4);
                    cArr[pos + 1] = hexDigit(b & 0xf);
                }
            }
            return cArr;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static char hexDigit(int value) {
        // 48 is '0', and adding 55 maps 10..15 to 'A'..'F'.
        return (char) (value < 10 ? value + 48 : value + 55);
    }
}
