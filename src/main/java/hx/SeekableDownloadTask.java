/*
 * Segment download task that does no work on begin or resume and sends no extra headers. It writes
 * each segment into a file opened for random access.
 */
package hx;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;

import fx.DownloadConfig;
import gx.DownloadTask;
import ix.SegmentInfo;

public class SeekableDownloadTask extends BaseDownloadTask {

    public SeekableDownloadTask(DownloadConfig config, SegmentInfo info, DownloadTask.ProgressListener listener) {
        super(config, info, listener);
    }

    @Override
    public void onBegin(SegmentInfo segment) {

    }

    @Override
    public void onResume(SegmentInfo segment) {

    }

    @Override
    public Map<String, String> getHeaders(SegmentInfo segment) {
        return null;
    }

    @Override
    public RandomAccessFile openFile(File dir, String fileName, long requiredSpace) throws IOException {
        File outFile = new File(dir, fileName);
        // Mode rwd creates the file if it is absent and writes every content update synchronously
        // to the device. Seeking to 0 places writes at the start of the file without truncating
        // it.
        RandomAccessFile raf = new RandomAccessFile(outFile, "rwd");
        raf.seek(0);
        return raf;
    }

    @Override
    public int getBlockSize() {
        return 200;
    }

    @Override
    public String getName() {
        return SeekableDownloadTask.this.getClass().getSimpleName();
    }
}
