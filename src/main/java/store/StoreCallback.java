/*
 * Callers get the result in onSuccess or an error number in onFail.
 */
package store;

/** The result of a store's request: the answer, or the failure's error number (-1: no usable answer). */
public interface StoreCallback<T> {
    void onSuccess(T result);

    void onFail(int errno);
}
