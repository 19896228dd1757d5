/*
 * All three outcomes carry the same type T; only the method called tells them apart.
 */
package paycallback;

/** How a pay-SDK request ended: success, a refusal by the server (fail), or an error of the call. */
public interface PayCallback<T> {
    void onSuccess(T response);

    void onFail(T response);

    void onError(T response);
}
