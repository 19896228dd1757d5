/*
 * Queues frames for region detection on the main thread, keeping at most one frame waiting. submit
 * packs the frame and its parameters into a DetectTask, cancels any runnable still queued on the
 * main handler and posts a new one. When that runnable runs it clears pendingFrame and calls
 * detect, which hands the frame and result to the callback.
 */
package ef;

import android.graphics.Rect;
import android.text.TextUtils;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

import kf.DetectCallback;
import jalnovel.JalnoVel;
import se.MarginParams;
import sf.MainThread;
import yy.Detector;

public class FrameTask {
    public final Object lock = new Object();
    public volatile Runnable pendingTask = null;
    public byte[] pendingFrame = null;

    public DetectCallback callback;

    public void setCallback(DetectCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs on the main thread through the posted runnable; setCallback must have been called
     * first, and the callback receives the frame even when detectRegion returns null.
     */
    public final void detect(final DetectTask task) {
        synchronized (this) {
            DetectResultBean result = Detector.getInstance().detectRegion(task.frame, task.width, task.height,
                    new Rect(task.leftMargin, task.topMargin, task.rightMargin, task.bottomMargin), task.mode, task.labels, task.degree);
            // Only a non-null result gets the task's tag and degree copied into its extra data.
            if (result != null) {
                result.extra.tag = task.tag;
                result.extra.degree = task.degree;
            }
            callback.onDetected(task.frame, result);
        }
    }
    public void cancelPending() {
        if (pendingTask != null) {
            MainThread.getMainHandler().removeCallbacks(pendingTask);
        }
    }
    public Object getLock() {
        return this;
    }
    public void submit(final String tag, final byte[] frame, final int width, final int height,
                       MarginParams margin, final int mode, String[] labels, int degree) {
        // A newer frame replaces the one still waiting to be detected
        if (pendingTask != null) {
            // When debug logging is on, logs the hash of the frame being dropped together with the
            // incoming frame's tag.
            if (JalnoVel.isDebug() && pendingFrame != null && !TextUtils.isEmpty(tag)) {
                JalnoVel.logBuilder().append("->skipFrame:")
                        .append("frame=")
                        .append(pendingFrame.hashCode())
                        .append(",tag=")
                        .append(tag);
            }
            pendingFrame = null;
            // Removing the queued runnable means that if frames A then B are submitted before the
            // main thread runs A, only B is detected.
            MainThread.getMainHandler().removeCallbacks(pendingTask);
        }
        final DetectTask task = new DetectTask();
        task.tag = tag;
        task.frame = frame;
        task.height = height;
        task.width = width;
        // A null margin sets all four margins to zero, so the Rect passed to detectRegion is (0,
        // 0, 0, 0).
        task.topMargin = margin != null ? margin.topMargin : 0;
        task.leftMargin = margin != null ? margin.leftMargin : 0;
        task.rightMargin = margin != null ? margin.rightMargin : 0;
        task.bottomMargin = margin != null ? margin.bottomMargin : 0;
        task.mode = mode;
        task.labels = labels;
        task.degree = degree;
        pendingFrame = frame;
        // The runnable captures this task, so each posted runnable detects only the frame it was
        // built with.
        pendingTask = new Runnable() {
            @Override
            public void run() {
                pendingFrame = null;
                detect(task);
            }
        };
        MainThread.getMainHandler().post(pendingTask);
    }

    public static class DetectTask {
        public String tag;
        public byte[] frame;
        public int width;
        public int height;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int leftMargin;
        public int mode;
        public int degree;
        public String[] labels;
    }
}
