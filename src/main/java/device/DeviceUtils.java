/*
 * Returns device facts from Build, the locale and the package manager. Some methods read a context
 * passed in, others the application context that init stores. The no-argument getMccDefault and
 * getPackageName return "" until init has run, and init needs a non-null context.
 */
package device;

import android.content.Context;
import android.os.Build;

/** Facts about the device. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The device model name as the system reports it. */
    public static String getModelFor(Context context) {
        return Build.MODEL;
    }

    private static Context appContext;

    public static void init(Context context) {
        // Keeping the application context rather than the one passed in keeps an activity from
        // being held by the static field for the life of the process.
        appContext = context.getApplicationContext();
    }

    public static String getBrandFor(Context context) {
        return Build.BRAND;
    }

    public static String getLanguageFor(Context context) {
        // Reads the first locale of the context's configuration, which needs API 24 for
        // getLocales. getLanguage below uses the JVM default locale instead, and the two can
        // differ when the app overrides its configuration.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /** The app's version name. */
    public static String getMccFor(Context context) {
        try {
            // Any failure, including a missing package, gives "", but a null versionName is
            // returned as null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackageNameFor(Context context) {
        return context.getPackageName();
    }

    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getLanguage() {
        return java.util.Locale.getDefault().getLanguage();
    }

    public static String getMccDefault() {
        // Delegates to getMccFor with the stored context, so it returns what getMccFor reads, or
        // "" before init.
        return appContext == null ? "" : getMccFor(appContext);
    }

    public static String getPackageName() {
        return appContext == null ? "" : appContext.getPackageName();
    }
}
