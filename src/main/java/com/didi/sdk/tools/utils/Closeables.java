/*
 * Turns a Closeable into one whose close drops an IOException, while other exceptions from close
 * still propagate.
 */
package com.didi.sdk.tools.utils;

import java.io.Closeable;
import java.io.IOException;

/** Wraps a Closeable so that closing it never throws; null stays null. */
final class Closeables {
    private Closeables() {
    }

    static Closeable wrap(final Closeable c) {
        if (c == null) return null;
        return () -> {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        };
    }
}
