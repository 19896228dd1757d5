package fx;

import com.didi.speechsynthesizer.download.DownloadException;

/**
 * Result of a DownloadManager download, on the main thread.
 */
public interface DownloadCallback {

    void onStarted();

    void onConnecting();

    void onConnected(long total, boolean isSupportRanges);

    /** @param progress finished bytes in percent of total (0 while total is unknown). */
    void onProgress(long finished, long total, int progress);

    void onCompleted();

    void onPaused();

    void onCanceled();

    void onFailed(DownloadException e);
}
