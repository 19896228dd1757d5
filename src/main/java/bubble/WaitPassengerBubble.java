/*
 * Keeps the bubble's text, hint and showing flag, and draws them through a wn.BubbleManager only
 * when the router is also a MarkerListener; with any other router, show and dismiss just update
 * that state. show formats the waited and allowed seconds as m:ss, and dismiss clears it all.
 */
package bubble;

import android.content.Context;

import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;

/**
 * The bubble over the pickup point while the driver waits: the title with the minutes waited of
 * the minutes the passenger may be late, and a hint under it; drawn over the car's marker by the map's bubbles
 * (wn.BubbleManager) when the router has one.
 */
public class WaitPassengerBubble {
    private final Context context;
    private final MapRouterContract.Presenter router;
    private String text;
    private String hint;
    private boolean showing;

    public WaitPassengerBubble(Context context, MapRouterContract.Presenter router) {
        this.context = context;
        this.router = router;
        // Set once here, and null for a router that is not a MarkerListener; every later call
        // checks for that.
        bubbles = router instanceof com.didichuxing.map.maprouter.sdk.base.MapBase.MarkerListener
                ? new wn.BubbleManager(context, (com.didichuxing.map.maprouter.sdk.base.MapBase.MarkerListener) router) : null;
    }

    private final wn.BubbleManager bubbles;

    /** Shows (or updates) the bubble: {@code current}/{@code total} waited, in seconds. */
    public void show(int current, int total, String title, String hint) {
        // For 75 of 300 seconds this is the title followed by 1:15/5:00.
        this.text = title + " " + toClock(current) + "/" + toClock(total);
        this.hint = hint;
        this.showing = true;
        if (bubbles != null) {
            bubbles.showStaticMessage(0, 0, "wait", text + "\n" + hint);
        }
    }

    public void dismiss() {
        showing = false;
        if (bubbles != null) {
            bubbles.dismissCurrent();
        }
        // After dismiss, getText and getHint return null until the next show.
        text = null;
        hint = null;
    }

    public boolean isShowing() {
        return showing;
    }

    public String getText() {
        return text;
    }

    public String getHint() {
        return hint;
    }

    /** Seconds as m:ss. */
    private static String toClock(int seconds) {
        // Minutes come from integer division and seconds are the zero-padded remainder: 125 gives
        // 2:05.
        return seconds / 60 + ":" + String.format(java.util.Locale.US, "%02d", seconds % 60);
    }
}
