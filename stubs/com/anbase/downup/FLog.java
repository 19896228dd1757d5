// Stand-in for the anbase down/up transfer library (com.anbase.downup, not served): its log.
package com.anbase.downup;

public final class FLog {

    private FLog() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}
