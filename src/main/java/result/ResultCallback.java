/*
 * Single callback that takes the capture session's final result.
 */
package result;

import com.didi.safety.onesdk.CollectResult;

/** Receives the result a capture session ends with. */
public interface ResultCallback {
    void onResult(CollectResult result);
}
