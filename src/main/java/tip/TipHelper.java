/*
 * Wraps a short text in a TextView inside a PopupWindow. showTip builds the popup and setTarget
 * shows it below a view, returning the same tip so the two calls can be chained.
 */
package tip;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows a short tip bubble under a target view.
 */
public class TipHelper {
    private final Activity activity;

    private TipHelper(Activity activity) {
        this.activity = activity;
    }

    public static TipHelper getTipHelper(Activity activity) {
        return new TipHelper(activity);
    }

    public Tip showTip(String text) {
        return new Tip(activity, text);
    }

    public static class Tip {
        /**
         * Public, so callers can dismiss the bubble themselves.
         */
        public final PopupWindow window;

        Tip(Activity activity, String text) {
            TextView textView = new TextView(activity);
            textView.setText(text);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the bubble takes the size of its text.
            window = new PopupWindow(textView, -2, -2);
            window.setOutsideTouchable(true);
        }

        /** Shows the tip below the target. */
        public Tip setTarget(View target) {
            // The tip appears only here; showTip alone builds the window but does not show it.
            window.showAsDropDown(target);
            return this;
        }
    }
}
