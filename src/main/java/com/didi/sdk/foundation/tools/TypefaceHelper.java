/*
 * Gives the typeface for figures, which is always the shared bold system typeface, so callers all
 * get the same instance.
 */
package com.didi.sdk.foundation.tools;

import android.graphics.Typeface;

/** Fonts of the app's texts. */
public final class TypefaceHelper {

    private TypefaceHelper() {
    }

    /** The font of prices and other figures: the app ships no font file, so the bold system font. */
    public static Typeface getNumberFont() {
        return Typeface.DEFAULT_BOLD;
    }
}
