/*
 * Static adapters that forward to app.io.IoUtils. copy narrows the returned long count to int with
 * a plain cast, and closeQuietly passes the call straight through.
 */
package zy;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The stream helpers as the vision SDK helper names them (copy counts in int). */
public final class IoUtils {
    private IoUtils() {
    }

    public static int copy(InputStream in, OutputStream out) throws IOException {
        return (int) app.io.IoUtils.copy(in, out);
    }

    public static void closeQuietly(Closeable c) {
        app.io.IoUtils.closeQuietly(c);
    }
}
