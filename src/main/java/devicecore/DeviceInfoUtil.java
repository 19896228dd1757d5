package devicecore;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.peltelin.driver.app.HHDriverApplication;

import java.util.Locale;

import u0.DeviceInfoUtils;

/** Device facts for the app's device info (DeviceUtil), read from the system. */
public final class DeviceInfoUtil {

    private DeviceInfoUtil() {
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The build serial; "unknown" where the system keeps it back. */
    @SuppressWarnings("deprecation")
    public static String getPlaceholder() {
        return Build.SERIAL;
    }

    /** The IMEI as the device info reads it ("" where the app may not read it). */
    public static String getNetworkTypeStub(Context context) {
        return DeviceInfoUtils.getImei(context);
    }

    /** The device id, or "" where the system refuses it. */
    public static String getDeviceIdDefault() {
        try {
            return DeviceInfoUtils.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidIdFor(Context context) {
        return DeviceInfoUtils.getAndroidId(context);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The mobile country code of the network the phone is on, or "". */
    public static String getMccDefault() {
        TelephonyManager tm = (TelephonyManager) HHDriverApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getNetworkOperator();
        return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    /** 1 while the screen is on, 0 while it is off. */
    public static int getScreenStateDefault() {
        PowerManager pm = (PowerManager) HHDriverApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive() ? 1 : 0;
    }
}
