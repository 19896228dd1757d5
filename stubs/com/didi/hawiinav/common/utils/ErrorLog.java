// Stand-in for the navigation SDK's error report (com.didi.hawiinav.common.utils, an outside SDK): writes the error to the platform log.
package com.didi.hawiinav.common.utils;

public class ErrorLog {
    public static void report(String msg) {
        android.util.Log.e("ErrorLog", msg);
    }
}
