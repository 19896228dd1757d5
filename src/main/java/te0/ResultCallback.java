/*
 * One request's outcome, given either as a result to onSuccess or as an IOException to onFailure.
 */
package te0;

import java.io.IOException;

/** The answer of one request: its result, or the failure. */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(IOException e);
}
