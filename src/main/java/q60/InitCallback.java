/*
 * Callback pair for one start attempt of the ID service.
 */
package q60;

/** The outcome of starting the ID service: ready, or the code and text it failed with. */
public interface InitCallback {
    void onSuccess();

    void onFailed(int code, String message);
}
