/*
 * Generic success-or-failure callback; failure carries errno and errmsg.
 */
package request;

/** Outcome of a request: the parsed answer, or the error number and text. */
public interface RequestCallback<T> {
    void onSuccess(T t);

    void onFailure(int errno, String errmsg);
}
