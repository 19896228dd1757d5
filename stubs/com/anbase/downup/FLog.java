// Stand-in for the anbase down/up transfer library (com.anbase.downup, not served; its members keep
// their made-up names): its log.
package com.anbase.downup;

public final class FLog {

    private FLog() {
    }

    public static void hundredfortythreejpnzd(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}
