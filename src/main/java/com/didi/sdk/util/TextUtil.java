/*
 * Unlike StringUtils.isEmpty, text of only spaces or tabs counts as empty here, since trim removes
 * them.
 */
package com.didi.sdk.util;

public final class TextUtil {

    private TextUtil() {
    }

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
