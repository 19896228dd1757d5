/*
 * Spreads a sign-in change through the app by a package-bound broadcast. When the broadcast
 * arrives and the user is signed out, every screen closes and control passes to StartActivity.
 * register must have run in a living context for notifyChanged to have any effect.
 */
package loginstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.unifylogin.api.OneLoginFacade;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.startpage.StartActivity;

/** Tells the app's own receivers (a broadcast kept to the app's package) that the sign-in state changed. */
public final class LoginStateNotifier {

    public static final String ACTION_CHANGED = "loginstate.LoginStateNotifier.CHANGED";

    private LoginStateNotifier() {
    }

    public static void notifyChanged() {
        Context context = HHDriverApplication.getInstance();
        context.sendBroadcast(new Intent(ACTION_CHANGED).setPackage(context.getPackageName()));
    }

    /** From the start: once signed out, the screens close and the app goes on as the start does (the login page). */
    public static void register(Context context) {
        // Each call adds another receiver and none is unregistered here, so two calls would close
        // the screens twice for each change.
        ContextCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The sign-in state is read when the broadcast arrives; a change that leaves the
                // user signed in does nothing.
                if (!OneLoginFacade.getStoreApi().isLoggedIn()) {
                    BaseRawActivity.finishAllActivities();
                    StartActivity.tryHandle(context, null);
                }
            }
        }, new IntentFilter(ACTION_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
