/*
 * get builds the URL from the host, the path and the non-null params, does a blocking GET, and
 * returns the body or throws; CubeConfigLoader uses it too. execute turns a throw into an error
 * code and a body into an UpgradeInfo, and calls the callback on the thread that called execute.
 */
package m50;

import android.net.Uri;

import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.upgrade.sdk.UpgradeConfig;
import com.google.gson.Gson;

import i50.UpgradeInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import n50.Logger2;

/**
 * Asks the upgrade server (UpgradeConfig.host, through the app's host config) about the app's
 * version, on the calling thread. Error codes: the HTTP status, or 1 when no answer came, 2 when
 * the answer can not be read.
 */
public class UpgradeInfoFetcher {
    public static final String TAG = "UpgradeSDK_Fetcher";
    public static final String PATH = "/api/upgrade/check";

    public interface Callback {
        void onSuccess(UpgradeInfo response);

        void onFailure(int errorCode);
    }

    public final Map<String, String> params;
    public final Callback callback;

    public UpgradeInfoFetcher(Map<String, String> params, Callback callback) {
        this.params = params;
        this.callback = callback;
    }

    /** GETs {@code path} of the upgrade host with the params; the body, or throws with the HTTP status. */
    static String get(String path, Map<String, String> params) throws IOException, HttpError {
        // The host joined with the path goes through NetRequestManager.resolveUrl before the query
        // is added.
        Uri.Builder url = Uri.parse(NetRequestManager.resolveUrl(UpgradeConfig.host + path)).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null value drops its key from the query.
            if (e.getValue() != null) url.appendQueryParameter(e.getKey(), e.getValue());
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url.build().toString()).openConnection();
        // Connecting and reading each fail after 15 seconds with an IOException, which execute
        // reports as code 1.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            int code = conn.getResponseCode();
            // Only 200 counts as an answer; any other status, 204 included, becomes an HttpError
            // with that code.
            if (code != 200) {
                throw new HttpError(code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // Copies up to 4096 bytes at a time, until read returns -1 at the end of the
                // stream.
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } finally {
            // Disconnects on every path, an error status included.
            conn.disconnect();
        }
    }

    /**
     * Checked exception carrying the status, so callers can tell it apart from I/O failures and
     * report the status itself.
     */
    static class HttpError extends Exception {
        final int code;

        HttpError(int code) {
            super("response code " + code);
            this.code = code;
        }
    }

    public void execute() {
        UpgradeInfo info;
        try {
            // A body Gson cannot parse throws a JsonSyntaxException, which is a RuntimeException,
            // and so is reported as code 2.
            info = new Gson().fromJson(get(PATH, params), UpgradeInfo.class);
        } catch (HttpError e) {
            callback.onFailure(e.code);
            return;
        } catch (IOException e) {
            Logger2.e(TAG, "request failed: " + e);
            callback.onFailure(1);
            return;
        } catch (RuntimeException e) {
            callback.onFailure(2);
            return;
        }
        callback.onSuccess(info);
    }
}
