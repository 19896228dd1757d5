/*
 * Callback that can be cancelled or handed a finished task.
 */
package wa0;

public interface CancellableListener<TResult> {
    void cancel();
    void onComplete(Task<TResult> task);
}
