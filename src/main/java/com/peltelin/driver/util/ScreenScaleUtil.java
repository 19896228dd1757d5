/*
 * Scales views against a 1080 by 1800 px design using factors computed once from the application's
 * display metrics. The static initializer fills widthScale, heightScale, uniformScale, density and
 * rotation on first use of the class, and every scaling method then reads those shared fields.
 * Resource-based methods multiply a dimen's pixel value by a factor. Tree methods recurse through
 * ViewGroups and multiply each view's current layout size, padding, margins and text size in
 * place, so scaling the same views twice compounds the factors. A view tagged "strict_mode"
 * switches its whole subtree to uniformScale.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.peltelin.driver.app.HHDriverApplication;

/**
 * 各种自適應的工具類、方法
 */
public final class ScreenScaleUtil {

    public static final String TAG = "hundredfortythreenhurcfhz";
    /**
     * Their ratio 1800 / 1080 = 5 / 3 is the threshold initScale uses to choose uniformScale;
     * initScale writes the same values as literals.
     */
    public static final int DESIGN_SHORT_SIDE = 1080;
    public static final int DESIGN_LONG_SIDE = 1800;

    /**
     * Zero means not yet looked up; getStatusBarHeight fills it lazily and returns the cached
     * value afterwards.
     */
    public static int statusBarHeight;
    /**
     * The three scale fields stay at the float default 0 if initScale finds a zero screen
     * dimension, and every product with them is then 0.
     */
    public static float uniformScale;
    public static float widthScale;
    public static float heightScale;
    /**
     * Stays 1.0f when the display metrics are null.
     */
    public static float density = 1.0f;
    /**
     * Added before the int cast in dpToPx and spToPx so positive results round to nearest instead
     * of truncating.
     */
    public static final float ROUND_HALF = 0.5f;
    public static final String STRICT_MODE_TAG = "strict_mode";
    /**
     * Surface rotation constant captured once at class load; it is not refreshed when the device
     * later rotates.
     */
    public static int rotation;

    static {
        // Runs once, when the class is first touched, and reads HHDriverApplication.getInstance();
        // the captured values reflect the display at that moment unless the init methods are
        // called again.
        initScale();
        initDensity();
        initRotation();
    }

    public static float getUniformScale() {
        return uniformScale;
    }

    /**
     * MarginLayoutParams的setMargin方法
     *
     * @param view
     * @param start  左边距
     * @param top
     * @param end    右边距
     * @param bottom
     */
    public static boolean setMargins(View view, int start, int top, int end, int bottom) {
        ViewGroup.MarginLayoutParams parent = null;

        // A view whose params are not MarginLayoutParams makes the cast throw, which is reported
        // as false. A null view is not checked and throws from getLayoutParams.
        try {
            parent = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }

        if (parent == null) {
            return false;
        } else {
            parent.leftMargin = start;
            parent.topMargin = top;
            parent.rightMargin = end;
            parent.bottomMargin = bottom;
            view.setLayoutParams(parent);
            return true;
        }
    }

    /**
     * 获取通用缩放参数，根据长短边的比例，设置不同的缩放值
     */
    public static void initScale() {
        // Both sizes come from the current orientation, so the factors depend on which way the
        // device was held at load time.
        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();
        if (screenWidth != 0 && screenHeight != 0) {
            // In portrait the width is divided by 1080 and the height by 1800; in landscape the
            // width by 1800 and the height by 1080. The 1080 side always pairs with the shorter
            // screen side.
            int shortSide = screenWidth > screenHeight ? 1080 : 1800;
            int longSide = screenWidth > screenHeight ? 1800 : 1080;
            widthScale = (float) screenWidth / (float) longSide;
            heightScale = (float) screenHeight / (float) shortSide;
            // Example portrait 1440x2560: widthScale 1.333, heightScale 1.422, ratio 1.778 >=
            // 1.667, so uniformScale = 1.333. In portrait this always picks the smaller factor. In
            // landscape the ratio is below 1, so heightScale is always chosen.
            float sideSetio = (float) screenHeight / (float) screenWidth;
            if (sideSetio >= 5.0f / 3.0f) {
                uniformScale = widthScale;
            } else {
                uniformScale = heightScale;
            }
        }
    }


    /**
     * 读取屏幕密度
     */
    public static void initDensity() {
        DisplayMetrics dm = HHDriverApplication.getInstance().getResources().getDisplayMetrics();
        if (dm == null) {
            return;
        }
        density = dm.density;
    }

    public static void initRotation() {
        // The returned value is one of the Surface.ROTATION_* constants.
        rotation = ((WindowManager) HHDriverApplication.getInstance().getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    }

    public static int getRotation() {
        return rotation;
    }

    /**
     * 根据dimen和实际的target设计稿获取缩放之后的宽度
     *
     * @param resId   目标的资源id
     * @param unificationScale 当前资源的统一缩放参数
     * @return 根据UI等比缩放之后的宽度（像素）
     */
    public static float getScaledDimen(int resId, float unificationScale) {
        // getDimension returns pixels already multiplied by density. Example: a 20dp dimen at
        // density 3 is 60 px, and with factor 1.333 the result is 80.
        return getDimen(resId) * unificationScale;
    }

    public static float getDimen(int resId) {
        return HHDriverApplication.getInstance().getResources().getDimension(resId);
    }

    /**
     * 动态获取dimen，并且进行缩放
     *
     * @param resId
     * @return 缩放后的宽度
     */
    public static float getScaledWidth(int resId) {
        return getScaledDimen(resId, widthScale);
    }

    /**
     * 动态获取dimen，并且按heightScale进行缩放
     *
     * @param resId
     * @return 缩放后的高度
     */
    public static float getScaledHeight(int resId) {
        return getScaledDimen(resId, heightScale);
    }

    /**
     * 设置view的宽高
     *
     * @param view
     * @param width
     * @param height
     */
    public static boolean setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = null;
        // Only a ViewGroup's own params are read here. For any other view, or when they are null,
        // the view's own params are read instead.
        if (view instanceof ViewGroup) {
            params = view.getLayoutParams();
        }

        if (params == null) {
            // The view's own params are then changed and reapplied via setLayoutParams.
            params = view.getLayoutParams();
        }

        // Reached when the view has no layout params; nothing is changed.
        if (params == null) {
            return false;
        } else {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
            return true;
        }
    }

    /**
     * @param view
     * @param height
     */
    public static boolean setHeight(View view, int height) {
        ViewGroup.LayoutParams params = null;
        if (view instanceof ViewGroup) {
            params = view.getLayoutParams();
        }

        if (params == null) {
            params = view.getLayoutParams();
        }

        if (params == null) {
            return false;
        } else {
            params.height = height;
            view.setLayoutParams(params);
            return true;
        }
    }

    /**
     * @param view
     * @param width
     */
    public static boolean setWidth(View view, int width) {
        ViewGroup.LayoutParams params = null;
        if (view instanceof ViewGroup) {
            params = view.getLayoutParams();
        }

        if (params == null) {
            params = view.getLayoutParams();
        }

        if (params == null) {
            return false;
        } else {
            params.width = width;
            view.setLayoutParams(params);
            return true;
        }
    }


    /**
     * 对指定的控件，根据长短边参数进行缩放
     *
     * @param height 高度的dimen资源id
     */
    public static boolean setHeightByDesignRes(View view, int height) {
        // Returns before the resource lookup, so a null view never triggers a dimen read.
        if (view == null) {
            return false;
        }
        float originalHeight = HHDriverApplication.getInstance().getResources().getDimension(height);
        originalHeight *= heightScale;

        ViewGroup.LayoutParams params = null;
        if (view instanceof ViewGroup) {
            params = view.getLayoutParams();
        }

        if (params == null) {
            params = view.getLayoutParams();
        }

        if (params == null) {
            return false;
        }

        // The cast truncates, for example 80.9 becomes 80.
        params.height = (int) originalHeight;
        view.setLayoutParams(params);
        return true;
    }

    /**
     * 根据original对宽度进行缩放
     *
     * @param width
     * @return
     */
    public static float getScaledWidthRes(int width) {
        float originalWidth = HHDriverApplication.getInstance().getResources().getDimension(width);
        originalWidth *= widthScale;
        return originalWidth;
    }

    public static float getScaledHeightRes(int height) {
        float originalHeight = HHDriverApplication.getInstance().getResources().getDimension(height);
        originalHeight *= heightScale;
        return originalHeight;
    }

    /**
     * 缩放layoutParams
     *
     * @param width
     * @param height
     */
    public static boolean setSizeByDesignRes(View target, int width, int height) {
        // No null check on target; the dimens are read first and a null target then throws at
        // getLayoutParams.
        float newWidth = HHDriverApplication.getInstance().getResources().getDimension(width);
        float newHeight = HHDriverApplication.getInstance().getResources().getDimension(height);

        ViewGroup.LayoutParams params = null;
        if (target instanceof ViewGroup) {
            params = target.getLayoutParams();
        }

        if (params == null) {
            params = target.getLayoutParams();
        }

        if (params == null) {
            return false;
        }

        newWidth *= widthScale;
        // Both axes use widthScale, so the design's width-to-height ratio is preserved.
        newHeight *= widthScale;
        params.width = (int) newWidth;
        params.height = (int) newHeight;
        target.setLayoutParams(params);
        return true;
    }

    /**
     * 根据设计稿的dimen resid设置view宽度
     *
     * @param width resId
     */
    public static boolean setWidthByDesignRes(View target, int width) {
        // As in setSizeByDesignRes, a null target throws rather than returning false.
        float newWidth = HHDriverApplication.getInstance().getResources().getDimension(width);


        ViewGroup.LayoutParams params = null;
        if (target instanceof ViewGroup) {
            params = target.getLayoutParams();
        }

        if (params == null) {
            params = target.getLayoutParams();
        }

        if (params == null) {
            return false;
        }

        newWidth *= widthScale;
        params.width = (int) newWidth;
        target.setLayoutParams(params);
        return true;
    }

    /**
     * 根据设计稿的dimen对TextView字体大小进行缩放
     *
     * @param textSize 字号的dimen资源id
     */
    public static boolean setTextSizeByDesignRes(TextView textView, int textSize) {
        if (textView == null) {
            return false;
        }
        float originalTextSize = HHDriverApplication.getInstance().getResources().getDimension(textSize);
        // Passing pixels with COMPLEX_UNIT_PX stops setTextSize from applying density or font
        // scale again, because an sp dimen's pixel value already includes them.
        originalTextSize *= widthScale;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
        return true;
    }

    /**
     * 对textsize进行等比缩放
     *
     * @param textView
     * @return
     */
    public static boolean scaleTextSize(TextView textView) {
        if (textView == null) {
            return false;
        }
        // getTextSize is already in pixels, so each call multiplies the current size again: two
        // calls at 1.333 turn 30 px into about 53 px.
        float originalTextSize = textView.getTextSize();
        originalTextSize *= uniformScale;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
        return true;
    }

    /**
     * 根据uniform进行缩放
     *
     * @param dimen
     */
    public static float getUniformDimen(int dimen) {
        return getScaledDimen(dimen, uniformScale);
    }

    public static int getUniformSize(int size) {
        // Truncates after scaling: 100 * 1.333 gives 133.
        float output = size;
        output *= uniformScale;
        return (int) output;
    }


    public static float getScaledDensity() {
        DisplayMetrics dm = HHDriverApplication.getInstance().getResources().getDisplayMetrics();
        if (dm == null) {
            // Fallback of 1.0f leaves sp values unchanged when metrics are missing.
            return 1.0f;
        }
        return dm.scaledDensity;
    }


    /**
     * 动态来设置padding
     *
     * @param view
     * @param newPaddingBottom
     */
    public static boolean setBottomPadding(View view, int newPaddingBottom) {
        if (view == null) {
            return false;
        }
        // The other three sides are read back from the view so only the bottom changes.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), newPaddingBottom);
        return true;
    }

    /**
     * 动态设置padding
     *
     * @param newPaddingRight
     */
    public static boolean setRightPadding(View view, int newPaddingRight) {
        if (view == null) {
            return false;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), newPaddingRight, view.getPaddingBottom());
        return true;
    }

    /**
     * 动态来设置padding
     *
     * @param newPaddingTop
     */
    public static boolean setTopPadding(View view, int newPaddingTop) {
        if (view == null) {
            return false;
        }
        view.setPadding(view.getPaddingLeft(), newPaddingTop, view.getPaddingRight(), view.getPaddingBottom());
        return true;
    }

    /**
     * 动态来设置padding
     *
     * @param newPaddingLeft
     */
    public static boolean setLeftPadding(View view, int newPaddingLeft) {
        if (view == null) {
            return false;
        }

        view.setPadding(newPaddingLeft, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return true;
    }

    /**
     * 动态来设置padding
     *
     * @param newPaddingLeft
     * @param newPaddingTop
     * @param newPaddingRight
     * @param newPaddingBottom
     * @return
     */
    public static boolean setPaddingAll(View view, int newPaddingLeft, int newPaddingTop, int newPaddingRight, int newPaddingBottom) {
        if (view == null) {
            return false;
        }
        view.setPadding(newPaddingLeft, newPaddingTop, newPaddingRight, newPaddingBottom);
        return true;
    }

    /**
     * 使用高宽的整体缩放比例，对view的padding进行缩放
     *
     * @param view
     * @return
     */
    public static boolean scalePaddingDefault(View view) {
        return scalePaddingRatio(view, widthScale, heightScale);
    }

    /**
     * The parameters shadow the static fields of the same names, so only the passed factors are
     * used here. Each side is truncated after multiplying.
     */
    public static boolean scalePaddingRatio(View view, float widthScale, float heightScale) {
        if (view == null) {
            return false;
        }
        view.setPadding((int) (view.getPaddingLeft() * widthScale), (int) (view.getPaddingTop() * heightScale),
                (int) (view.getPaddingRight() * widthScale), (int) (view.getPaddingBottom() * heightScale));
        return true;
    }


    /**
     * 使用heightScale 对整个控件树进行缩放
     *
     * @param target
     * @return
     */
    public static boolean scaleTreeByHeight(View target) {
        // Uses heightScale on both axes of layout params; padding, margins and text still follow
        // scaleViewCommon's own factors.
        return scaleTree(target, heightScale, heightScale);
    }

    /**
     * 使用uniformScale 对整个控件树进行缩放
     *
     * @param target
     * @return
     */
    public static boolean scaleTreeUniform(View target) {
        // Inside scaleViewCommon only layout params use uniformScale; padding and margins still
        // use widthScale and heightScale.
        return scaleTree(target, uniformScale, uniformScale);
    }

    /**
     * 使用高宽的缩放比例对整个控件树进行缩放
     *
     * @param target
     * @return
     */
    public static boolean scaleTreeDefault(View target) {
        return scaleTree(target, widthScale, heightScale);
    }

    /**
     * 使用高宽的缩放比例，对view的margin进行缩放
     *
     * @param view
     */
    public static void scaleMargins(View view) {
        scaleMarginsRatio(view, widthScale, heightScale);
    }

    public static void scaleMarginsRatio(View view, float widthScale, float heightScale) {
        // Same failure rules as setMargins: a wrong params type or null params leaves margins
        // unchanged, and a null view throws.
        ViewGroup.MarginLayoutParams parent = null;
        try {
            parent = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return;
        }

        if (parent == null) {
            return;
        }
        // Horizontal margins use the width factor and vertical ones the height factor, each
        // truncated toward zero.
        int leftMargin = (int) (parent.leftMargin * widthScale);
        int topMargin = (int) (parent.topMargin * heightScale);
        int rightMargin = (int) (parent.rightMargin * widthScale);
        int bottomMargin = (int) (parent.bottomMargin * heightScale);
        parent.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        view.setLayoutParams(parent);
        return;
    }

    /**
     * 对整个tree进行缩放，如果节点中有view存在对应的tag，则该节点及其子节点使用统一比例缩放
     *
     * @param target
     * @param widthScale
     * @return
     */
    public static boolean scaleTree(View target, float widthScale, float heightScale) {
        if (target == null) {
            return false;
        }
        // A strict-mode node is handed to scaleTreeElements with uniformScale for itself and all
        // descendants, and this method does not recurse into it afterwards. Tags deeper inside
        // that subtree are not checked.
        if (hasStrictModeTag(target)) {
            scaleTreeElements(target, uniformScale, uniformScale);
            return true;
        }
        // The passed factors reach only the layout params through scaleViewCommon; padding,
        // margins and text size use the static fields.
        scaleViewCommon(target, widthScale, heightScale);
        if (!(target instanceof ViewGroup)) {
            return true;
        }
        ViewGroup group = (ViewGroup) target;
        int count = group.getChildCount();
        // Children are read by index from the live group, and recursion depth equals the tree
        // depth.
        for (int index = 0; index < count; ++index) {
            View child = group.getChildAt(index);
            scaleTree(child, widthScale, heightScale);
        }
        return true;
    }

    public static boolean hasStrictModeTag(View target) {
        Object tag = target.getTag();
        if (tag == null) {
            return false;
        }
        // String.valueOf means any tag object whose toString equals "strict_mode" also matches.
        // The target must be non-null.
        String tagStr = String.valueOf(tag);
        if (STRICT_MODE_TAG.equals(tagStr)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 对整个tree按指定比例缩放宽高、padding、margin和字号
     *
     * @param target
     * @return
     */
    public static boolean scaleTreeElements(View target, float widthScale, float heightScale) {
        if (target == null) {
            return false;
        }
        // Unlike scaleViewCommon, the given factors are applied to layout params, padding and
        // margins alike.
        scaleViewElements(target, widthScale, heightScale);
        if (!(target instanceof ViewGroup)) {
            return true;
        }
        ViewGroup group = (ViewGroup) target;
        int count = group.getChildCount();
        for (int index = 0; index < count; ++index) {
            View child = group.getChildAt(index);
            scaleTreeElements(child, widthScale, heightScale);
        }
        return true;
    }


    /**
     * 将该view的各种元素均按相同比例进行缩放
     *
     * @param target
     * @param widthScale
     * @param heightScale
     * @return
     */
    public static boolean scaleViewElements(View target, float widthScale, float heightScale) {
        if (target == null) {
            return false;
        }
        scaleLayoutParams(target, widthScale, heightScale);
        scalePaddingRatio(target, widthScale, heightScale);
        scaleMarginsRatio(target, widthScale, heightScale);
        // Text size is scaled by uniformScale whatever factors were passed.
        if (!(target instanceof TextView)) {
            return true;
        }
        TextView text = (TextView) target;
        scaleTextSize(text);
        return true;
    }

    public static boolean scaleLayoutParams(View target, float widthScale, float heightScale) {
        if (target == null) {
            return false;
        }
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        // Views without params count as success with nothing changed.
        if (lp == null) {
            return true;
        }
        int originalWidth = lp.width;
        int originalHeight = lp.height;
        // MATCH_PARENT and WRAP_CONTENT are negative flags, not sizes, so they are left as they
        // are.
        if (originalWidth != ViewGroup.LayoutParams.MATCH_PARENT && originalWidth != ViewGroup.LayoutParams.WRAP_CONTENT) {
            int newWidth = (int) (originalWidth * widthScale);
            // Results of 0 or 1 are discarded and the old size is kept, for example 200 px at
            // factor 0.004, or any size while the factors are still 0.
            if (newWidth > 1) {
                lp.width = newWidth;
            }
        }

        if (originalHeight != ViewGroup.LayoutParams.MATCH_PARENT && originalHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
            int newHeight = (int) (originalHeight * heightScale);
            if (newHeight > 1) {
                lp.height = newHeight;
            }
        }

        // Reapplied even when neither size changed, which still requests a new layout.
        target.setLayoutParams(lp);
        return true;
    }


    /**
     * 使用widthScale对view的各种属性进行缩放
     *
     * @param view 目标视图
     */
    public static boolean scaleViewUniformWidth(View view) {
        // Layout width and height both use widthScale; padding and margins still use the default
        // pair.
        return scaleViewCommon(view, widthScale, widthScale);
    }

    /**
     * 对view的各种属性进行缩放，缩放不区分高宽
     * @param view
     * @return
     */
    public static boolean scaleViewUniform(View view) {
        return scaleViewCommon(view, uniformScale, uniformScale);
    }

    public static boolean scaleViewMixedRatio(View view) {
        // Layout width uses widthScale and layout height uses uniformScale.
        return scaleViewCommon(view, widthScale, uniformScale);
    }

    public static boolean scaleViewCommon(View view, float widthScale, float heightScale) {
        if (view == null) {
            return false;
        }
        scaleLayoutParams(view, widthScale, heightScale);
        // Padding and margins use the static widthScale and heightScale, not this method's
        // parameters.
        scalePaddingDefault(view);
        scaleMargins(view);
        if (!(view instanceof TextView)) {
            return true;
        }
        TextView text = (TextView) view;
        scaleTextSize(text);
        return true;
    }

    /**
     * 根据布局高宽的比例来分别进行缩放
     *
     * @param target
     * @return
     */
    public static boolean scaleSelfWidthHeight(View target) {
        return scaleViewCommon(target, widthScale, heightScale);
    }

    /**
     * 对整个节点下面的所有子控件进行缩放，节点本身不缩放
     *
     * @param parent 根节点元素
     * @return 缩放状态
     */
    public static boolean scaleChildrenUniform(View parent) {
        if (parent == null) {
            return false;
        }
        // A plain View has no children, so nothing is scaled and true is returned. The parent's
        // own size, padding and margins are never touched.
        if (!(parent instanceof ViewGroup)) {
            return true;
        }
        ViewGroup group = (ViewGroup) parent;
        int count = group.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = group.getChildAt(i);
            scaleTreeUniform(child);
        }
        return true;
    }


    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度(px)
     */
    public static int getStatusBarHeight() {

        // Once a non-zero height is cached it is returned for the rest of the process.
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }

        int resourceId = HHDriverApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");

        // getIdentifier returns 0 when the resource does not exist. The result then stays 0, and
        // the lookup is retried on the next call.
        if (resourceId > 0) {
            statusBarHeight = HHDriverApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    /**
     * 获取当前分辨率下指定单位转换成px值
     *
     * @param value The value to apply the unit to.
     * @return A float value to represent Density-independent Pixels equivalent
     * to px value.
     */
    public static int dpToPx(float value) {
        // Example: 10dp at density 2.625 is 26.25 + 0.5 = 26.75, giving 26. Negative inputs
        // truncate toward zero after the shift, so -10dp gives -25.
        return (int) (value * HHDriverApplication.getInstance().getResources().getDisplayMetrics().density + ROUND_HALF);
    }

    /**
     * 获取当前分辨率下的px转化单位
     *
     * @param value The value to apply the unit to.
     * @return A float value to represent dp equivalent to px value.
     */
    public static int pxToDp(float value) {
        // Reads the live density rather than the cached field and truncates without rounding: 100
        // px at 2.625 gives 38.
        return (int) (value / HHDriverApplication.getInstance().getResources().getDisplayMetrics().density);
    }

    public static int spToPx(float sp) {
        // scaledDensity includes the user's font scale, so the same sp value gives more pixels
        // when larger fonts are chosen.
        return (int) (sp * HHDriverApplication.getInstance().getResources().getDisplayMetrics().scaledDensity + ROUND_HALF);
    }

    /**
     * 横屏
     *
     * @return 是否为横屏
     */
    public static boolean isLandscape() {
        // Reads the current configuration on every call, unlike the rotation field, which is fixed
        // at load.
        if (HHDriverApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }

    }

    public static int getLayoutWidth(View target) {
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        if (lp == null) {
            return 0;
        }
        // May be MATCH_PARENT (-1) or WRAP_CONTENT (-2); the 0 returned for missing params cannot
        // be told apart from an explicit zero width.
        return lp.width;
    }

    public static int getLayoutHeight(View target) {
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        if (lp == null) {
            return 0;
        }
        return lp.height;
    }

    /**
     * 获取屏幕的长宽, 长宽单位: px
     */
    public static int getScreenWidth() {
        DisplayMetrics dm = HHDriverApplication.getInstance().getResources().getDisplayMetrics();
        if (dm == null) {
            return 0;
        }
        // Zero here makes initScale skip computing the factors.
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = HHDriverApplication.getInstance().getResources().getDisplayMetrics();
        if (dm == null) {
            return 0;
        }
        return dm.heightPixels;
    }

    public static String getScreenSizeString() {
        // For example "1080*1920", width first in the current orientation.
        return getScreenWidth() + "*" + getScreenHeight();
    }


    public static boolean isTouchInside(View view, MotionEvent ev) {
        if (view == null) {
            return false;
        }

        Rect rect = new Rect();
        // The hit rect is in the parent's coordinates, while getX and getY are relative to the
        // view that received the event. The event should therefore be the one delivered to this
        // view's parent.
        view.getHitRect(rect);

        Rect touchArea = new Rect();
        // The touch is a zero-size rectangle, a single point.
        touchArea.left = touchArea.right = (int) ev.getX();
        touchArea.top = touchArea.bottom = (int) ev.getY();

        // intersects uses strict comparisons, so a point on the left or top edge misses. With the
        // rect spanning 0 to 100, x = 0 gives false, x = 50 true and x = 100 false.
        return rect.intersects(touchArea.left, touchArea.top, touchArea.right, touchArea.bottom);
    }

    /**
     * 设置view的左边距
     *
     * @param view
     * @param left
     * @return
     */
    public static boolean setLeftMargin(View view, int left) {
        ViewGroup.MarginLayoutParams parent = null;
        try {
            parent = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }

        if (parent == null) {
            return false;
        } else {
            // Only the left margin changes; the other three keep their values.
            parent.leftMargin = left;
            view.setLayoutParams(parent);
            return true;
        }
    }

    /**
     * 设置view的上边距
     *
     * @param top
     * @return
     */
    public static boolean setTopMargin(View view, int top) {
        ViewGroup.MarginLayoutParams parent = null;
        try {
            parent = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }

        if (parent == null) {
            return false;
        } else {
            parent.topMargin = top;
            view.setLayoutParams(parent);
            return true;
        }
    }

    /**
     * 设置view的右边距
     *
     * @param right
     * @return
     */
    public static boolean setRightMargin(View view, int right) {
        ViewGroup.MarginLayoutParams parent = null;
        try {
            parent = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }

        if (parent == null) {
            return false;
        } else {
            parent.rightMargin = right;
            view.setLayoutParams(parent);
            return true;
        }
    }

    /**
     * 设置view的下边距
     *
     * @param bottom
     * @return
     */
    public static boolean setBottomMargin(View view, int bottom) {
        ViewGroup.MarginLayoutParams parent = null;
        try {
            parent = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }

        if (parent == null) {
            return false;
        } else {
            parent.bottomMargin = bottom;
            view.setLayoutParams(parent);
            return true;
        }
    }


    public static int getWindowVisibleTop(Activity activity) {
        Rect visibleFrame = new Rect();
        // Fills the frame in screen coordinates, so the top reflects what covers the window above,
        // such as a visible status bar. The activity must already have a window and decor view.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        return visibleFrame.top;
    }
}
