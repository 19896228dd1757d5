/*
 * Runs four form-encoded HTTP POSTs through one single-thread executor, so requests go one at a
 * time in call order, and posts every outcome back through one main-thread handler. Each public
 * call builds its form with form, sends it with post, and maps errno, errmsg and data onto its
 * callback in a lambda; startFaceVerify may instead hand off to liveness, whose result reaches the
 * callback through LivenessResult.
 */
package face;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.sdk.business.api.IFaceVerifyService;
import com.didi.sdk.business.api.ServerHostApi;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.unifylogin.presenter.LoginCodes;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import spi.ServiceLoader;

/**
 * The face verification's talk with the verification server (a path of the api host of the host
 * table): it opens a face session, reads the driver's face info, the result and the state of a
 * session. A session that answers with a biz token runs the face liveness (uv.LivenessFacade) first.
 * Every answer is {"errno":..,"errmsg":..,"data":{..}}; answers reach the callbacks on the
 * main thread. Network faults give code {@link #CODE_NET_ERROR}, bad params {@link #CODE_PARAM_ERROR}.
 */
public final class FaceVerifyManager {
    public static final FaceVerifyManager INSTANCE = new FaceVerifyManager();

    public static final String PATH_START = "/dd_face_verify_start";
    public static final String PATH_INFO = "/dd_face_info";
    public static final String PATH_RESULT = "/dd_face_result";
    public static final String PATH_STATE = "/dd_face_state";
    public static final int CODE_PARAM_ERROR = -2;
    public static final int CODE_NET_ERROR = -1;

    /**
     * One thread: requests queue strictly one after another, so a slow call, bounded by its
     * connect and read timeouts, delays every later one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    private FaceVerifyManager() {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Valid only with non-null params, a positive bizCode and a non-empty token; sessionId may be
     * null.
     */
    public boolean checkParams(IFaceVerifyService.FaceVerifyParams params) {
        return params != null && params.bizCode > 0 && !TextUtils.isEmpty(params.token);
    }

    /** The server answers for a ticket that is no longer valid with the sign-in's token-invalid errno. */
    public boolean isTicketExpired(IFaceVerifyService.FaceVerifyResult result) {
        return result != null && result.code == LoginCodes.TOKEN_INVALID;
    }

    public void startFaceVerify(IFaceVerifyService.FaceVerifyParams params,
            IFaceVerifyService.FaceVerifyCallback callback) {
        // Invalid params are still answered through the handler, so the callback doesn't run
        // inside startFaceVerify itself.
        if (!checkParams(params)) {
            deliver(() -> {
                if (callback != null) {
                    callback.onResult(new IFaceVerifyService.FaceVerifyResult(CODE_PARAM_ERROR, "invalid params", null));
                }
            });
            return;
        }
        Map<String, String> form = form(params.bizCode, params.token, params.sessionId);
        post(PATH_START, form, (errno, errmsg, data) -> {
            // The server's sessionId wins when present, else the caller's is kept; a missing data
            // object gives an empty biz token and so leads to the plain-result branch.
            String sessionId = data == null ? params.sessionId : data.optString("sessionId", params.sessionId);
            String bizToken = data == null ? "" : data.optString("bizToken");
            // Only success with a biz token starts liveness; an error, or success without a token,
            // goes straight to the callback with the server's errno, e.g. errno 0 and no bizToken
            // reports code 0 without any liveness.
            if (errno == 0 && !TextUtils.isEmpty(bizToken)) {
                // the session asks for a face: the liveness runs with its biz token
                uv.LivenessFacade.getInstance().startLiveness(bizToken, new LivenessResult(sessionId, callback));
            } else if (callback != null) {
                callback.onResult(new IFaceVerifyService.FaceVerifyResult(errno, errmsg, sessionId));
            }
        });
    }

    /** The liveness's end as the verify's result: 1000 (done) is 0, other codes stay. */
    private static final class LivenessResult implements uv.LivenessCallback {
        private final String sessionId;
        private final IFaceVerifyService.FaceVerifyCallback callback;

        LivenessResult(String sessionId, IFaceVerifyService.FaceVerifyCallback callback) {
            this.sessionId = sessionId;
            this.callback = callback;
        }

        /**
         * The liveness result file is ignored; only the detect codes reach the callback.
         */
        @Override
        public void onLivenessFile(String livenessResultFile) {
        }

        @Override
        public void onPreDetectFinish(int errorCode, String message) {
            // A pre-detect code other than 1000 ends the verify at once with that code and no
            // result info; with 1000 nothing is reported here, and the callback waits for
            // onDetectFinish.
            if (errorCode != 1000) {
                onDetectFinish(errorCode, message, null);
            }
        }

        @Override
        public void onDetectFinish(int errorCode, String message, String resultInfo) {
            if (callback != null) {
                // Maps 1000 to 0 and passes every other code through, e.g. 1003 stays 1003. This
                // call doesn't go through mainHandler, so it runs on whichever thread the liveness
                // calls back on.
                callback.onResult(new IFaceVerifyService.FaceVerifyResult(errorCode == 1000 ? 0 : errorCode, message, sessionId));
            }
        }
    }

    public void fetchFaceInfo(IFaceVerifyService.FetchFaceInfoParams params,
            IFaceVerifyService.FetchFaceInfoCallback callback) {
        // No sessionId is sent; a success without a data object is reported through onFail with
        // errno 0, a missing hasFace reads as false and a missing photoUrl as null.
        post(PATH_INFO, form(params.bizCode, params.token, null), (errno, errmsg, data) -> {
            if (callback == null) {
                return;
            }
            if (errno != 0 || data == null) {
                callback.onFail(errno, errmsg);
            } else {
                callback.onSuccess(new IFaceVerifyService.FaceInfo(data.optBoolean("hasFace"), data.optString("photoUrl", null)));
            }
        });
    }

    public void requestFaceResult(IFaceVerifyService.FaceRequest request,
            IFaceVerifyService.FaceResultCallback callback) {
        post(PATH_RESULT, form(request.bizCode, request.token, request.sessionId), (errno, errmsg, data) -> {
            if (callback != null) {
                // A failure, or a success with no data object, passes errno through, so the latter
                // gives 0; otherwise the code is data.result, or CODE_NET_ERROR when that field is
                // missing. The session id is always the request's.
                int code = errno != 0 || data == null ? errno : data.optInt("result", CODE_NET_ERROR);
                callback.onResult(new IFaceVerifyService.FaceVerifyResult(code, errmsg, request.sessionId));
            }
        });
    }

    public void requestFaceState(IFaceVerifyService.FaceRequest request,
            IFaceVerifyService.FaceStateCallback callback) {
        post(PATH_STATE, form(request.bizCode, request.token, request.sessionId), (errno, errmsg, data) -> {
            if (callback != null) {
                // Same rule reading data.state: errno 0 with data {"state":2} gives 2, and errno 0
                // with no data gives 0.
                callback.onState(errno != 0 || data == null ? errno : data.optInt("state", CODE_NET_ERROR));
            }
        });
    }

    /**
     * Insertion order keeps the body as bizCode, token, then sessionId; a null token is sent as an
     * empty value and a null sessionId is left out.
     */
    private static Map<String, String> form(int bizCode, String token, String sessionId) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("bizCode", String.valueOf(bizCode));
        form.put("token", token == null ? "" : token);
        if (sessionId != null) {
            form.put("sessionId", sessionId);
        }
        return form;
    }

    /**
     * Receives the parsed envelope on the main thread; after any failure errno is CODE_NET_ERROR,
     * errmsg the exception message and data null.
     */
    private interface Answer {
        void on(int errno, String errmsg, JSONObject data);
    }

    private void deliver(Runnable r) {
        mainHandler.post(r);
    }

    private void post(String path, Map<String, String> form, Answer answer) {
        executor.execute(() -> {
            int errno;
            String errmsg;
            JSONObject data = null;
            HttpURLConnection connection = null;
            try {
                ServerHostApi hosts = ServiceLoader.load(ServerHostApi.class).get();
                String url = NetRequestManager.resolveUrl("https://" + hosts.getApiHost() + path);
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> e : form.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    // Values are URL-encoded as UTF-8 but keys are not, as the keys are fixed
                    // plain names; e.g. bizCode 7 and token "a b" give bizCode=7&token=a+b.
                    body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10_000);
                connection.setReadTimeout(10_000);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                // Any status outside 200 to 299 becomes an exception, so it lands in the catch and
                // reaches the callback as CODE_NET_ERROR with the message HTTP and the code.
                if (connection.getResponseCode() / 100 != 2) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode());
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        bytes.write(buf, 0, n);
                    }
                }
                JSONObject json = new JSONObject(bytes.toString(StandardCharsets.UTF_8.name()));
                // A body without errno counts as a network error; a body that isn't JSON throws
                // and ends in the catch.
                errno = json.optInt("errno", CODE_NET_ERROR);
                errmsg = json.optString("errmsg", "");
                data = json.optJSONObject("data");
            } catch (Exception e) {
                errno = CODE_NET_ERROR;
                // String.valueOf turns a null exception message into the text null rather than
                // passing null on.
                errmsg = String.valueOf(e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Final copies are needed because the lambda can capture only effectively final
            // values, and errno and errmsg are assigned on two paths.
            final int code = errno;
            final String msg = errmsg;
            final JSONObject responseData = data;
            deliver(() -> answer.on(code, msg, responseData));
        });
    }
}
