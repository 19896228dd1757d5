/*
 * Every reader is static and package-private and asks the platform on each call, with no caching.
 * The readers that touch network interfaces, files, package info or the IMEI catch failures and
 * turn them into "" or -1. The filtered readers (MAC, serial, IMEI, SIM operator) ask
 * FilterHolder.accepts first and return before touching the platform when refused. getMcc and
 * readMcc go to DeviceInfo.getMccFor, and getCustomId goes to DeviceInfo's stored id.
 */
package app.calsatia;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.didichuxing.security.safecollector.DeviceInfoNameEnum;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the device facts CalsaTia hands out. Items named in DeviceInfoNameEnum are read only when
 * the filter set through CalsaTia.setInfoFilter lets them ("" or -1 otherwise). A null context
 * gives "" (or -1) for every fact that needs one.
 */
final class DeviceInfoProvider {
    /**
     * isRooted checks these in order, and any single existing file is enough.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/su/bin/su"};

    private DeviceInfoProvider() {
    }

    /** Hardware address of the Wi-Fi adapter (wlan0) as aa:bb:..., or "" when there is none. */
    static String generateSerialNumber(Context context) {
        if (!FilterHolder.accepts(DeviceInfoNameEnum.MAC)) {
            return "";
        }
        try {
            NetworkInterface nif = NetworkInterface.getByName("wlan0");
            byte[] mac = nif == null ? null : nif.getHardwareAddress();
            // A missing interface, or one that reports no address, gives "".
            if (mac == null || mac.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Each byte is masked to 0..255 before formatting, so a byte of -1 prints as ff
                // rather than a negative number; six bytes give 17 characters.
                sb.append(String.format(Locale.US, "%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The hardware serial number; "" when it may not be read. */
    @SuppressWarnings("deprecation")
    static String generateSerialNumber() {
        if (!FilterHolder.accepts(DeviceInfoNameEnum.SERIAL)) {
            return "";
        }
        String serial;
        try {
            // Build.getSerial can throw, for example without the needed permission, and Throwable
            // also covers platforms that lack the method; the fallback reads the older
            // Build.SERIAL field.
            serial = Build.getSerial();
        } catch (Throwable t) {
            serial = Build.SERIAL;
        }
        // Build.UNKNOWN is the platform's placeholder and is treated as no serial.
        return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
    }

    /** BatteryManager.BATTERY_STATUS_* of the last battery broadcast, -1 when unknown. */
    static int getBatteryState(Context context) {
        Intent battery = batteryIntent(context);
        // EXTRA_STATUS defaults to -1 when the battery intent lacks it.
        return battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
    }

    static Intent batteryIntent(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // A null receiver registers nothing and only returns the last sticky
            // ACTION_BATTERY_CHANGED broadcast, so there is nothing to unregister.
            return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {
            return null;
        }
    }

    static String getBuildInfo() {
        return nonNull(Build.FINGERPRINT);
    }

    /** Country of the SIM, else of the system locale, upper case. */
    static String getCountryCode(Context context) {
        TelephonyManager tm = telephony(context);
        // An empty SIM country, as with no SIM, falls back to the locale's country; "us" becomes
        // "US".
        String iso = tm == null ? null : tm.getSimCountryIso();
        if (iso == null || iso.isEmpty()) {
            iso = Locale.getDefault().getCountry();
        }
        return iso == null ? "" : iso.toUpperCase(Locale.US);
    }

    static int getCpuCoreCount(Context context) {
        // Counts the processors available to the runtime at this moment; the context is not used.
        return Runtime.getRuntime().availableProcessors();
    }

    /** The "Hardware" (or "model name") line of /proc/cpuinfo, else Build.HARDWARE. */
    static String getCpuInfo() {
        // Lines look like "key : value". The first line whose key is Hardware or model name wins,
        // and a read error falls through to Build.HARDWARE.
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = r.readLine()) != null) {
                int colon = line.indexOf(':');
                // colon > 0 skips lines without a colon and lines that start with one, which have
                // no key.
                if (colon > 0) {
                    String key = line.substring(0, colon).trim();
                    if (key.equals("Hardware") || key.equals("model name")) {
                        return line.substring(colon + 1).trim();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return nonNull(Build.HARDWARE);
    }

    /** The id this install gives the device (kept for the life of the install); "" without context. */
    static String getCustomId(Context context) {
        return context == null ? "" : DeviceInfo.getDeviceUuid(context);
    }

    static String getExtraInfo() {
        // Build type and tags joined by a slash, for example "user/release-keys"; a missing part
        // becomes empty.
        return nonNull(Build.TYPE) + "/" + nonNull(Build.TAGS);
    }

    /** IMEI of the phone; "" when filtered out or not permitted. */
    static String getImei(Context context) {
        if (!FilterHolder.accepts(DeviceInfoNameEnum.IMEI)) {
            return "";
        }
        TelephonyManager tm = telephony(context);
        try {
            // getImei throws without phone-state permission, and Throwable also covers platforms
            // without the method; both give "".
            return tm == null ? "" : nonNull(tm.getImei());
        } catch (Throwable t) {
            return "";
        }
    }

    static String getKernelVersion(Context context) {
        return nonNull(System.getProperty("os.version"));
    }

    static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    static String getMcc(Context context) {
        return readMcc(context);
    }

    static String readMcc(Context context) {
        // Both the context and the filter are checked before DeviceInfo.getMccFor is called,
        // because that method calls getSystemService on the context.
        if (context == null || !FilterHolder.accepts(DeviceInfoNameEnum.SIM_OPERATOR)) {
            return "";
        }
        return DeviceInfo.getMccFor(context);
    }

    /** Digits of the network operator after the three of the MCC. */
    static String getMnc(Context context) {
        if (!FilterHolder.accepts(DeviceInfoNameEnum.SIM_OPERATOR)) {
            return "";
        }
        TelephonyManager tm = telephony(context);
        String operator = tm == null ? null : tm.getNetworkOperator();
        // An operator of "12345" gives "45"; an operator of three characters or fewer has no MNC
        // part and gives "".
        return operator != null && operator.length() > 3 ? operator.substring(3) : "";
    }

    static String getModel() {
        return nonNull(Build.MODEL);
    }

    static String getOsVersion(Context context) {
        return nonNull(Build.VERSION.RELEASE);
    }

    static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    static String getSdkLabel() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** SHA-1 of the app's first signing certificate, upper-case hex; "" when it cannot be read. */
    @SuppressWarnings("deprecation")
    static String getSignature(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02X keeps leading zeros, so the 20 bytes of SHA-1 always give 40 hex
                // characters.
                sb.append(String.format(Locale.US, "%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The SIM operator (MCC+MNC) as a number, -1 when there is none. */
    static int getSimOperator(Context context) {
        if (!FilterHolder.accepts(DeviceInfoNameEnum.SIM_OPERATOR)) {
            return -1;
        }
        TelephonyManager tm = telephony(context);
        String operator = tm == null ? null : tm.getSimOperator();
        try {
            // The MCC and MNC digits are read as one decimal number, so leading zeros are lost
            // ("00101" becomes 101); a value with non-digits gives -1.
            return operator == null || operator.isEmpty() ? -1 : Integer.parseInt(operator);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** "1" while the device dozes (idle mode), "0" otherwise, "" when unknown. */
    static String getStandbyState(Context context) {
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isDeviceIdleMode is true only in Doze, not whenever the screen is off.
        return pm == null ? "" : (pm.isDeviceIdleMode() ? "1" : "0");
    }

    /** Screen state: 1 on (interactive), 0 off, -1 unknown. */
    static int getStatus(Context context) {
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive reports whether the device is ready to interact with the user, which
        // normally follows the screen being on.
        return pm == null ? -1 : (pm.isInteractive() ? 1 : 0);
    }

    static String getUserAgent(Context context) {
        return nonNull(System.getProperty("http.agent"));
    }

    /** Offset of the default time zone from UTC now, in minutes. */
    static int getUtcOffset() {
        // The offset is taken at the current instant, so daylight saving is included: UTC+8 gives
        // 480, UTC-5 gives -300 and UTC+5:45 gives 345.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }

    /** True when an su binary is present or the build is signed with test keys. */
    static boolean isRooted() {
        String tags = Build.TAGS;
        // The tags are checked first because that needs no file access.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static TelephonyManager telephony(Context context) {
        // With no context the callers get null and fall back to "" or -1.
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String nonNull(String s) {
        // Build fields and system properties may be null; returning "" keeps every string reader
        // that uses this non-null.
        return s == null ? "" : s;
    }
}
