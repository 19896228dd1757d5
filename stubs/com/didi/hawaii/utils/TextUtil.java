// Stand-in for the map engine's text helper (com.didi.hawaii.utils, an outside engine): empty-text test.
package com.didi.hawaii.utils;

public class TextUtil {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
