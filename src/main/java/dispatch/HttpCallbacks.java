/*
 * Turns an RPC outcome into exactly one call on an AbsHttpCallback, or none when the callback is
 * null. A result with a nonzero errno, or a null result, goes to onFailed; any other result goes
 * to onSuccess; a thrown exception goes to onFailed with -1.
 */
package dispatch;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

/** Hands an RPC answer to a face-SDK callback: errno 0 is a success, anything else a failure. */
public final class HttpCallbacks {
    private HttpCallbacks() {
    }

    public static <T> void deliverSuccess(AbsHttpCallback<T> callback, T result) {
        if (callback == null) {
            return;
        }
        // The errno test runs first; a null result is never a BaseInnerResult, so it reaches the
        // -1 "empty answer" branch.
        if (result instanceof BaseInnerResult && ((BaseInnerResult) result).errno != 0) {
            callback.onFailed(((BaseInnerResult) result).errno, ((BaseInnerResult) result).errmsg);
        } else if (result == null) {
            callback.onFailed(-1, "empty answer");
        } else {
            callback.onSuccess(result);
        }
    }

    public static <T> void deliverFailure(AbsHttpCallback<T> callback, Exception e) {
        if (callback != null) {
            callback.onFailed(-1, e.getMessage());
        }
    }
}
