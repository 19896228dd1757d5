/*
 * Callback handed an exception; Tasks.await registers a waiter as one.
 */
package wa0;

public interface OnFailureListener {
    void onFailure(Exception e);
}
