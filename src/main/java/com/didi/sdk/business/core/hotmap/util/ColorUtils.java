package com.didi.sdk.business.core.hotmap.util;

import android.graphics.Color;

public final class ColorUtils {

    public static final int MAX_ALPHA = 255;

    /**
     * 设置color的alpha。
     *
     * @param color color value
     * @param alpha alpha，0~1
     * @return new color
     */
    public static int withAlpha(String color, float alpha) {
        return withAlpha(Color.parseColor(color), alpha);
    }

    /**
     * 设置color的alpha。
     *
     * @param color color value
     * @param alpha 透明度，0~1
     * @return new color
     */
    public static int withAlpha(int color, float alpha) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // Alpha 0.5 gives (int) 127.5 = 127; values outside 0..1 are clamped to 0..255 below.
        int a = (int) (MAX_ALPHA * alpha);
        if (a < 0) {
            a = 0;
        } else if (a > MAX_ALPHA) {
            a = MAX_ALPHA;
        }
        return Color.argb(a, r, g, b);
    }
}
