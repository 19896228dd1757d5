/*
 * Walks the text once. Plain runs are copied as they are, and each {…} run is copied without its
 * braces and given the style spans. Afterwards the optional extra range gets its own colour span;
 * its indices refer to the output text, not the input.
 */
package com.kf.universal.pay.onecar.util

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan

/**
 * Highlights the parts of a text written in braces ("共{12}元"): the braces are dropped and each part
 * gets the colour, and the size (dp, when above 0), typeface and bold given; [HighlightRange] marks one
 * more range of the resulting text in its own colour.
 */
object HighlightUtil {

    class HighlightRange(val start: Int, val end: Int, val color: Int)

    @JvmStatic
    fun highlightWithTextSize(
        text: String,
        dp: Int,
        color: Int,
        font: Typeface?,
        isBold: Boolean,
        secondPart: HighlightRange?
    ): CharSequence {
        val builder = SpannableStringBuilder()
        var index = 0
        while (index < text.length) {
            val open = text.indexOf('{', index)
            val close = if (open < 0) -1 else text.indexOf('}', open)
            // When no '{' is left, or a '{' has no later '}', the rest is copied literally with
            // its braces, so "a{b" stays "a{b".
            if (open < 0 || close < 0) {
                builder.append(text, index, text.length)
                break
            }
            builder.append(text, index, open)
            val start = builder.length
            // Takes everything up to the first '}' after the '{', so "{a{b}c}" highlights "a{b"
            // and leaves "c}" as plain text.
            builder.append(text, open + 1, close)
            val end = builder.length
            builder.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The size is in dp because the second argument is true; a value of 0 or less keeps
            // the text's own size.
            if (dp > 0) builder.setSpan(AbsoluteSizeSpan(dp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (isBold) builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (font != null) builder.setSpan(TypefaceSpan(font), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            index = close + 1
        }
        /**
         * Skipped when the range falls outside the output or is empty: "共{12}元" yields 4
         * characters, so a range ending at 5 is ignored.
         */
        if (secondPart != null && secondPart.start >= 0 && secondPart.end <= builder.length && secondPart.start < secondPart.end) {
            builder.setSpan(ForegroundColorSpan(secondPart.color), secondPart.start, secondPart.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }
}
