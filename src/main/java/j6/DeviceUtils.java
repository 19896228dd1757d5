package j6;

import android.os.Build;

import java.lang.reflect.Method;
import java.util.Locale;

/** Device maker and system properties for the cutout checks. */
final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The maker in lower case, e.g. "huawei". */
    static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }

    /** A system property, "" when unset or unreadable. */
    static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /** A system property read as a boolean ("1"/"true" are true). */
    static boolean getBooleanProperty(String key) {
        String v = getSystemProperty(key);
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }
}
