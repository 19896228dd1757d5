// Stand-in for the map engine's object helper (com.didi.hawaii.utils, an outside engine), under the made-up names its callers use: null-safe equality.
package com.didi.hawaii.utils;

public class hundredfortythreetboepzvv_2 {
    public static boolean hundredfortythreelmoqjru(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
