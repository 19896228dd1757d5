/*
 * Wraps a codec's open and close in a start flag, so onStop runs only after a successful start.
 */
package audio;

/** An encoder of the pipeline: encodes only between start and stop. */
public abstract class BaseEncoder {
    /**
     * Volatile, so a stop on one thread sees a start made on another.
     */
    private volatile boolean started;

    public void start() {
        started = onStart();
    }

    public boolean isStarted() {
        return started;
    }

    public void stop() {
        if (started) {
            started = false;
            onStop();
        }
    }

    /** Opens the codec; false when it cannot. */
    protected abstract boolean onStart();

    protected abstract void onStop();
}
