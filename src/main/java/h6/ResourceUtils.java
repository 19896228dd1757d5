package h6;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 资源类相关的辅助类。
 */
public class ResourceUtils {

    /**
     * Cached on the first dpToPx call and never refreshed, so later density changes are not picked
     * up.
     */
    public static float density;

    /**
     * 根据当前设备的像素密度，将dp值转换成px值（四舍五入）。
     *
     * @param context 上下文
     * @param dpValue dp值
     * @return 换算后的px数值
     */
    public static int dpToPx(Context context, float dpValue) {
        if (density == 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // 当前设备的像素密度
            density = displayMetrics.density;
        }

        // px
        int px = (int) (dpValue * density + 0.5f);
        return px;
    }

    /**
     * 使用中文的双引号将字符串包裹进去。
     *
     * @param text 要包裹的字符串
     * @return 包裹了双引号的字符串
     */
    public static String wrapWithQuotes(String text) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("“");
        stringBuilder.append(text);
        stringBuilder.append("”");
        return stringBuilder.toString();
    }

    /**
     * 是否属于特殊业务处理。
     *
     * @return true: 是
     */
    public static boolean isTargetBizType() {
        return (sc0.BizContextManager.getInstance().getBizContext().getBizType() == 30023);
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     *
     * @param dipValue dp值
     * @return 换算后的px数值
     */
    public static int dipToPx(float dipValue) {
        // Uses system metrics and truncates instead of rounding, so it can be one pixel below
        // dpToPx for the same value.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 获取Color。
     *
     * @param context 上下文
     * @param resId 资源id
     * @return 资源对应的Color
     */
    public static int getColor(Context context, int resId) {
        return context.getColor(resId);
    }
}
