/*
 * Static helper that resolves a drawable by resource id with the view's context and applies it to
 * the view.
 */
package image;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/** Puts a drawable resource on a view. */
public final class ImageHelper {
    private ImageHelper() {
    }

    /**
     * Shows the drawable resId on the view: as its background when asBackground is set or the view
     * is no ImageView, else as its image. A shape drawable gets corners of cornerDp dp. A resId of 0
     * leaves the view as it is.
     */
    public static void load(View view, int resId, boolean asBackground, int cornerDp) {
        if (view == null || resId == 0) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), resId);
        if (drawable == null) {
            return;
        }
        // mutate gives this view its own drawable state, so changing the corner radius does not
        // alter other users of the same resource.
        drawable = drawable.mutate();
        // Corners are given in dp and scaled by density, so 8 dp at density 2.0 is 16 px; a value
        // of 0 or less keeps the resource's own corners.
        if (drawable instanceof GradientDrawable && cornerDp > 0) {
            ((GradientDrawable) drawable).setCornerRadius(cornerDp * view.getResources().getDisplayMetrics().density);
        }
        if (asBackground || !(view instanceof ImageView)) {
            view.setBackground(drawable);
        } else {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }
}
