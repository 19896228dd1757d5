// Stand-in for the navigation SDK's reroute thread guard (com.didi.hawiinav.common.utils, an outside native SDK): the
// native image decoder it would unload does not exist here; a stalled reroute and its recovery are logged with the
// calling thread's stack.
package com.didi.hawiinav.common.utils;

import android.util.Log;

public class RerouteThreadWrap {
    private static final String TAG = "RerouteThreadWrap";

    public static void killPngSo() {
        Log.w(TAG, "reroute stalled");
    }

    public static void dumpCallStack(String tag) {
        Log.w(tag, "call stack", new Throwable(tag));
    }

    public static void onRerouteRecovered() {
        Log.i(TAG, "reroute recovered");
    }
}
