/*
 * One shared instance whose init first sets up the location SDK's log with the context and then
 * starts the background dispatcher thread.
 */
package startup;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher;

/** The location SDK's one-time start: its log and its background thread. */
public class StartupHelper {
    private static final StartupHelper INSTANCE = new StartupHelper();

    public static StartupHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        LogHelper.init(context);
        ThreadDispatcher.getBackground().start();
    }
}
