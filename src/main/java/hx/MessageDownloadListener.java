package hx;

import com.didi.speechsynthesizer.download.DownloadException;

import fx.TaskListener;
import gx.DownloadListener;
import gx.TaskExecutor;
import gx.TaskMessage;

/**
 * Turns download callbacks into numeric codes on one shared TaskMessage and passes it to the
 * executor.
 */
public class MessageDownloadListener implements DownloadListener {

    public TaskExecutor executor;

    /**
     * The same message instance is reused for every event, so each call overwrites the fields of
     * the one before.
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
        // Unlike the other events, start is delivered directly on the calling thread, not through
        // the executor.
        message.getListener().onStarted();
    }

    /**
     * 任务完成
     */
    @Override
    public void onComplete() {
        message.setCode(107);
        executor.execute(message);
    }

    @Override
    public void onSegmentError(DownloadException e) {
        // Segment errors and task errors both use code 108, so the listener gets both through
        // onError.
        message.setException(e);
        message.setCode(108);
        executor.execute(message);
    }

    @Override
    public void onSegmentProgress(long current, long total, boolean finished) {
        message.setSegmentCurrent(current);
        message.setTotal(total);
        message.setFinished(finished);
        message.setCode(103);
        executor.execute(message);
    }

    @Override
    public void onError(DownloadException exception) {
        message.setException(exception);
        message.setCode(108);
        executor.execute(message);
    }

    @Override
    public void onCancel() {
        message.setCode(102);
        executor.execute(message);
    }

    @Override
    public void onRetry() {
        message.setCode(105);
        executor.execute(message);
    }

    @Override
    public void onProgress(long currentLength, long totalLength, int index) {
        message.setCurrent(currentLength);
        message.setTotal(totalLength);
        message.setSegmentIndex(index);
        message.setCode(104);
        executor.execute(message);
    }

    @Override
    public void onPause() {
        message.setCode(106);
        executor.execute(message);
    }

    @Override
    public void onResume() {
        message.setCode(107);
        executor.execute(message);
    }
}
