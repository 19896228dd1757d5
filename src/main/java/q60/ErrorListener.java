/*
 * Callback receiving either an error message or the thrown exception.
 */
package q60;

public interface ErrorListener {
    void onMessage(String message);

    void onException(Exception exception);
}
