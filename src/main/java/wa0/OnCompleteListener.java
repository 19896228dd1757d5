/*
 * Callback handed a task; Tasks.await registers a waiter as one.
 */
package wa0;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
