/*
 * Callback handed a result value of the task's result type.
 */
package wa0;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
