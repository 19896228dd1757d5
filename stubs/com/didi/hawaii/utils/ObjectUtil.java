// Stand-in for the map engine's object helper (com.didi.hawaii.utils, an outside engine): null-safe equality.
package com.didi.hawaii.utils;

public class ObjectUtil {
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
