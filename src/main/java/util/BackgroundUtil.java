/*
 * Loads a drawable, reshapes it only when it is a GradientDrawable, and sets it as the view's
 * background.
 */
package util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Sets a drawable as a view's background, shaped as a circle or with rounded corners (in dp).
 */
public final class BackgroundUtil {

    private BackgroundUtil() {
    }

    public static void setBackground(View view, int drawableRes, boolean circle, int cornerDp) {
        if (view == null) {
            return;
        }
        Drawable drawable = view.getContext().getDrawable(drawableRes);
        if (drawable instanceof GradientDrawable) {
            // mutate() gives this drawable its own state, so the reshaping does not reach other
            // drawables loaded from the same resource.
            GradientDrawable shape = (GradientDrawable) drawable.mutate();
            if (circle) {
                shape.setShape(GradientDrawable.OVAL);
            } else {
                // 8 dp at density 2.0 gives a 16 px radius.
                shape.setCornerRadius(cornerDp * view.getResources().getDisplayMetrics().density);
            }
        }
        view.setBackground(drawable);
    }
}
