/*
 * Derives the app's link scheme and host from the running application. The scheme depends on the
 * debuggable flag, and the host is the package name.
 */
package appcontext;

import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;

import com.peltelin.driver.app.HHDriverApplication;

/** The app's own URL scheme and host, by build: an internal (debuggable) build has its own scheme. */
public final class DisplayStyleUtil {

    private DisplayStyleUtil() {
    }

    @NonNull
    public static String getDefaultScheme() {
        ApplicationInfo info = HHDriverApplication.getInstance().getApplicationInfo();
        // Tests the FLAG_DEBUGGABLE bit of the application flags, so any debuggable build gets
        // "hhinternaldriver".
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "hhinternaldriver" : "hhmvpdriver";
    }

    /** The app's package name. */
    @NonNull
    public static String getDefaultHost() {
        return HHDriverApplication.getInstance().getPackageName();
    }
}
