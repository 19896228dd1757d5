/*
 * Coordinates the segments of one split download and relays their events to a single callback.
 * Every callback call is wrapped in a Runnable and posted through the executor to the main-looper
 * Handler, so listeners run on the Android main thread. Segments report through start when they
 * finish, through updateProgress as bytes arrive, and through onError when they fail. start counts
 * finishes and, when the count reaches threadSize, renames the file and reports success. The
 * volatile cancelled and failed flags stop updateProgress from reporting once either is set, and
 * setQueue must supply the queue before updateProgress runs.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadCoordinator {
    /**
     * Set by cancel; once true, later cancel calls return early and updateProgress reports
     * nothing.
     */
    public volatile boolean cancelled;
    /** 任务队列. */
    public DownloadQueue queue;
    public long downloadedBytes;
    public DownloadFileManager fileStore;
    public DownloadRequest request;
    public DownloadCallback callback;
    /** 线程大小. */
    public int threadSize;
    public long fileSize;
    public volatile boolean failed;
    /**
     * Incremented on each call to start and compared with threadSize to detect the final segment.
     */
    public AtomicInteger runningCount = new AtomicInteger();
    public Handler handler = new Handler(Looper.getMainLooper());
    public Executor executor;
    public DownloadCoordinator(DownloadRequest request, int threadSize, long fileSize,
        DownloadFileManager fileStore) {
        // 回调是一样的.
        this.callback = request.getCallback();
        this.request = request;
        this.threadSize = threadSize;
        this.fileSize = fileSize;
        this.fileStore = fileStore;
        // Turns execute into a post on the main-thread Handler, so callbacks run on the main
        // thread in posting order.
        executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    /**
     * 取消这个下载.
     */
    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onCancel();
            }
        });
    }


    public final void dispatchProgress(final int progress) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(progress);
            }
        });
    }

    public void start(final DownloadRequest request) {
        removeRequest(request);
        // Example with threadSize 3: the first two calls post a progress of 100 and their tasks
        // return; only the third sees count 3, renames the file and reports success.
        final int count = runningCount.incrementAndGet();
        dispatchProgress(100);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // 所有分段都完成后才重命名文件并回调成功
                if (count != threadSize) {
                    return;
                }
                try {
                    // The rename runs on the main thread inside the posted task; an IOException
                    // here is reported as failure reason 4 instead of success.
                    File file = fileStore.rename(request.getFileKey());
                    callback.onSuccess(file);
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFailure(e, 4);
                }
            }
        });
    }

    public void removeRequest(DownloadRequest request) {
        if (queue != null) {
            queue.remove(request);
        }
    }

    public void setQueue(DownloadQueue queue) {
        this.queue = queue;
    }

    public synchronized void updateProgress() {
        if (cancelled || failed) {
            return;
        }
        // Reads the queue without a null check, so setQueue must have been called first; the value
        // is the downloaded byte total across segments.
        long totalBytes = queue.getDownloadedLength();
        int progress;
        // A size below 1 counts as fully done, which also avoids dividing by zero.
        if (fileSize < 1) {
            progress = 100;
        } else {
            // Example: fileSize 2000 and totalBytes 500 give 25; the double multiply keeps integer
            // division from truncating to 0 before the scaling.
            progress = (int) (100.0 * totalBytes / fileSize);
        }
        // 最后的进度更新为100　在另外一个方法里面发出
        if (request != null && progress >= 1 && progress <= 100) {
            // A computed value of 0 is not reported, so the first report is at least 1.
            dispatchProgress(progress);
        }
    }


    public void onError(final DownloadRequest request, final Throwable throwable,
        final int reason) {
        // Removal happens before the failed check, so segments that fail after the first failure
        // are still dequeued.
        removeRequest(request);
        if (failed) {
            return;
        }
        // 只会发送一次.
        failed = true;
        // The reason code from the failing segment is passed to the callback unchanged.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(throwable, reason);
            }
        });
    }
}
