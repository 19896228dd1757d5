/*
 * Executes a segmented, resumable download. add() saves each segment's DownloadData record, queues
 * the segment and submits runSegment to a fixed thread pool, so start() must have created the pool
 * first. Each segment opens a ranged HTTP request and writes into the shared download file at its
 * own offset. It also updates its record's progress and the shared downloadedLength counter,
 * notifying the coordinator after every chunk. All segments of one download share a
 * DownloadCoordinator. Each finished segment reports to it, and the one that brings runningCount
 * to threadSize deletes the URL's records.
 */
package download;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import db.DownloadDao;
import db.DownloadData;

/**
 * Runs the segment requests on {@code threadCount} threads: each writes its byte range into the
 * download file at its offset and keeps its record's progress in the DAO, so a later download of
 * the URL resumes where it stopped. The records are deleted once every segment is done.
 */
public class DownloadQueue {

    public static final int BUFFER_SIZE = 8192;
    /** The record is saved at most this often while bytes arrive (and always at the end). */
    public static final long SAVE_INTERVAL_MILLIS = 500;

    /**
     * Also sizes the pool; a value below 1 still gets one thread.
     */
    public final int threadCount;
    public final HttpConnection.Factory client;
    public final DownloadDao dao;
    public final Context context;
    /**
     * CopyOnWriteArrayList lets contains and cancelAll iterate while pool threads remove finished
     * requests concurrently.
     */
    public final List<DownloadRequest> requests = new CopyOnWriteArrayList<>();
    /** Bytes of the current download written so far, counting what earlier runs saved. */
    public final AtomicLong downloadedLength = new AtomicLong();
    /**
     * Identifies the download whose bytes downloadedLength is counting; a request with a different
     * coordinator resets the count.
     */
    public volatile DownloadCoordinator currentCoordinator;
    /**
     * Null until start() runs; add and shutdown depend on it.
     */
    public ExecutorService executor;

    public DownloadQueue(int threadCount, HttpConnection.Factory client, DownloadDao dao, Context context) {
        this.threadCount = threadCount;
        this.client = client;
        this.dao = dao;
        this.context = context;
    }

    public void start() {
        executor = Executors.newFixedThreadPool(Math.max(1, threadCount));
    }

    /** Whether a segment of the request's URL is queued or running. */
    public boolean contains(DownloadRequest request) {
        for (DownloadRequest queued : requests) {
            // Matching is by URL only, so any segment of the same download counts as a match.
            if (queued.getUrl().equals(request.getUrl())) {
                return true;
            }
        }
        return false;
    }

    public void add(final DownloadRequest request) {
        DownloadCoordinator coordinator = request.getCoordinator();
        // Segments of one download share one coordinator, so only the first segment of a new
        // download resets the counter to zero.
        if (coordinator != currentCoordinator) {
            currentCoordinator = coordinator;
            downloadedLength.set(0);
        }
        // Adds the bytes this segment saved in earlier runs, so resumed progress starts from what
        // is already on disk. For example, three segments resumed at 100, 0 and 250 bytes start
        // the counter at 350.
        downloadedLength.addAndGet(request.getDownloadData().progress);
        coordinator.setQueue(this);
        // every segment's record is kept from the start, so a download that fails can resume
        dao.save(request.getDownloadData());
        requests.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runSegment(request);
                // Runs after runSegment returns, whether the segment finished, reported an
                // IOException or stopped on a cancel flag.
                remove(request);
            }
        });
    }

    public void remove(DownloadRequest request) {
        requests.remove(request);
    }

    public long getDownloadedLength() {
        return downloadedLength.get();
    }

    public void cancelAll() {
        for (DownloadRequest request : requests) {
            // Only flags the request and its coordinator. A running segment sees the flags at its
            // next loop check and stops; the pool threads are not interrupted.
            request.cancelled = true;
            request.getCoordinator().cancel();
        }
        requests.clear();
    }

    public void shutdown() {
        // shutdownNow interrupts running workers and drops tasks that have not started; the pool
        // cannot be reused afterwards.
        executor.shutdownNow();
    }

    public final void runSegment(DownloadRequest request) {
        DownloadCoordinator coordinator = request.getCoordinator();
        DownloadData data = request.getDownloadData();
        // A segment queued behind one that failed or was cancelled returns without opening a
        // connection.
        if (request.cancelled || coordinator.cancelled || coordinator.failed) {
            return;
        }
        if (request.getEnd() < request.getStart()) {
            // An empty range (a file shorter than the thread count) has nothing to fetch.
            finishSegment(request, coordinator);
            return;
        }
        HttpConnection conn = null;
        RandomAccessFile file = null;
        try {
            conn = client.open(request.getUrl(), request.getStart(), request.getEnd());
            conn.connect(false);
            int code = conn.getResponseCode();
            // 206 means the server honored the range. 200 means it sent the whole body, which the
            // skip loop below handles. Any other code becomes a network failure.
            if (code != 200 && code != 206) {
                throw new IOException("response code " + code);
            }
            // Each segment opens its own RandomAccessFile on the shared file and writes only from
            // its own start offset onward.
            file = new RandomAccessFile(request.getDownloadFile(), "rw");
            // The file offset equals the byte offset in the content, so a segment for 1000..1999
            // writes file bytes 1000 through 1999.
            file.seek(request.getStart());
            InputStream in = conn.getInputStream();
            // The range is inclusive, so 1000..1999 leaves 1000 bytes to read.
            long remaining = request.getEnd() - request.getStart() + 1;
            byte[] buffer = new byte[BUFFER_SIZE];
            long lastSave = System.currentTimeMillis();
            int read;
            // A 200 answer ignored the range and sends the whole file, so the bytes before the
            // segment are read past.
            long skip = code == 200 ? request.getStart() : 0;
            // Each read asks for at most the bytes still to skip, so the loop stops exactly at the
            // segment start. For start 20000 and an 8192-byte buffer, reads of up to 8192, 8192
            // and 3616 bytes are requested.
            while (skip > 0 && (read = in.read(buffer, 0, (int) Math.min(buffer.length, skip))) != -1) {
                skip -= read;
            }
            // The loop ends when the range is filled, the stream ends, or a cancel or failure flag
            // is seen. Each read is capped at remaining, so nothing is written past the segment
            // end.
            while (remaining > 0 && !request.cancelled && !coordinator.cancelled && !coordinator.failed
                    && (read = in.read(buffer, 0, (int) Math.min(buffer.length, remaining))) != -1) {
                file.write(buffer, 0, read);
                remaining -= read;
                data.progress += read;
                downloadedLength.addAndGet(read);
                long now = System.currentTimeMillis();
                // Throttles DAO writes to one per 500 ms, so a crash loses at most about that much
                // recorded progress.
                if (now - lastSave >= SAVE_INTERVAL_MILLIS) {
                    dao.save(data);
                    lastSave = now;
                }
                coordinator.updateProgress();
            }
            // This final save records the exact progress however the loop ended, so a later resume
            // starts at the last written byte.
            dao.save(data);
            // A cancelled or failed segment stops here without calling onError or finishSegment.
            if (request.cancelled || coordinator.cancelled || coordinator.failed) {
                return;
            }
            // A stream that ends before the range is filled is treated as a network error,
            // reported with reason 1.
            if (remaining > 0) {
                throw new IOException("connection closed with " + remaining + " bytes left");
            }
            finishSegment(request, coordinator);
        } catch (IOException e) {
            // Progress is saved before the error is reported, so a later attempt resumes from what
            // was written.
            dao.save(data);
            // Reason 1 is the network failure code of DownloadCallback.
            coordinator.onError(request, e, 1);
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignore) {
                }
            }
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Reports the finished segment through coordinator.start. When runningCount then equals
     * threadSize, the URL's saved records are deleted, because nothing is left to resume.
     */
    private void finishSegment(DownloadRequest request, DownloadCoordinator coordinator) {
        coordinator.start(request);
        if (coordinator.runningCount.get() == coordinator.threadSize) {
            dao.delete(request.getUrl());
        }
    }
}
