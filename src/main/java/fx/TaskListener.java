package fx;

import com.didi.speechsynthesizer.download.DownloadException;

/**
 * Events of one download task, delivered by a task executor (HandlerTaskExecutor: on its handler's
 * thread), except onStarted, which comes on the task's thread.
 */
public interface TaskListener {

    void onStarted();

    /** Bytes written so far of the total (-1 when unknown), after each block. */
    void onBlockProgress(long total, long written);

    void onProgress(long current, long total, int segmentIndex);

    void onError(DownloadException exception);

    void onCancel();

    void onComplete();

    void onRetry();

    void onPause();
}
