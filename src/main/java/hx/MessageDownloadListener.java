/*
 * Adapts DownloadListener callbacks into TaskMessage objects tagged with numeric codes and hands
 * them to a TaskExecutor, which later calls the matching TaskListener method. Only onStarted calls
 * the listener directly, on the calling thread. Every other event builds a fresh message through
 * nextMessage and sends it through the executor. The listener given to the constructor is kept on
 * the shared message field and copied onto each new message.
 */
package hx;

import com.didi.speechsynthesizer.download.DownloadException;

import fx.TaskListener;
import gx.DownloadListener;
import gx.TaskExecutor;
import gx.TaskMessage;

/**
 * Turns download callbacks into numeric codes on a TaskMessage of their own and passes it to the
 * executor.
 */
public class MessageDownloadListener implements DownloadListener {

    public TaskExecutor executor;

    /**
     * Shared message that carries the listener. Only onStarted writes a code into it, and
     * nextMessage reads its listener on every call.
     */
    public volatile TaskMessage message;

    public MessageDownloadListener(TaskExecutor executor, TaskListener listener) {
        this.executor = executor;
        message = new TaskMessage();
        message.setListener(listener);
    }

    /**
     * 任务开始
     */
    @Override
    public void onStarted() {
        message.setCode(101);
        // Bypasses the executor, so the start callback runs synchronously on the caller's thread
        // rather than wherever the executor runs its work.
        message.getListener().onStarted();
    }

    /**
     * 任务完成
     */
    @Override
    public void onComplete() {
        TaskMessage message = nextMessage();
        message.setCode(107);
        executor.execute(message);
    }

    @Override
    public void onSegmentError(DownloadException e) {
        TaskMessage message = nextMessage();
        message.setException(e);
        message.setCode(108);
        // Uses the same code 108 as onError, so the listener receives segment errors and
        // whole-task errors through the same onError call.
        executor.execute(message);
    }

    @Override
    public void onSegmentProgress(long current, long total, boolean finished) {
        TaskMessage message = nextMessage();
        message.setSegmentCurrent(current);
        message.setTotal(total);
        message.setFinished(finished);
        // Code 103 routes this event to onBlockProgress rather than to onProgress, which code 104
        // in onProgress reaches.
        message.setCode(103);
        executor.execute(message);
    }

    @Override
    public void onError(DownloadException exception) {
        TaskMessage message = nextMessage();
        message.setException(exception);
        message.setCode(108);
        executor.execute(message);
    }

    @Override
    public void onCancel() {
        TaskMessage message = nextMessage();
        message.setCode(102);
        executor.execute(message);
    }

    @Override
    public void onRetry() {
        TaskMessage message = nextMessage();
        message.setCode(105);
        executor.execute(message);
    }

    @Override
    public void onProgress(long currentLength, long totalLength, int index) {
        TaskMessage message = nextMessage();
        message.setCurrent(currentLength);
        message.setTotal(totalLength);
        message.setSegmentIndex(index);
        message.setCode(104);
        executor.execute(message);
    }

    @Override
    public void onPause() {
        TaskMessage message = nextMessage();
        message.setCode(106);
        executor.execute(message);
    }

    @Override
    public void onResume() {
        TaskMessage message = nextMessage();
        // TaskListener has no resume event: 109 is a code of its own that the executor passes over.
        message.setCode(109);
        executor.execute(message);
    }

    /** A new message for each event, so a report still queued keeps its own values. */
    private TaskMessage nextMessage() {
        TaskMessage next = new TaskMessage();
        next.setListener(message.getListener());
        return next;
    }
}
