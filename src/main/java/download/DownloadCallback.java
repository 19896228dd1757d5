/*
 * Receives a download's outcome: success, failure with a numeric reason, progress updates, or
 * cancellation.
 */
package download;

import java.io.File;

/**
 * Result of a download. FileManager and DownloadCoordinator call it on the main thread, except
 * the failures FileManager reports at once on the caller's thread.
 */
public interface DownloadCallback {

    void onSuccess(File file);

    /** @param reason 1 network, 4 file, 5 no space, 10 saved records unreadable. */
    void onFailure(Throwable throwable, int reason);

    void onProgress(int progress);

    void onCancel();
}
