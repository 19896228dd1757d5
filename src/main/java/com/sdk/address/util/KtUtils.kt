/*
 * Applies hex color strings to text views and gradient drawables, routing each through
 * safeParseColor, which yields -1 for missing or malformed input so the helper leaves the current
 * color untouched.
 */
package com.sdk.address.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView

fun <T : TextView> T.applyTextColor(color: String?) {
    safeParseColor(color).takeIf { it != -1 }
        ?.let { this.setTextColor(it) }
}

fun <T : GradientDrawable> T.applyBackgroundColor(color: String?) {
    safeParseColor(color).takeIf { it != -1 }
        ?.let { this.setColor(it) }
}

fun <T : GradientDrawable> T.applyStroke(width: Int, color: String?) {
    safeParseColor(color).takeIf { it != -1 }
        ?.let { this.setStroke(width, it) }
}


// Returns -1 when the color is missing or not valid
fun safeParseColor(color: String?): Int {
    var parsed = -1
    safeCall { if (isValidColor(color)) parsed = Color.parseColor(color) }
    return parsed
}


fun isValidColor(color: String?): Boolean {
    // Accepts only "#" plus six or eight hex digits, e.g. "#1A2B3C" or "#801A2B3C"; a null color
    // compares false against true.
    return color?.matches(Regex("^#([0-9a-fA-F]{6})$")) == true
            || color?.matches(Regex("^#([0-9a-fA-F]{8})$")) == true
}

fun safeCall(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {

    }
}
