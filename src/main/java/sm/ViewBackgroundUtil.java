/*
 * Loads a drawable resource, makes it mutable and sets it as a view's background; corners and
 * colours are changed only when it is a GradientDrawable. setStrokeBackground reuses
 * applyBackground and then recolours the background it just set.
 */
package sm;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.didi.sdk.business.api.AppConfig;

/** Sets view backgrounds from drawable resources. */
public final class ViewBackgroundUtil {
    private ViewBackgroundUtil() {
    }

    /**
     * Sets the drawable resId as the view's background. A shape drawable gets corners of cornerDp
     * dp and, when useThemeColor is set, the app's theme colour as its fill.
     */
    public static void applyBackground(View view, int resId, boolean useThemeColor, int cornerDp) {
        // A null view, resource 0 or a resource that loads as null does nothing, so the old
        // background stays.
        if (view == null || resId == 0) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), resId);
        if (drawable == null) {
            return;
        }
        drawable = drawable.mutate();
        if (drawable instanceof GradientDrawable) {
            GradientDrawable shape = (GradientDrawable) drawable;
            if (cornerDp > 0) {
                // Corners are dp times density; for example, 8 dp at density 3 gives 24 pixels,
                // while 0 or less keeps the shape's own radius.
                shape.setCornerRadius(cornerDp * view.getResources().getDisplayMetrics().density);
            }
            if (useThemeColor) {
                shape.setColor(AppConfig.getInstance().getThemeColor());
            }
        }
        view.setBackground(drawable);
    }

    /**
     * As applyBackground, for a shape drawn as an outline or a fill: with useThemeColor an outlined
     * shape (no fill) takes the theme colour for its 1dp stroke, a filled one for its fill.
     */
    public static void setStrokeBackground(View view, int resId, boolean useThemeColor, int cornerDp) {
        // The theme colour is held back here so the check below can still see whether the shape
        // had its own solid fill; getColor() is null when it had none.
        applyBackground(view, resId, false, cornerDp);
        if (useThemeColor && view != null && view.getBackground() instanceof GradientDrawable) {
            GradientDrawable shape = (GradientDrawable) view.getBackground();
            int theme = AppConfig.getInstance().getThemeColor();
            if (shape.getColor() == null) {
                // The stroke is one dp, rounded; for example, density 2.75 gives 3 pixels.
                shape.setStroke(Math.round(view.getResources().getDisplayMetrics().density), theme);
            } else {
                shape.setColor(theme);
            }
        }
    }
}
