/*
 * Both constructors end in one Callable: the Kotlin block is wrapped by a method reference, so
 * call() runs it and passes on its result or any exception.
 */
package task;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

/** A job with a result for the executors, made from a Callable or a Kotlin block. */
public class CallableTask<T> implements Callable<T> {
    private final Callable<T> callable;

    public CallableTask(Callable<T> callable) {
        this.callable = callable;
    }

    public CallableTask(final Function0<? extends T> block) {
        this.callable = block::invoke;
    }

    @Override
    public T call() throws Exception {
        return callable.call();
    }
}
