/*
 * Runs one segment download as a template. run first picks a hook by the segment's byte count,
 * then connects with the subclass's headers. It then copies the body block by block into the file
 * that openFile returns. The SegmentInfo is updated in place after every block. A cancel from
 * another thread is seen through a volatile flag between blocks. A failure is stored in error and
 * reaches the listener through onSegmentError.
 */
package hx;

import com.didi.speechsynthesizer.download.DownloadException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import fx.DownloadConfig;
import gx.DownloadTask;
import ix.SegmentInfo;

/**
 * Downloads the configured URL into the file subclasses open, a block at a time, reporting the
 * segment's progress after each block and an error, if any, to the progress listener.
 */
public abstract class BaseDownloadTask implements DownloadTask {

    /**
     * Used both for connecting and for each read; a stalled read ends in an IOException.
     */
    public static final int TIMEOUT_MILLIS = 15000;
    public final DownloadConfig config;
    public final SegmentInfo info;
    public final ProgressListener listener;
    /**
     * Checked only between blocks, so a read that is already waiting is not interrupted.
     */
    public volatile boolean cancelled;
    public volatile DownloadException error;

    public BaseDownloadTask(DownloadConfig config, SegmentInfo info, ProgressListener listener) {
        this.config = config;
        this.info = info;
        this.listener = listener;
    }

    /** Called before a segment with nothing written yet starts. */
    public abstract void onBegin(SegmentInfo segment);

    /** Called before a segment that already has bytes written goes on. */
    public abstract void onResume(SegmentInfo segment);

    /** Request headers of the segment, or null for none. */
    public abstract Map<String, String> getHeaders(SegmentInfo segment);

    /** The file to write, positioned where the received bytes go. */
    public abstract RandomAccessFile openFile(File dir, String fileName, long requiredSpace) throws IOException;

    /** Size of one read/write block in KB. */
    public abstract int getBlockSize();

    @Override
    public void run() {
        if (info.current > 0) {
            onResume(info);
        } else {
            onBegin(info);
        }
        HttpURLConnection conn = null;
        RandomAccessFile out = null;
        try {
            conn = (HttpURLConnection) new URL(config.getUrl()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            Map<String, String> headers = getHeaders(info);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = conn.getResponseCode();
            // Only 200 and 206 go on; any other code becomes a DownloadException that carries it.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new DownloadException(code, "response code " + code);
            }
            long length = conn.getContentLengthLong();
            // Content-Length covers only what is still to come: current 1000 and length 500 give
            // total 1500. An unknown length leaves total at -1.
            info.total = length < 0 ? -1 : info.current + length;
            out = openFile(config.getFolder(), config.getName(), length);
            InputStream in = conn.getInputStream();
            // Block size is in KB, so getBlockSize returning 8 gives an 8192-byte buffer.
            byte[] block = new byte[getBlockSize() * 1024];
            int read;
            while (!cancelled && (read = in.read(block)) != -1) {
                out.write(block, 0, read);
                info.current += read;
                listener.onSegmentProgress(info.current, info.total, false);
            }
            // The done=true report comes only when the body ended without a cancel; a cancel
            // reports neither completion nor an error.
            if (!cancelled) {
                listener.onSegmentProgress(info.current, info.total, true);
            }
        } catch (DownloadException e) {
            fail(e);
        } catch (IOException e) {
            // I/O failures, timeouts included, are wrapped with code -1.
            fail(new DownloadException(-1, e));
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void fail(DownloadException e) {
        // Set before the listener is told, so getError already returns it inside onSegmentError.
        error = e;
        listener.onSegmentError(e);
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public DownloadException getError() {
        return error;
    }
}
