/*
 * Closes a possibly null Closeable, holding the class lock while closing.
 */
package jx;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    public static final void closeQuietly(Closeable closeable) throws IOException {
        if (closeable == null)
            return;
        synchronized (IoUtils.class) {
            closeable.close();
        }
    }
}
