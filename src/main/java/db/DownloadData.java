/*
 * Adds to the stored segment row only a copy constructor and a factory that fills a new segment's
 * URL, range, thread and file size.
 */
package db;

import d00.DownloadDbInfo;

/**
 * The download record of one segment as the downloader uses it: the same row as
 * {@link DownloadDbInfo}, which is what the database stores.
 */
public class DownloadData extends DownloadDbInfo {

    public DownloadData() {
    }

    public DownloadData(DownloadDbInfo info) {
        // The id is copied too, so saving the copy replaces the same row.
        super(info.id, info.threadId, info.url, info.start, info.end, info.progress, info.fileSize, info.size);
    }

    /** A new record of thread {@code threadId} covering bytes start..end (inclusive) of the file. */
    public static DownloadData create(String url, long start, long end, int threadId, long fileSize) {
        DownloadData data = new DownloadData();
        data.url = url;
        data.start = start;
        data.end = end;
        data.threadId = threadId;
        data.fileSize = fileSize;
        // Both ends count: bytes 0..1023 give size 1024.
        data.size = end - start + 1;
        return data;
    }
}
