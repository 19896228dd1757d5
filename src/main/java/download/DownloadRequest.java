/*
 * Carries one download through the pipeline. The final fields url, fileKey and callback identify
 * the download; the mutable range, record, file and coordinator are set on each segment's copy.
 * copy() keeps only the three identifying fields, so each segment must get its record and
 * coordinator before DownloadQueue.add, which reads both immediately.
 */
package download;

import java.io.File;

import db.DownloadData;

/**
 * A download of {@code url} into the file store under {@code fileKey}. FileManager copies it into
 * one child request per segment, each with its byte range, record and coordinator.
 */
public class DownloadRequest {

    public final String url;
    public final String fileKey;
    public final DownloadCallback callback;
    public DownloadData downloadData;
    public File downloadFile;
    /**
     * start and end are inclusive byte offsets; an end below start marks an empty segment that
     * DownloadQueue finishes without a request.
     */
    public long start;
    public long end;
    public DownloadCoordinator coordinator;
    /**
     * volatile so a pool thread running this segment sees a flag that cancelAll sets on another
     * thread.
     */
    public volatile boolean cancelled;

    public DownloadRequest(String url, String fileKey, DownloadCallback callback) {
        this.url = url;
        this.fileKey = fileKey;
        this.callback = callback;
    }

    public DownloadRequest copy() {
        return new DownloadRequest(url, fileKey, callback);
    }

    public String getUrl() {
        return url;
    }

    public String getFileKey() {
        return fileKey;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public DownloadData getDownloadData() {
        return downloadData;
    }

    public void setDownloadData(DownloadData downloadData) {
        this.downloadData = downloadData;
    }

    public File getDownloadFile() {
        return downloadFile;
    }

    public void setDownloadFile(File downloadFile) {
        this.downloadFile = downloadFile;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public DownloadCoordinator getCoordinator() {
        return coordinator;
    }

    public void setCoordinator(DownloadCoordinator coordinator) {
        this.coordinator = coordinator;
    }
}
