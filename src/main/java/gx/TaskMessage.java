package gx;

import fx.TaskListener;

/**
 * The last event of a download task: its code (101 started, 102 cancel, 103 block progress,
 * 104 progress, 105 retry, 106 pause, 107 complete, 108 error, 109 resume) and values, with
 * the listener it goes to.
 */
public class TaskMessage {

    private volatile int code;
    private volatile TaskListener listener;
    private volatile long current;
    private volatile long total;
    /** Bytes of the segment written so far (block progress). */
    private volatile long value;
    private volatile boolean finished;
    private volatile int segmentIndex;
    private volatile Exception exception;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public TaskListener getListener() {
        return listener;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getValue() {
        return value;
    }

    public void setSegmentCurrent(long segmentCurrent) {
        this.value = segmentCurrent;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
