/*
 * Keeps closeQuietly reachable from the util package by handing every call to the io package's
 * StreamUtils.
 */
package com.didichuxing.foundation.util;

import java.io.Closeable;

public final class StreamUtils {

    private StreamUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        com.didichuxing.foundation.io.StreamUtils.closeQuietly(closeable);
    }
}
