package rs;

import android.content.res.Resources;

/** Map sizes (the made-up name its callers write). */
public class hundredfortythreexxmila_2 {
    /** The screen pixels of a size in dp. */
    public static int hundredfortythreeivrkncewt(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
