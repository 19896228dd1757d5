/*
 * Turns loosely formatted hex colour strings into ARGB ints and builds small filled, stroked and
 * gradient drawables from them. Every method that takes a string passes it through
 * parseColorOrDefault, which uses extractHexColor to find the first "#" followed by six to eight
 * hex digits. When nothing usable is found, or parsing fails, it returns a fixed default, so bad
 * input never throws to callers. Corner radius and stroke width are converted from dp by
 * DensityUtils.dpToPx, while the layer insets are raw pixels.
 */
package sf;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uz.DensityUtils;

public class DrawableUtils {
    
    /**
     * Defaults carry alpha FF, so they are fully opaque.
     */
    public static final int DEFAULT_THEME_COLOR = 0xFFFF7E33;
    public static final int DEFAULT_GRADIENT_START_COLOR = 0xFFFF5303;
    public static final int DEFAULT_GRADIENT_END_COLOR = 0xFFFF9143;
    
    /**
     * 解析十六进制颜色字符串为Color int值
     */
    @ColorInt
    public static int parseColorOrDefault(String hexColor, @ColorInt int defaultColor) {
        // Catching Throwable covers IllegalArgumentException from Color.parseColor as well as any
        // other failure, and every one of them ends in the default colour.
        try {
            String color = extractHexColor(hexColor);
            if (color != null) {
                return Color.parseColor(color);
            }
        } catch (Throwable ignored) {
        }
        return defaultColor;
    }

    /**
     * 从字符串中提取合法的十六进制颜色值
     */
    public static String extractHexColor(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        Pattern pattern = Pattern.compile("#[a-fA-F0-9]{6,8}", Pattern.CASE_INSENSITIVE);
        // Spaces are removed before matching, so "# FF 7E 33" becomes "#FF7E33" and matches.
        Matcher matcher = pattern.matcher(value.replaceAll(" ", ""));
        if (matcher.find()) {
            String matched = matcher.group();
            // The quantifier is greedy, so seven digits such as "#1234567" give an eight-character
            // match; that length passes neither check and returns null.
            if (matched.length() == 7) {
                return matched;
            }
            if (matched.length() == 9) {
                // A nine-character match is read as #AARRGGBB and keeps only the last six digits,
                // so "#80FF7E33" becomes "#FF7E33" and the result is always opaque.
                return "#" + matched.substring(matched.length() - 6);
            }
        }
        return null;
    }
    
    /**
     * 解析主题色，提供默认色
     */
    @ColorInt
    public static int parseThemeColor(String hexColor) {
        return parseColorOrDefault(hexColor, DEFAULT_THEME_COLOR);
    }
    
    /**
     * 创建圆形Drawable
     */
    public static Drawable createCircleDrawable(@ColorInt int color) {
        OvalShape shape = new OvalShape();
        ShapeDrawable circle = new ShapeDrawable(shape);
        circle.getPaint().setColor(color);
        circle.getPaint().setStyle(Paint.Style.FILL);
        LayerDrawable drawable = new LayerDrawable(new Drawable[] { circle });
        // The circle is inset 5 px on every side, so it draws 10 px narrower and shorter than the
        // bounds it is given.
        drawable.setLayerInset(0, 5, 5, 5, 5);
        return drawable;
    }
    
    public static Drawable createCircleDrawableFromString(String hexColor) {
        return createCircleDrawable(parseColorOrDefault(hexColor, DEFAULT_THEME_COLOR));
    }
    
    /**
     * 创建矩形Drawable
     */
    public static Drawable createRectDrawable(String hexColor) {
        RectShape shape = new RectShape();
        ShapeDrawable rec = new ShapeDrawable(shape);
        rec.getPaint().setColor(parseColorOrDefault(hexColor, DEFAULT_THEME_COLOR));
        rec.getPaint().setStyle(Paint.Style.FILL);
        LayerDrawable drawable = new LayerDrawable(new Drawable[] { rec });
        // The inset here is 2 px per side, which makes the rectangle 4 px smaller in each
        // dimension than its bounds.
        drawable.setLayerInset(0, 2, 2, 2, 2);
        return drawable;
    }
    
    /**
     * 创建带圆角的描边Drawable
     */
    public static Drawable createStrokeDrawable(@ColorInt int strokeColor) {
        // No fill colour is set, so only the 7 dp rounded outline, 1 dp wide, is drawn.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dpToPx(7.0F));
        drawable.setStroke(DensityUtils.dpToPx(1.0F), strokeColor);
        return drawable;
    }
    
    public static Drawable createStrokeDrawableFromString(String hexColor) {
        return createStrokeDrawable(parseColorOrDefault(hexColor, DEFAULT_THEME_COLOR));
    }
    
    /**
     * 创建渐变圆角Drawable
     * 
     * @param startColor 渐变开始颜色
     * @param endColor 渐变结束颜色
     * @return 渐变Drawable
     */
    public static Drawable createGradientDrawable(@ColorInt int startColor, @ColorInt int endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[] { startColor, endColor });
        drawable.setCornerRadius(DensityUtils.dpToPx(7.0F));
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return drawable;
    }
    
    /**
     * 从十六进制字符串创建渐变Drawable
     * 自动处理字符串解析
     */
    public static Drawable createGradientDrawableFromStrings(String startHex, String endHex) {
        // Each end falls back on its own default, so one bad string still leaves the other colour
        // in place.
        return createGradientDrawable(
            parseColorOrDefault(startHex, DEFAULT_GRADIENT_START_COLOR),
            parseColorOrDefault(endHex, DEFAULT_GRADIENT_END_COLOR)
        );
    }

    /**
     * Black or white, whichever reads better on the given colour.
     */
    @ColorInt
    public static int getContrastColor(String hexColor) {
        int color = parseColorOrDefault(hexColor, DEFAULT_THEME_COLOR);
        // The weighted sum gives a brightness from 0 to 255. For the default theme colour (r 255,
        // g 126, b 51) it is 76.245 + 73.962 + 5.814 = 156.02. That is not above 186, so the
        // result is white.
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance > 186 ? Color.BLACK : Color.WHITE;
    }
}
