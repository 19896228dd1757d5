/*
 * Fetches the upgrade switch on a new thread for each load call and reports through the callback
 * on the main looper. Request errors and parse errors use UpgradeInfoFetcher's codes, so one
 * onFailed handler covers them as well as a status other than 1.
 */
package m50;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import j50.CommonParams;

import java.io.IOException;

/**
 * The upgrade switch ("cube") of the upgrade server: status 1 lets the check go on, with the
 * interval (seconds) between two dialogs. Answers on the main thread; error codes as
 * UpgradeInfoFetcher's, or the status when it is not 1.
 */
public final class CubeConfigLoader {
    public static final String PATH = "/api/upgrade/cube";

    public interface Callback {
        void onSuccess(int status, int interval);

        void onFailed(int errorCode);
    }

    private CubeConfigLoader() {
    }

    public static void load(final Context context, final Callback callback) {
        // init runs on the calling thread, before the worker reads buildParams.
        CommonParams.getInstance().init(context);
        final Handler main = new Handler(Looper.getMainLooper());
        // The network call stays off the caller's thread, on a new thread named "UpgradeSDK-cube"
        // for each call.
        new Thread(() -> {
            int status;
            int interval;
            try {
                JsonObject cube = JsonParser.parseString(UpgradeInfoFetcher.get(PATH, CommonParams.getInstance().buildParams(false))).getAsJsonObject();
                // A missing "status" or a body that is not a JSON object throws a
                // RuntimeException, which is reported as code 2.
                status = cube.get("status").getAsInt();
                // interval is 0 when the answer lacks it.
                interval = cube.has("interval") ? cube.get("interval").getAsInt() : 0;
            } catch (UpgradeInfoFetcher.HttpError e) {
                main.post(() -> callback.onFailed(e.code));
                return;
            } catch (IOException e) {
                main.post(() -> callback.onFailed(1));
                return;
            } catch (RuntimeException e) {
                main.post(() -> callback.onFailed(2));
                return;
            }
            if (status == 1) {
                main.post(() -> callback.onSuccess(status, interval));
            } else {
                // A status other than 1 is reported as the error code, e.g. status 0 gives
                // onFailed(0).
                main.post(() -> callback.onFailed(status));
            }
        }, "UpgradeSDK-cube").start();
    }
}
