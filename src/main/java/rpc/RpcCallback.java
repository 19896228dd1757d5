/*
 * Two outcomes per call: a result typed by T, or an IOException describing the failure.
 */
package rpc;

import java.io.IOException;

/** The answer of one call to a server: its result, or the error. */
public interface RpcCallback<T> {
    void onSuccess(T result);

    void onError(IOException e);
}
