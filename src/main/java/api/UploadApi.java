/*
 * A static helper with one OkHttpClient shared across calls; post builds a UTF-8 JSON request and
 * enqueues it, and the Callback turns each HTTP outcome into exactly one onSuccess or onFailure.
 */
package api;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import request.RequestCallback;

/**
 * Posts a JSON body to the upload URL on the client's threads. The answer is a BaseInnerResult;
 * errno 0 is success, any other errno, a non-2xx code, an unreadable body or a network error is a
 * failure (errno -1 for the last three).
 */
public final class UploadApi {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private UploadApi() {
    }

    public static void post(String url, String jsonBody, final RequestCallback<BaseInnerResult> callback) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, jsonBody)).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports -1 with the exception's message, which may be null.
                callback.onFailure(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                BaseInnerResult result = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // The body is read only for a 2xx answer; a parse error is caught and
                        // counts the same as no body.
                        result = new Gson().fromJson(response.body().string(), BaseInnerResult.class);
                    }
                } catch (Exception e) {
                    result = null;
                } finally {
                    // Closing in finally frees the connection whether or not the body was read or
                    // parsed.
                    response.close();
                }
                if (result == null) {
                    // For a 404 the message is "http 404"; a 200 whose body yields no result
                    // reports "http 200".
                    callback.onFailure(-1, "http " + response.code());
                } else if (result.errno != 0) {
                    callback.onFailure(result.errno, result.errmsg);
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
