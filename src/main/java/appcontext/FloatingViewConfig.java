/*
 * Gates the floating debug view on the application's isDebuggable answer, which is read afresh on
 * every call.
 */
package appcontext;

import com.peltelin.driver.app.HHDriverApplication;

/** The floating debug view (the analytics UI component) is shown in debuggable builds only. */
public final class FloatingViewConfig {

    private FloatingViewConfig() {
    }

    public static boolean isEnabled() {
        return HHDriverApplication.getInstance().isDebuggable();
    }
}
