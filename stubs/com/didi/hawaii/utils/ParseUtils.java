// Stand-in for the map engine's parse helper (com.didi.hawaii.utils, an outside engine): 0 for what is not a number.
package com.didi.hawaii.utils;

public class ParseUtils {
    public static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
