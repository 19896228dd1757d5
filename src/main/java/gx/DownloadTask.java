/*
 * Extends Runnable, so a task runs through a direct run call or on any thread or executor it is
 * handed to. cancel, isCancelled and getError report its state.
 */
package gx;

import com.didi.speechsynthesizer.download.DownloadException;

/**
 * Downloads one segment when run, on the caller's thread.
 */
public interface DownloadTask extends Runnable {

    void cancel();

    boolean isCancelled();

    /** The error the run ended with, or null. */
    DownloadException getError();

    String getName();

    interface ProgressListener {
        void onSegmentProgress(long current, long total, boolean finished);

        void onSegmentError(DownloadException e);
    }
}
