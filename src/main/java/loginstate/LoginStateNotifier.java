package loginstate;

import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.app.HHDriverApplication;

/** Tells the app's own receivers (a broadcast kept to the app's package) that the sign-in state changed. */
public final class LoginStateNotifier {

    public static final String ACTION_CHANGED = "loginstate.LoginStateNotifier.CHANGED";

    private LoginStateNotifier() {
    }

    public static void notifyChanged() {
        Context context = HHDriverApplication.getInstance();
        context.sendBroadcast(new Intent(ACTION_CHANGED).setPackage(context.getPackageName()));
    }
}
