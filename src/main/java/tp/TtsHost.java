/*
 * Gives the speech code the application context from AppContextHolder, and lets it register for
 * sign-in state changes with LoginManager; both calls just pass through.
 */
package tp;

import android.content.Context;

import com.didi.sdk.business.api.LoginManager;
import com.didi.sdk.business.api.LoginService;

import appcontext.AppContextHolder;

/** What the speech part takes from the app: its context and its sign-in state. */
public final class TtsHost {
    private TtsHost() {
    }

    public static Context getContext() {
        return AppContextHolder.getAppContext();
    }

    public static void addLoginStateListener(LoginService.LoginStateListener listener) {
        LoginManager.getInstance().addLoginStateListener(listener);
    }
}
