/*
 * Maps a result value to a follow-on task; may throw.
 */
package wa0;

public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> apply(TResult result) throws Exception;
}
