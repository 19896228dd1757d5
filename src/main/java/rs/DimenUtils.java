/*
 * Uses the system display density and rounds, so 3 dp at density 2.75 gives 8 px.
 */
package rs;

import android.content.res.Resources;

/** Map sizes. */
public class DimenUtils {
    /** The screen pixels of a size in dp. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
