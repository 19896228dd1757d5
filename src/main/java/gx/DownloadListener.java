/*
 * Extends DownloadTask.ProgressListener, so one object hears both the download's lifecycle events
 * and each segment's progress and errors.
 */
package gx;

import com.didi.speechsynthesizer.download.DownloadException;

/**
 * Every event of a download, the segment ones included.
 */
public interface DownloadListener extends DownloadTask.ProgressListener {

    void onStarted();

    void onComplete();

    void onError(DownloadException exception);

    void onCancel();

    void onRetry();

    void onProgress(long currentLength, long totalLength, int index);

    void onPause();

    void onResume();
}
