/*
 * Returns the HHDriverApplication singleton itself, which serves as the application Context.
 */
package holder;

import android.content.Context;

import com.peltelin.driver.app.HHDriverApplication;

/** The application context. */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static Context getAppContext() {
        return HHDriverApplication.getInstance();
    }
}
