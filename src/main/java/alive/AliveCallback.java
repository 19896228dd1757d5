/*
 * A single callback carries both outcomes through the ResultCode.
 */
package alive;

import result.ResultCode;

/** Told how sending a piece of alive (liveness video) data ended. */
public interface AliveCallback {
    void onResult(ResultCode resultCode);
}
