/*
 * Builds a GradientDrawable from a shape resource and sets it as a view's background. The fill can
 * be replaced by a two-colour gradient, and a stroke is always set. Both public methods get their
 * drawable from shape(), which falls back to a blank GradientDrawable, and convert sizes through
 * dp().
 */
package sm;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import eu.GradientConfig;

/** Backgrounds drawn in code over a shape resource. */
public final class ShapeUtils {
    private ShapeUtils() {
    }

    /**
     * Converts dp to pixels with the view's display metrics; for example, 3 dp at density 2 gives
     * 6.0.
     */
    private static float dp(View v, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, v.getResources().getDisplayMetrics());
    }

    /**
     * Gives the view the shape resource, filled with the config's gradient and bordered with its
     * stroke; keepShape true leaves the shape's own fill.
     */
    public static void setBackgroundWithBorder(View view, int shapeRes, boolean keepShape, GradientConfig config) {
        if (view == null || config == null) {
            return;
        }
        GradientDrawable drawable = shape(view, shapeRes);
        if (!keepShape) {
            drawable.setOrientation(config.orientation);
            drawable.setColors(new int[]{config.startColor, config.endColor});
        }
        drawable.setCornerRadius(dp(view, config.radius));
        // The stroke width is rounded to whole pixels; for example, 1 dp at density 1.5 gives 1.5,
        // which rounds to 2.
        drawable.setStroke(Math.round(dp(view, config.strokeWidth)), config.strokeColor);
        view.setBackground(drawable);
    }

    /**
     * Gives a button the shape resource, filled from startColor to endColor with a stroke of
     * strokeWidthDp in startColor; keepShape true leaves the shape's own fill.
     */
    public static void setButtonBackground(View view, int shapeRes, boolean keepShape, int strokeWidthDp,
                                           int startColor, int endColor) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = shape(view, shapeRes);
        if (!keepShape) {
            drawable.setColors(new int[]{startColor, endColor});
        }
        // The stroke always takes startColor, so the border matches the gradient's starting
        // colour.
        drawable.setStroke(Math.round(dp(view, strokeWidthDp)), startColor);
        view.setBackground(drawable);
    }

    private static GradientDrawable shape(View view, int shapeRes) {
        Drawable d = null;
        try {
            d = ContextCompat.getDrawable(view.getContext(), shapeRes);
        } catch (Resources.NotFoundException ignored) {
            // a plain shape is drawn instead
        }
        // mutate() gives this view its own drawable state, so the colours and corners set here
        // leave other users of the same resource untouched. A missing or non-gradient resource
        // yields a blank shape.
        return d instanceof GradientDrawable ? (GradientDrawable) d.mutate() : new GradientDrawable();
    }
}
