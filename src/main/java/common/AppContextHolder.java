/*
 * Returns the HHDriverApplication singleton, which this method hands out as a Context; the class
 * keeps no state of its own.
 */
package common;

import android.content.Context;

import com.peltelin.driver.app.HHDriverApplication;

/** The application context for code that has no context at hand. */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static Context getContext() {
        return HHDriverApplication.getInstance();
    }
}
