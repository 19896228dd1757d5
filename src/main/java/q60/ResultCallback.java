/*
 * Callback reporting success, or failure with an integer code.
 */
package q60;

public interface ResultCallback {
    void onSuccess();

    void onFailed(int code);
}
