/*
 * An abstract contract for work that finishes later. Implementations report its state through the
 * is- queries and hand the outcome to listeners. Each add method returns the same task, so several
 * listeners can be added in one chained expression.
 */
package wa0;

/**
 * The result of an asynchronous piece of work: complete or not, and then either a result or the
 * exception it failed with. Listeners added after completion run at once on the caller's thread.
 */
public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
