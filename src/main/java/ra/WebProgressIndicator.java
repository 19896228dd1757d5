/*
 * Horizontal progress bar scaled 0 to 100 that starts hidden. The shown flag gates every
 * visibility change, so while it is false the bar stays gone whatever callers ask.
 */
package ra;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/** The thin bar along a web view's top that shows a page's loading progress. */
public class WebProgressIndicator extends ProgressBar {
    private boolean shown = true;

    public WebProgressIndicator(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        setVisibility(View.GONE);
    }

    /** Whether the bar may show at all. */
    public void setShown(boolean shown) {
        // Setting true does not show the bar; it only lets the next setVisibility call through.
        this.shown = shown;
        if (!shown) {
            super.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(shown ? visibility : View.GONE);
    }

    public void reset() {
        setProgress(0);
    }
}
