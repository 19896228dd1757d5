/*
 * Wraps a buffered file stream so that write and flush failures never reach the caller. An
 * IOException marks the stream unhealthy and starts a BackoffCoordinator, and while backing off,
 * incoming data is dropped. The first write after a backoff window ends reopens the file in append
 * mode instead of writing that data. A successful write or flush clears the backoff.
 */
package app.logging;

import androidx.annotation.RestrictTo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class ResilientFileOutputStream extends OutputStream {
    public BackoffCoordinator backoff;
    public File file;
    public FileOutputStream fileStream;
    // False from a write or flush failure until a reopen succeeds; together with a non-null
    // backoff, it means writes are being dropped.
    public boolean healthy;
    public OutputStream stream;

    // Throws FileNotFoundException if the file cannot be opened. With append false, existing
    // content is truncated.
    public ResilientFileOutputStream(File file, boolean append) throws FileNotFoundException {
        this.file = file;
        this.fileStream = new FileOutputStream(file, append);
        this.stream = new BufferedOutputStream(this.fileStream);
        this.healthy = true;
    }

    public void close() throws IOException {
        if (this.stream != null) {
            this.stream.close();
        }
    }

    // The flush is attempted even while backing off. A failure here starts a backoff just like a
    // failed write.
    public void flush() {
        if (this.stream != null) {
            try {
                this.stream.flush();
                clearBackoff();
            } catch (IOException e) {
                onWriteFailure(e);
            }
        }
    }

    // fileStream is replaced before the buffered wrapper is built, so getChannel then refers to
    // the new file stream.
    public OutputStream openAppendStream() throws IOException {
        this.fileStream = new FileOutputStream(this.file, true);
        return new BufferedOutputStream(this.fileStream);
    }

    // Returns the channel of the current unbuffered file stream, so bytes still held in the buffer
    // are not reflected in it.
    public FileChannel getChannel() {
        if (this.stream == null) {
            return null;
        }
        return this.fileStream.getChannel();
    }

    // For example, a file a.log gives "mFile [a.log]".
    public String getDescription() {
        StringBuilder sb = new StringBuilder();
        sb.append("mFile [");
        sb.append(this.file);
        sb.append("]");
        return sb.toString();
    }

    public final boolean isBackingOff() {
        // After a successful reopen, healthy is true while backoff is still set, so writes resume
        // and the next success clears backoff.
        return this.backoff != null && !this.healthy;
    }

    // Close errors are ignored so that the reopen is still tried. If opening fails, healthy stays
    // false and stream still points to the closed stream, so the next window, now with a longer
    // wait, tries again.
    public void reopen() {
        try {
            close();
        } catch (IOException e) {
        }
        try {
            this.stream = openAppendStream();
            this.healthy = true;
        } catch (IOException e) {
        }
    }

    public File getFile() {
        return this.file;
    }

    public void onWriteFailure(IOException e) {
        // An existing coordinator is kept, so repeated failures keep growing the same wait
        // schedule instead of restarting at 20 ms.
        this.healthy = false;
        if (this.backoff == null) {
            this.backoff = new BackoffCoordinator();
        }
    }

    public final void clearBackoff() {
        if (this.backoff != null) {
            // With the coordinator gone, the next failure starts a fresh schedule at 20 ms.
            this.backoff = null;
        }
    }

    public void write(byte[] buffer, int offset, int count) {
        // While backing off, data is dropped; a reopen is tried once the wait has passed
        if (isBackingOff()) {
            if (!this.backoff.isWithinBackoff()) {
                reopen();
                return;
            }
            return;
        }
        try {
            // Any IOException is absorbed below, so callers of write never see a failure.
            this.stream.write(buffer, offset, count);
            clearBackoff();
        } catch (IOException e) {
            onWriteFailure(e);
        }
    }

    public void write(int oneByte) {
        // Same drop-or-reopen rule as the array write: the byte that triggers a reopen is itself
        // dropped.
        if (isBackingOff()) {
            if (!this.backoff.isWithinBackoff()) {
                reopen();
                return;
            }
            return;
        }
        try {
            this.stream.write(oneByte);
            clearBackoff();
        } catch (IOException e) {
            onWriteFailure(e);
        }
    }
}
