/*
 * Hands out the running application object from HHDriverApplication's instance, typed as a plain
 * Application.
 */
package appcore;

import android.app.Application;

import com.peltelin.driver.app.HHDriverApplication;

/** The running Application for code that has no context at hand. */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static Application getApplication() {
        return HHDriverApplication.getInstance();
    }
}
