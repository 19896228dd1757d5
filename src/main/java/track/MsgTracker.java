/*
 * Records home-message events as info log lines only; trackDisappear logs the page and the
 * statistics content under the tag MsgTracker.
 */
package track;

import android.util.Log;

/** Tracks what happens to the home messages. */
public final class MsgTracker {
    private MsgTracker() {
    }

    /** A message made another one disappear on the given page. */
    public static void trackDisappear(String page, String statisticsContent) {
        Log.i("MsgTracker", "disappear page=" + page + " stat=" + statisticsContent);
    }
}
