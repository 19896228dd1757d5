/*
 * Reports the app's label and its business type. The type is delegated to
 * appcontext.AppContextHolder, so both packages report the same value.
 */
package appcore;

import com.peltelin.driver.app.HHDriverApplication;

import appcontext.AppContextHolder;

/** The brand style the app shows itself in. */
public final class DisplayStyleUtil {
    private DisplayStyleUtil() {
    }

    /** The display name of the app's style: the application label. */
    public static String getDisplayStyle() {
        HHDriverApplication app = HHDriverApplication.getInstance();
        // loadLabel gives a CharSequence, possibly localized, and String.valueOf turns it into a
        // plain String.
        return String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
    }

    /** The business type the app runs as, as the servers and the map know it. */
    public static String getBizType() {
        return AppContextHolder.getCurrentAppnameForXmass();
    }
}
