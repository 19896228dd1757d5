/*
 * Runs one upgrade check off the main thread: execute starts a named thread that runs an
 * UpgradeInfoFetcher with params, and the fetcher's answer is posted back to the main looper
 * before it reaches callback.
 */
package m50;

import android.os.Handler;
import android.os.Looper;

import i50.UpgradeInfo;

import java.util.Map;

/** The upgrade check of UpgradeSDK: fetches on a thread of its own and answers on the main thread. */
public class UpgradeRequest {

    public interface Callback extends UpgradeInfoFetcher.Callback {
    }

    public final Map<String, String> params;
    public final Callback callback;

    public UpgradeRequest(Map<String, String> params, Callback callback) {
        this.params = params;
        this.callback = callback;
    }

    public void execute() {
        // Bound to the main looper, so callback runs on the main thread whichever thread called
        // execute; each execute call starts a new thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new UpgradeInfoFetcher(params, new UpgradeInfoFetcher.Callback() {
            @Override
            public void onSuccess(final UpgradeInfo response) {
                main.post(() -> callback.onSuccess(response));
            }

            @Override
            public void onFailure(final int errorCode) {
                main.post(() -> callback.onFailure(errorCode));
            }
        })::execute, "UpgradeSDK-request").start();
    }
}
