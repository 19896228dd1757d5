// Stand-in for the navigation engine's string helper (com.didi.hawaii.utils, an outside engine).
package com.didi.hawaii.utils;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
