/*
 * Gates frames before they reach FrameTask: detect drops them while paused or after release and
 * otherwise submits them. Results come back through callback to the DetectListener given at
 * construction.
 */
package ef;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

import af.DetectListener;
import kf.DetectCallback;
import se.MarginParams;

public class FrameProcessor {
    public DetectListener listener;
    public FrameTask task;
    public boolean paused;
    public boolean released;

    public FrameProcessor(DetectListener listener) {
        this.listener = listener;
        task = new FrameTask();
        task.setCallback(callback);
    }

    public boolean isReleased() {
        return released;
    }

    public void detect(String frameId, byte[] data, int width, int height, MarginParams margin,
                       int mode, String[] labels, int degree) {
        // The paused and released checks and the submit share this object's lock, so concurrent
        // detect calls submit one at a time.
        synchronized (this) {
            if (paused) {
                return;
            }
            if (isReleased()) {
                return;
            }
            task.submit(frameId, data, width, height, margin, mode, labels, degree);
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void release() {
        released = true;
    }

    /**
     * Field initializers run before the constructor body, so callback is already set when the
     * constructor passes it to task.
     */
    public DetectCallback callback = new DetectCallback() {
        @Override
        public void onDetected(byte[] frame, DetectResultBean result) {
            listener.onDetected(frame, result);
        }
    };

    public int count = 0;
}
