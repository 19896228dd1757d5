package fx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.speechsynthesizer.download.DownloadException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import hx.HandlerTaskExecutor;
import hx.MessageDownloadListener;
import hx.SeekableDownloadTask;
import ix.SegmentInfo;

/**
 * Downloads files one after another on a background thread, each as one segment written from the
 * start of its file; the callback gets the events on the main thread.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();
    public Context context;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final HandlerTaskExecutor taskExecutor = new HandlerTaskExecutor(new Handler(Looper.getMainLooper()));

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** @param tag names the download in the log of the task. */
    public void download(DownloadRequest request, String tag, final DownloadCallback callback) {
        final MessageDownloadListener listener = new MessageDownloadListener(taskExecutor, new CallbackListener(callback));
        final SegmentInfo segment = new SegmentInfo(0);
        final SeekableDownloadTask task = new SeekableDownloadTask(
                new DownloadConfig(request.getUri(), request.getFolder(), request.getName()), segment, listener);
        callback.onConnecting();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onStarted();
                task.run();
                if (task.isCancelled()) {
                    listener.onCancel();
                } else if (task.getError() == null) {
                    listener.onProgress(segment.current, segment.total, segment.index);
                    listener.onComplete();
                }
            }
        });
    }

    /** Hands the task events on to a DownloadCallback. */
    public static class CallbackListener implements TaskListener {
        public final DownloadCallback callback;

        public CallbackListener(DownloadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onStarted() {
            callback.onStarted();
        }

        @Override
        public void onBlockProgress(long total, long written) {
            callback.onProgress(written, total, total > 0 ? (int) (written * 100 / total) : 0);
        }

        @Override
        public void onProgress(long current, long total, int segmentIndex) {
            callback.onProgress(current, total, total > 0 ? (int) (current * 100 / total) : 0);
        }

        @Override
        public void onError(DownloadException exception) {
            callback.onFailed(exception);
        }

        @Override
        public void onCancel() {
            callback.onCanceled();
        }

        @Override
        public void onComplete() {
            callback.onCompleted();
        }

        @Override
        public void onRetry() {
        }

        @Override
        public void onPause() {
            callback.onPaused();
        }
    }
}
