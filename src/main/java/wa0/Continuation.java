/*
 * Maps a task to a continuation result; may throw any exception.
 */
package wa0;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult apply(Task<TResult> task) throws Exception;
}
