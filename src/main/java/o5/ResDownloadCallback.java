/*
 * The callback carries no data, so the receiver must look up the downloaded files itself.
 */
package o5;

/** Told when the assistant's resources have been downloaded (ResDownloadProvider.downloadRes). */
public interface ResDownloadCallback {
    void onDownloaded();
}
