/*
 * Returns whatever appcontext.AppContextHolder.getAppContext gives, with no caching or null check
 * here.
 */
package context;

import android.content.Context;

import appcontext.AppContextHolder;

/** The application context, for code that plays or reads resources outside a screen. */
public class AppContext {
    public static Context getContext() {
        return AppContextHolder.getAppContext();
    }
}
