/*
 * Plain data holder for one download record, with a getter and setter per field, which
 * DownloadDbInfoDaoSession registers with DownloadDbInfoDao for storage. The no-argument
 * constructor leaves id null and every number 0, while the full constructor assigns all eight
 * fields.
 */
package d00;

public class DownloadDbInfo {

    /**
     * Boxed Long, so it can be null, unlike the primitive fields below.
     */
    public Long id;
    public int threadId;
    public String url;
    public long start;
    public long end;
    public long progress;
    public long fileSize;
    public long size;

    public DownloadDbInfo(){

    }

    public int getThreadId() {
        return threadId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public Long getId() {
        return id;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getSize() {
        return size;
    }

    public long getEnd() {
        return end;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public DownloadDbInfo(Long id, int threadId, String url, long start,
            long end, long progress, long fileSize, long size) {
        this.id = id;
        this.threadId = threadId;
        this.url = url;
        this.start = start;
        this.end = end;
        this.progress = progress;
        this.fileSize = fileSize;
        this.size = size;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getProgress() {
        return progress;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    @Override
    public String toString() {
        // Leaves out id and size; only the remaining six fields appear.
        return "DownloadDbInfo{" +
                "threadId=" + threadId +
                ", url='" + url + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", progress=" + progress +
                ", fileSize=" + fileSize +
                '}';
    }
}
