/*
 * Wraps a job handed to the executors.
 */
package wrapper;

/** Wraps a job handed to the executors; runs the wrapped job. */
public class RunnableWrapper implements Runnable {
    private final Runnable runnable;

    public RunnableWrapper(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // A null job makes run return without doing anything.
        if (runnable != null) runnable.run();
    }
}
