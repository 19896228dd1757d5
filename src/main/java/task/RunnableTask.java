/*
 * Both constructors end in one Runnable: the method reference drops the Kotlin block's Unit
 * result, and run() just hands on to it.
 */
package task;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A job for the executors made from a Runnable or a Kotlin block. */
public class RunnableTask implements Runnable {
    private final Runnable runnable;

    public RunnableTask(Runnable runnable) {
        this.runnable = runnable;
    }

    public RunnableTask(final Function0<Unit> block) {
        this.runnable = block::invoke;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
