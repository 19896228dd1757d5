/*
 * Converts between dp, sp and pixels using the system display metrics, and resizes views against a
 * base of 1080 by 1800 pixels. The static block fills widthScale, heightScale and scale once, at
 * class load. Each scaling helper multiplies a view's current layout size, paddings, margins or
 * text size by those factors or by factors passed in. The tree walkers apply the per-view helpers
 * to a view and then to each child, and switch a subtree tagged "strict_mode" to the uniform
 * scale. Because each call multiplies current values, scaling the same view twice compounds the
 * factor.
 */
package com.didi.sdk.tools.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.peltelin.driver.util.SystemServiceUtils;

public final class ViewScaleUtils {

    public static final String TAG = "c";

    public static final String STRICT_MODE_TAG = "strict_mode";

    /**
     * Set in initScreenSize to widthScale on screens whose height-to-width ratio is at least
     * 1800:1080, otherwise to heightScale; all three fields stay 0 when the screen size reads as
     * 0.
     */
    public static float scale;
    public static float widthScale;
    public static float heightScale;

    /**
     * Replaced by the system density in initDensity; it stays 1.0 only when the display metrics
     * are null.
     */
    public static float density = 1.0f;

    public static final int BASE_SMALL = 1080;
    public static final int BASE_LARGE = 1800;

    /**
     * Added before the int cast so that the cast rounds half up instead of always truncating.
     */
    public static final float roundingOffset = 0.5f;

    static {
        // Runs once, when the class loads, so the scale fields keep the screen size from that
        // moment unless initScreenSize is called again.
        initScreenSize();
        initDensity();
    }

    /**
     * Example: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which is cast to 26.
     */
    public static int dp2px(final float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + roundingOffset);
    }

    /**
     * Truncates without the rounding offset, so a round trip can lose a unit: 10 dp gives 26 px at
     * density 2.625, and 26 / 2.625 = 9.9 comes back as 9.
     */
    public static int px2dp(final float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale);
    }

    /**
     * Uses scaledDensity, so the result follows the user's font size setting as well as the screen
     * density.
     */
    public static int spToPx(final float sp) {
        final float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + roundingOffset);
    }

    public static float getScaledDensity() {
        final DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        if (m == null) {
            return 1.0f;
        }

        return m.scaledDensity;
    }

    /**
     * Truncates toward zero, and returns 0 for any input while scale is still 0.
     */
    public static int scaleInt(int x) {
        return (int) ((float) x * scale);
    }

    public static int getScreenHeight() {
        final DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        if (m == null) {
            return 0;
        }

        return m.heightPixels;
    }

    public static int getScreenWidth() {
        final DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        if (m == null) {
            return 0;
        }

        return m.widthPixels;
    }

    public static String getScreenSizeString() {
        return getScreenWidth() + "*" + getScreenHeight();
    }

    /**
     * Returns the cached field without reading the display.
     */
    public static int getRotation() {
        return rotation;
    }

    /**
     * -1 until getRotation2 first reads the display.
     */
    public static int rotation = -1;

    /**
     * Reads the display rotation only on the first call and caches it in the shared field, so
     * later calls return that first reading even after the device turns.
     */
    public static int getRotation2(Context context) {
        if (rotation == -1) {
            WindowManager windowManager = (WindowManager) SystemServiceUtils.getSystemService(context, Context.WINDOW_SERVICE);
            rotation = windowManager.getDefaultDisplay().getRotation();
        }
        return rotation;
    }

    public static boolean isLandscape() {
        Resources mResources = Resources.getSystem();
        int orientation = mResources.getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static float getScale() {
        return scale;
    }

    /**
     * Returns the raw layout value, which may be the negative MATCH_PARENT or WRAP_CONTENT
     * constant rather than a pixel size; 0 means the view has no layout params yet.
     */
    public static int getLayoutHeight(View v) {
        final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams == null) {
            return 0;
        }

        return layoutParams.height;
    }

    public static int getLayoutWidth(View v) {
        final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams == null) {
            return 0;
        }

        return layoutParams.width;
    }

    public static float getDimen(Context context, int id) {
        return context.getResources().getDimension(id);
    }

    /**
     * getDimension already returns density-converted pixels, so the given factor is applied on top
     * of that conversion.
     */
    public static float getScaledDimen(Context context, int id, float scale) {
        return getDimen(context, id) * scale;
    }

    public static float getScaledDimenWidth(Context context, int id) {
        return getScaledDimen(context, id, widthScale);
    }

    /**
     * Gives the same result as getScaledDimenWidth, computed inline.
     */
    public static float getWidthScaledDimen(Context context, int id) {
        return context.getResources().getDimension(id) * widthScale;
    }

    public static float getHeightScaledDimen(Context context, int id) {
        return context.getResources().getDimension(id) * heightScale;
    }

    public static float getScaledDimenHeight(Context context, int id) {
        return getScaledDimen(context, id, heightScale);
    }

    public static float getScaledDimenScale(Context context, int id) {
        return getScaledDimen(context, id, scale);
    }

    /**
     * Layout size, paddings and margins use the given factors, but text size always uses the
     * global scale, whatever the arguments are.
     */
    public static boolean scaleViewAll(View v, float widthScale, float heightScale) {
        if (v == null) {
            return false;
        }

        scaleLayoutParams(v, widthScale, heightScale);
        scalePaddings(v, widthScale, heightScale);
        scaleMargins(v, widthScale, heightScale);
        if (v instanceof TextView) {
            scaleTextSize((TextView) v);
        }

        return true;
    }

    /**
     * Unlike scaleViewAll, only the layout size uses the given factors; paddings and margins
     * always use the global widthScale and heightScale.
     */
    public static boolean scaleViewSelf(View v, float widthScale, float heightScale) {
        if (v == null) {
            return false;
        }

        scaleLayoutParams(v, widthScale, heightScale);
        scaleViewPaddings(v);
        scaleViewMarginsByScreen(v);
        if (v instanceof TextView) {
            scaleTextSize((TextView) v);
        }

        return true;
    }

    /**
     * Scales the width by widthScale and the height by the uniform scale.
     */
    public static boolean scaleViewByWidthScale(View v) {
        return scaleViewSelf(v, widthScale, scale);
    }

    public static boolean scaleViewUniformWidth(View v) {
        return scaleViewSelf(v, widthScale, widthScale);
    }

    public static boolean scaleViewTreeByWidthHeight(View v) {
        return scaleViewTreeWithCheck(v, widthScale, heightScale);
    }

    public static boolean scaleViewByWidthHeight(View v) {
        return scaleViewSelf(v, widthScale, heightScale);
    }

    public static boolean scaleViewTreeByScale(View v) {
        return scaleViewTreeWithCheck(v, scale, scale);
    }

    public static boolean scaleViewTreeUniformHeight(View v) {
        return scaleViewTreeWithCheck(v, heightScale, heightScale);
    }

    /**
     * @param fontSize dimens.xml의 dimen xxxxx_size값
     */
    public static boolean setTextSizeFromDimen(TextView tv, int fontSize) {
        if (tv == null) {
            return false;
        }

        // Sets the size in raw pixels so the platform does not apply sp scaling on top of a
        // dimension already resolved to pixels.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getContext().getResources().getDimension(fontSize) * widthScale);
        return true;
    }

    /**
     * Reads the other three paddings back first, because setPadding replaces all four at once.
     */
    public static boolean setPaddingBottom(View v, int bottom) {
        if (v == null) {
            return false;
        }

        int left = v.getPaddingLeft();
        int top = v.getPaddingTop();
        int right = v.getPaddingRight();
        v.setPadding(left, top, right, bottom);
        return true;
    }

    public static boolean setPaddingLeft(View v, int left) {
        if (v == null) {
            return false;
        }

        int top = v.getPaddingTop();
        int right = v.getPaddingRight();
        int bottom = v.getPaddingBottom();
        v.setPadding(left, top, right, bottom);
        return true;
    }

    public static boolean setPaddingTop(View v, int top) {
        if (v == null) {
            return false;
        }

        int left = v.getPaddingLeft();
        int right = v.getPaddingRight();
        int bottom = v.getPaddingBottom();
        v.setPadding(left, top, right, bottom);
        return true;
    }

    public static boolean setPaddingRight(View v, int right) {
        if (v == null) {
            return false;
        }

        int left = v.getPaddingLeft();
        int top = v.getPaddingTop();
        int bottom = v.getPaddingBottom();
        v.setPadding(left, top, right, bottom);
        return true;
    }

    public static boolean setPadding(View v, int left, int top, int right, int bottom) {
        if (v == null) {
            return false;
        }

        v.setPadding(left, top, right, bottom);
        return true;
    }

    public static boolean setHeightFromDimen(View v, int fontSize) {
        if (v == null) {
            return false;
        }

        float height = v.getContext().getResources().getDimension(fontSize);

        // The view's own params are used; the parent's params are taken only when it has none.
        ViewGroup.LayoutParams param = v.getLayoutParams();
        if (param == null) {
            param = ((View) v.getParent()).getLayoutParams();
        }

        if (param == null) {
            return false;
        }

        // Truncates after scaling; setting the params back on the view makes the new height take
        // effect.
        param.height = (int) (height * heightScale);
        v.setLayoutParams(param);

        return true;
    }

    public static boolean setWidthFromDimen(View v, int width) {

        float _width = v.getContext().getResources().getDimension(width);

        // For a view that is not a ViewGroup, the parent's layout params are the ones edited and
        // then set on v, even when v has params of its own.
        ViewGroup.LayoutParams param = v instanceof ViewGroup ? v.getLayoutParams() : null;
        if (param == null) {
            param = ((View) v.getParent()).getLayoutParams();
        }

        if (param == null) {
            return false;
        }

        param.width = (int) (_width * widthScale);
        v.setLayoutParams(param);

        return true;
    }

    public static boolean setSizeFromDimens(View v, int width, int height) {
        Resources r = v.getContext().getResources();
        float _width = r.getDimension(width);
        float _height = r.getDimension(height);

        ViewGroup.LayoutParams param = v instanceof ViewGroup ? v.getLayoutParams() : null;
        if (param == null) {
            param = ((View) v.getParent()).getLayoutParams();
        }

        if (param == null) {
            return false;
        }

        // Both sides use widthScale, so the width-to-height ratio of the two dimens is kept.
        float scale = widthScale;
        param.width = (int) (_width * scale);
        param.height = (int) (_height * scale);

        v.setLayoutParams(param);
        return true;
    }

    /**
     * Takes the pixel value as given, with no scaling.
     */
    public static boolean setLayoutWidth(View v, int width) {

        ViewGroup.LayoutParams param = v instanceof ViewGroup ? v.getLayoutParams() : null;
        if (param == null) {
            param = ((View) v.getParent()).getLayoutParams();
        }

        if (param == null) {
            return false;
        }

        param.width = width;
        v.setLayoutParams(param);

        return true;
    }

    public static boolean setLayoutHeight(View v, int height) {

        ViewGroup.LayoutParams param = v instanceof ViewGroup ? v.getLayoutParams() : null;
        if (param == null) {
            param = ((View) v.getParent()).getLayoutParams();
        }

        if (param == null) {
            return false;
        }

        param.height = height;
        v.setLayoutParams(param);

        return true;
    }

    public static boolean setLayoutSize(View v, int width, int height) {

        ViewGroup.LayoutParams param = v instanceof ViewGroup ? v.getLayoutParams() : null;
        if (param == null) {
            param = ((View) v.getParent()).getLayoutParams();
        }

        if (param == null) {
            return false;
        }

        param.width = width;
        param.height = height;

        v.setLayoutParams(param);

        return true;
    }

    public static boolean setTopMargin(View v, int topMargin) {

        ViewGroup.MarginLayoutParams param;
        try {
            // A null result does not throw here, so the null check below is still needed; params
            // of a type without margins make the method return false.
            param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }

        if (param == null) {
            return false;
        }

        param.topMargin = topMargin;
        v.setLayoutParams(param);

        return true;
    }

    public static boolean setRightMargin(View v, int rightMargin) {

        ViewGroup.MarginLayoutParams param;
        try {
            param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }

        if (param == null) {
            return false;
        }

        param.rightMargin = rightMargin;
        v.setLayoutParams(param);

        return true;
    }

    public static boolean setBottomMargin(View v, int bottomMargin) {

        ViewGroup.MarginLayoutParams param;
        try {
            param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }

        if (param == null) {
            return false;
        }

        param.bottomMargin = bottomMargin;
        v.setLayoutParams(param);
        return true;
    }

    public static boolean setLeftMargin(View v, int leftMargin) {

        ViewGroup.MarginLayoutParams param;
        try {
            param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }

        if (param == null) {
            return false;
        }

        param.leftMargin = leftMargin;
        v.setLayoutParams(param);
        return true;
    }

    public static boolean setMargins(View v, int left, int top,
                                     int right, int bottom) {

        ViewGroup.MarginLayoutParams param;
        try {
            param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }

        if (param == null) {
            return false;
        }

        param.leftMargin = left;
        param.topMargin = top;
        param.rightMargin = right;
        param.bottomMargin = bottom;
        v.setLayoutParams(param);
        return true;
    }

    /**
     * Each margin is truncated after scaling, so small margins can lose a fraction: a 3-pixel
     * margin at a factor of 1.3 gives 3.9, which becomes 3.
     */
    public static void scaleMargins(View v, float widthScale, float heightScale) {
        ViewGroup.MarginLayoutParams param;
        try {
            param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            if (param == null) {
                return;
            }
        } catch (ClassCastException e) {
            return;
        }

        param.setMargins((int) (param.leftMargin * widthScale),
                (int) (param.topMargin * heightScale),
                (int) (param.rightMargin * widthScale),
                (int) (param.bottomMargin * heightScale));
        v.setLayoutParams(param);
    }

    public static void scaleViewMarginsByScreen(View v) {
        scaleMargins(v, widthScale, heightScale);
    }

    /**
     * MATCH_PARENT and WRAP_CONTENT are left unchanged, because multiplying those negative
     * constants would give meaningless sizes; a fixed width of 100 at a factor of 1.3 becomes 130.
     */
    public static boolean scaleLayoutParams(View v, float widthScale, float heightScale) {
        if (v == null) {
            return false;
        }

        final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams != null) {
            int w = layoutParams.width;
            int h = layoutParams.height;

            if (w != ViewGroup.LayoutParams.MATCH_PARENT
                    && w != ViewGroup.LayoutParams.WRAP_CONTENT) {
                int nw = (int) ((float) w * widthScale);
                // A scaled size of 0 or 1 is discarded and the old size kept, so a factor of 0
                // (screen size unknown) leaves fixed sizes as they were.
                if (nw > 1) {
                    layoutParams.width = nw;
                }
            }

            if (h != ViewGroup.LayoutParams.MATCH_PARENT
                    && h != ViewGroup.LayoutParams.WRAP_CONTENT) {
                int nh = (int) ((float) h * heightScale);
                if (nh > 1) {
                    layoutParams.height = nh;
                }
            }

            // Called even when neither size changed.
            v.setLayoutParams(layoutParams);
        }

        return true;
    }

    /**
     * Compares String.valueOf of the tag, so any tag object whose text is "strict_mode" counts,
     * not only that exact string.
     */
    public static boolean isStrictMode(View v) {
        final Object tagObj = v.getTag();
        if (tagObj == null) {
            return false;
        }

        return STRICT_MODE_TAG.equals(String.valueOf(tagObj));
    }

    /**
     * Leaves the given view itself unscaled and scales each child's subtree with the uniform
     * scale; a view that is not a ViewGroup returns true with nothing done.
     */
    public static boolean scaleChildrenByScale(View view) {
        if (view == null) {
            return false;
        }

        if (!(view instanceof ViewGroup)) {
            return true;
        }

        final int viewCount = ((ViewGroup) view).getChildCount();
        for (int i = 0; i < viewCount; i++) {
            scaleViewTreeByScale(((ViewGroup) view).getChildAt(i));
        }

        return true;
    }

    /**
     * The strict-mode check comes before any scaling, so a tagged view and its whole subtree get
     * the uniform scale for size, paddings and margins, and tags deeper inside that subtree are
     * not checked again.
     */
    public static boolean scaleViewTreeWithCheck(View v, float widthScale, float heightScale) {
        if (v == null) {
            return false;
        }

        if (isStrictMode(v)) {
            scaleViewTreeRecursive(v, scale, scale);
            return true;
        }

        // The parent is scaled before its children, and each child gets the same arguments rather
        // than factors derived from its parent.
        scaleViewSelf(v, widthScale, heightScale);

        if (v instanceof ViewGroup) {
            final int viewCount = ((ViewGroup) v).getChildCount();
            for (int i = 0; i < viewCount; i++) {
                scaleViewTreeWithCheck(((ViewGroup) v).getChildAt(i), widthScale, heightScale);
            }
        }

        return true;
    }

    /**
     * Unlike scaleViewTreeWithCheck, this ignores strict-mode tags and scales every view by the
     * given factors, paddings and margins included.
     */
    public static boolean scaleViewTreeRecursive(View v, float widthScale, float heightScale) {
        if (v == null) {
            return false;
        }

        scaleViewAll(v, widthScale, heightScale);

        if (v instanceof ViewGroup) {
            final int viewCount = ((ViewGroup) v).getChildCount();
            for (int i = 0; i < viewCount; i++) {
                scaleViewTreeRecursive(((ViewGroup) v).getChildAt(i), widthScale, heightScale);
            }
        }

        return true;
    }

    public static boolean scaleViewPaddings(View v) {
        return scalePaddings(v, widthScale, heightScale);
    }

    public static boolean scalePaddings(View v, float widthScale, float heightScale) {
        if (v == null) {
            return false;
        }

        // Each side is truncated separately; horizontal paddings use the width factor and vertical
        // paddings use the height factor.
        v.setPadding((int) ((float) v.getPaddingLeft() * widthScale),
                (int) ((float) v.getPaddingTop() * heightScale),
                (int) ((float) v.getPaddingRight() * widthScale),
                (int) ((float) v.getPaddingBottom() * heightScale));
        return true;
    }

    public static boolean scaleTextSize(TextView v) {
        if (v == null) {
            return false;
        }

        // getTextSize returns pixels, so the size is written back in pixels to avoid a second sp
        // conversion.
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getTextSize() * scale);
        return true;
    }

    /**
     * Chooses the bases by orientation: 1080 wide by 1800 tall in portrait (square screens
     * included), swapped in landscape. Example: a 1080x2340 portrait screen gives widthScale 1.0
     * and heightScale 1.3, and its ratio of 2.17 is at least 1800/1080, so scale is 1.0. A
     * 1200x1920 screen has a ratio of 1.6, so scale is heightScale, about 1.07.
     */
    public static void initScreenSize() {

        float ws; // width base.
        float hs; // height base.

        int sw = getScreenWidth();
        int sh = getScreenHeight();
        if (sw == 0 || sh == 0) {
            // screen metrics unavailable, keep the defaults
            return;
        }

        if (sw <= sh) {
            ws = BASE_SMALL;
            hs = BASE_LARGE;
        } else {
            ws = BASE_LARGE;
            hs = BASE_SMALL;
        }

        widthScale = sw / ws;
        heightScale = sh / hs;
        // In landscape sh/sw is below 1, so this test fails there and scale always becomes
        // heightScale.
        scale = (float) sh / sw >= (float) BASE_LARGE / BASE_SMALL ? widthScale : heightScale;
    }

    public static void initDensity() {
        final DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        if (m == null) {
            return;
        }

        density = m.density;
    }

    /**
     * getHitRect reports the view's bounds in its parent's coordinates, so the event must be in
     * that space too. Rect.intersects uses strict comparisons, so with a hit rect from 0 to 100, x
     * = 50 hits while x = 0 and x = 100 both miss.
     */
    public static boolean isTouchInView(View v, MotionEvent e) {
        if (v == null) {
            return false;
        }

        final Rect viewRect = new Rect();
        v.getHitRect(viewRect);

        final Rect touchRect = new Rect();
        // The touch point becomes a zero-size rect; the int cast truncates, so 49.9 counts as 49.
        touchRect.left = touchRect.right = (int) e.getX();
        touchRect.top = touchRect.bottom = (int) e.getY();

        return viewRect.intersects(touchRect.left, touchRect.top, touchRect.right, touchRect.bottom);
    }

}
