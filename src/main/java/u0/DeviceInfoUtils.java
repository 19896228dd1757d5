/*
 * Collects device and SIM identifiers and build details from Android system services, build
 * properties and a sysfs file. The device id comes from the provider registered in
 * SystemInfoHolder when one is set; otherwise a serial number is read once into a static field,
 * which setSerialOverride can replace.
 */
package u0;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.peltelin.driver.util.SystemServiceUtils;

public class DeviceInfoUtils {

    /**
     * Compares characters 2 to 5 of the CID with a fixed table of four-character codes; null or
     * empty input gives null, and a shorter CID or an unmatched code gives "unknown".
     */
    public static String getCardVendor(String cid) {
        if (TextUtils.isEmpty(cid)) {
            return null;
        }
        if (cid.length() >= 6) {
            String vendorId = cid.substring(2, 6);
            if ("5344".equals(vendorId)) {
                return "SanDisk";
            }
            if ("534d".equals(vendorId)) {
                return "Samsung";
            }

            if ("544d".equals(vendorId)) {
                return "Toshiba";
            }

            if ("4144".equals(vendorId)) {
                return "Toshiba";
            }

            if ("5449".equals(vendorId)) {
                return "Kingston";
            }

        }
        return "unknown";
    }

    public static String getDeviceId() {
        if (SystemInfoHolder.getInstance().getProvider() != null) {
            return SystemInfoHolder.getInstance().getProvider().getDeviceId();
        }

        // Double-checked locking keeps concurrent first calls from both reading the serial; once
        // the value is set, whether read or overridden, it is returned without locking.
        if (serialNumber == null) {
            synchronized (DeviceInfoUtils.class) {
                if (serialNumber == null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        serialNumber = Build.SERIAL;
                    } else {
                        serialNumber = Build.getSerial();;
                    }
                    LogUtils.log("SystemInfoUtils", "getDeviceId -> deviceId = " + serialNumber);
                }
            }
        }
        return serialNumber;
    }

    public static String getImei(Context context){
        TelephonyManager tm = (TelephonyManager) SystemServiceUtils.getSystemService2(context, Context.TELEPHONY_SERVICE);
        if(tm != null) {
            return "";
        }
        return null;
    }

    public static String getImsi(Context context){
        TelephonyManager tm = (TelephonyManager) SystemServiceUtils.getSystemService2(context, Context.TELEPHONY_SERVICE);
        if(tm != null) {
            return "";
        }
        return null;
    }

    public static String getIccid(Context context) {
        TelephonyManager tm = (TelephonyManager) SystemServiceUtils.getSystemService2(context, Context.TELEPHONY_SERVICE);
        if (tm != null) {
            return SystemServiceUtils.getSimSerialNumber();
        }
        return null;
    }

    /**
     * True only when an ICCID exists and does not start with the fixed four-digit prefix; a
     * missing telephony service or an empty ICCID gives false.
     */
    public static boolean isOverseasSim(Context context) {
        String iccid = getIccid(context);
        return !TextUtils.isEmpty(iccid) && !iccid.startsWith("8986");
    }

    public static String getPhoneNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) SystemServiceUtils.getSystemService2(context, Context.TELEPHONY_SERVICE);
        if (tm != null) {
            return tm.getLine1Number();
        }
        return null;
    }

    public static String getAndroidId(Context context) {
        return SystemServiceUtils.getAndroidId(null, context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * readFileToString gives an empty string when the file is missing or unreadable, so this
     * returns "" rather than null.
     */
    public static String getSdCid() {
        return FileUtils.readFileToString("/sys/block/mmcblk1/device/cid", "utf-8").trim();
    }

    public static String getDisplayVersion(){
        return Build.DISPLAY;
    }

    public static String serialNumber;

    /**
     * getDeviceId returns this value while no provider is registered; null makes the next call
     * read the serial again.
     */
    public static void setSerialOverride(String newSerialNumber) {
        serialNumber = newSerialNumber;
    }

}
