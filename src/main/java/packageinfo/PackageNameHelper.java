/*
 * Asks the running application object on every call; nothing is cached here.
 */
package packageinfo;

import com.peltelin.driver.app.HHDriverApplication;

/** The package name the app runs under. */
public final class PackageNameHelper {

    private PackageNameHelper() {
    }

    public static String getPackageName() {
        return HHDriverApplication.getInstance().getPackageName();
    }
}
