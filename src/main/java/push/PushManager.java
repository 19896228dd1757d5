/*
 * Eager singleton with two actions. stopPush asks the push center to stop, and release does that
 * and then stops the connection service through the application context.
 */
package push;

import android.content.Context;
import android.content.Intent;

import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.foundation.push.didi.PushConnService;
import com.didi.sdk.tools.utils.ktx.AppContextKt;

/** Stops the app's push link; {@link #release()} also ends the link-state service. */
public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void stopPush() {
        DiPushCenter.stopPush();
    }

    public void release() {
        stopPush();
        Context context = AppContextKt.getAppContext();
        // Without an app context the service is left running, and only the push is stopped.
        if (context != null) {
            context.stopService(new Intent(context, PushConnService.class));
        }
    }
}
