/*
 * Stream helpers used by the RPC layer. copy pumps bytes in 8 KB chunks, readBytes collects a
 * whole stream in memory through copy, and closeQuietly closes without throwing.
 */
package com.didichuxing.foundation.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    private StreamUtils() {
    }

    /** Copies everything from in to out and returns the number of bytes copied. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        long total = 0;
        int n;
        // Only -1 ends the loop; each positive count is written as is, so a 20000-byte stream
        // takes reads of at most 8192 bytes each.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            total += n;
        }
        out.flush();
        return total;
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    /**
     * Null is ignored and a failing close is swallowed, which suits finally blocks where a second
     * exception would hide the first.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
