/*
 * Stand-in for the security library's native behaviour collector (com.neutralbase.lib.safex, JNI):
 * it collects nothing; it keeps whether it runs, is paused, its window and interval as set.
 */
package com.neutralbase.lib.safex;

import android.content.Context;

public final class Xy7 {
    public static volatile boolean running;
    public static volatile boolean paused;
    public static volatile int mode;
    public static volatile int intervalMs;
    public static volatile int[] window = new int[4];

    private Xy7() {
    }

    public static void pd(Context context, boolean camera, boolean foreground, int m) {
        running = true;
        paused = !foreground;
        mode = m;
    }

    public static void k9(Context context) {
        paused = false;
    }

    public static void t3(Context context) {
        paused = true;
    }

    public static void r7(Context context) {
        running = false;
    }

    public static void b5(Context context) {
        running = false;
        paused = false;
    }

    public static void s2(Context context, int a, int b, int c, int d) {
        window = new int[]{a, b, c, d};
    }

    public static void m8(Context context, int ms) {
        intervalMs = ms;
    }
}
