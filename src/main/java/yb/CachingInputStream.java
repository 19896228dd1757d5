/*
 * Wraps a buffered stream and copies each byte returned by the single-byte read into an in-memory
 * buffer, then on close reports whether end of stream was reached, along with the captured bytes,
 * to a weakly held callback. Bulk reads inherited from InputStream also go through this read, so
 * they are captured too.
 */
package yb;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * This input stream has a callback so you can capture the stream content if you want to
 */
@Deprecated
public class CachingInputStream extends InputStream {

    /**
     * Held weakly, so a callback with no other strong reference may be collected and is then
     * silently skipped at close.
     */
    public WeakReference<Callback> callbackRef;

    public ByteArrayOutputStream buffer;

    public BufferedInputStream in;

    /**
     * Set only when the wrapped stream returns -1, so a caller that closes early reports false.
     */
    public boolean endReached = false;

    public CachingInputStream(BufferedInputStream in) {
        this.in = in;
        buffer = new ByteArrayOutputStream();
    }

    @Override
    public void close() throws IOException {
        // The wrapped stream is closed before the callback runs, so the callback gets only the
        // bytes read so far.
        in.close();

        if (callbackRef != null) {
            Callback callback = callbackRef.get();
            if (callback != null) {
                callback.onStreamClosed(endReached, buffer);
            }
        }

        buffer = null;
    }

    public void setCallback(Callback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public int read() throws IOException {
        int read = in.read();
        if (read != -1) {
            buffer.write(read);
        } else {
            endReached = true;
        }
        return read;
    }

    public interface Callback {
        void onStreamClosed(boolean completed, ByteArrayOutputStream buffer);
    }
}
