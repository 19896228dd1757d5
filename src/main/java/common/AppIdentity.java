/*
 * Reads the package name through AppContextKt.getAppContext. Any RuntimeException thrown while
 * getting the context or its name is caught, and an empty identifier is returned instead.
 */
package common;

import android.content.Context;

import com.didi.sdk.tools.utils.ktx.AppContextKt;

/** Who the app is to the business server: its package name, empty before the app's context is set. */
public final class AppIdentity {
    private AppIdentity() {
    }

    public static String getIdentifier() {
        try {
            Context context = AppContextKt.getAppContext();
            return context.getPackageName();
        } catch (RuntimeException notSet) {
            return "";
        }
    }
}
