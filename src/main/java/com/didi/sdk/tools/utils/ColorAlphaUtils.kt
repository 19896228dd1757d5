/*
 * Sets the alpha byte of a packed ARGB color from a 0–255 int or a 0–1 float; the extension
 * functions delegate to the static helpers, which clamp alpha and keep the color's RGB bits.
 */
package com.didi.sdk.tools.utils

import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import kotlin.jvm.JvmStatic

class ColorAlphaUtils {
    fun Int.withAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float): Int {
        return withAlphaFloat(this, alpha)
    }

    fun Int.withAlpha(@IntRange(from = 0, to = 255) alpha: Int): Int {
        return withAlphaInt(this, alpha)
    }

    companion object {
        /**
         * 修改颜色alpha值，使用整数值
         *
         * @param color 颜色
         * @param alpha 透明度0-255
         * @return 修改透明度后的颜色值
         */
        @JvmStatic
        fun withAlphaInt(@ColorInt color: Int, @IntRange(from = 0, to = 255) alpha: Int): Int {
            // Clamps alpha, so 300 becomes 255 and -5 becomes 0.
            val min = Math.min(255, Math.max(0, alpha))
            // Masking clears the old alpha, so adding the shifted byte cannot carry.
            return (min shl 24) + (color and 0x00ffffff)
        }

        /**
         * 修改颜色alpha值，使用浮点型
         *
         * @param color 颜色
         * @param alpha 透明度0-1
         * @return 修改透明度后的颜色值
         */
        @JvmStatic
        fun withAlphaFloat(@ColorInt color: Int, @FloatRange(from = 0.0, to = 1.0) alpha: Float): Int {
            // Truncates: 0.5 scales to 127.5, giving 127.
            val scaled = (alpha * 255).toInt()
            val min = Math.min(255, Math.max(0, scaled))
            return (min shl 24) + (color and 0x00ffffff)
        }
    }
}
