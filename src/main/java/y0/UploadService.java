/*
 * Sends multipart uploads through one lazily created OkHttpClient that uses RootCATransporter
 * socket factories. upload turns an UploadRequest into a form body, adds NetConfig headers and an
 * optional signature, then enqueues the call. UploadCallback reads the reply, parses it with Gson
 * into the callback's declared type and reports on the main thread. The singleton holds the client
 * and a UrlProvider. setUrlProvider is needed before uploading requests that have no URL of their
 * own.
 */
package y0;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.drivingrecorder.net.http.RootCATransporter;
import com.didichuxing.foundation.net.rpc.http.Headers;
import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadService {

    private final String TAG = "GiftUploadService";

    private final String SIGN_HEADER = "sign";
    public final String BASE_PATH = "";
    private final String FILE_FIELD = "file";
    /**
     * Created on first getInstance call and kept for the life of the process.
     */
    private static UploadService instance;
    private UrlProvider urlProvider;

    /**
     * The class lock makes concurrent first calls create a single instance.
     */
    public static UploadService getInstance() {
        synchronized (UploadService.class) {
            if (instance == null) {
                instance = new UploadService();
            }
        }
        return instance;
    }

    /**
     * Null until first use and again after release; the next getClient call then builds a new
     * client.
     */
    private OkHttpClient httpClient;

    /**
     * Installs both the SSL and the plain socket factory from RootCATransporter, so HTTPS and HTTP
     * calls use them.
     */
    private OkHttpClient getClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
            RootCATransporter transporter = new RootCATransporter();
            httpClient.setSslSocketFactory(transporter.getSslSocketFactory());
            httpClient.setSocketFactory(transporter.getSocketFactory());
        }
        return httpClient;
    }

    /**
     * Releases the okhttp client and drops the reference to it.
     */
    public void release() {
        // A client built after this does not keep timeouts or dispatcher limits set earlier, so
        // they must be set again.
        if (httpClient != null) {
            httpClient.release();
            httpClient = null;
        }
    }

    /**
     * Set the read and write timeouts of the client.
     *
     * @param readTimeout  read timeout
     * @param unit1        unit for read timeout
     * @param writeTimeout write timeout
     * @param unit2        unit for write timeout
     */
    public void setTimeouts(int readTimeout, TimeUnit unit1, int writeTimeout, TimeUnit unit2) {
        // Both calls go through getClient, which creates the client if it does not exist yet.
        getClient().setReadTimeout(readTimeout, unit1);
        getClient().setWriteTimeout(writeTimeout, unit2);
    }

    public void setMaxRequests2(int maxRequests) {
        // Caps concurrent enqueued uploads; calls above the limit wait in the dispatcher queue.
        getClient().getDispatcher().setMaxRequests(maxRequests);
    }

    public void setMaxRequestsPerHost2(int maxRequestsPerHost) {
        getClient().getDispatcher().setMaxRequestsPerHost(maxRequestsPerHost);
    }

    /**
     * Consulted only when a request's own URL is empty. If it is unset at that point, the
     * resulting NullPointerException is caught in upload and reported through onFailure.
     */
    public void setUrlProvider(UrlProvider urlProvider) {
        this.urlProvider = urlProvider;
    }

    /**
     * Adapts OkHttp's callback to RpcService.Callback: it reads the body, parses it into T and
     * delivers the result.
     */
    private class UploadCallback<T> implements com.squareup.okhttp.Callback {

        private RpcService.Callback<T> callback;
        private Handler handler;

        UploadCallback(RpcService.Callback<T> callback) {
            this.callback = callback;
            // Bound to the main looper, so onSuccess and onFailure run on the UI thread, not on
            // OkHttp's worker thread.
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void onFailure(Request request, final IOException e) {
            // Replaces a null exception so the callback always receives a non-null IOException.
            if (e != null) {
                notifyFailure(e);
            } else {
                notifyFailure(new IOException("OKhttp request failed!"));
            }
        }

        @Override
        public void onResponse(Response response) throws IOException {
            if (response == null) {
                notifyFailure(new IOException("OKhttp response is null!"));
                return;
            }
            String content = null;
            try {
                // Reads the whole body as UTF-8 and then closes it.
                content = new String(response.body().bytes(), "utf-8");
                response.body().close();
            } catch (IOException e) {
                notifyFailure(e);
            }
            // The status code only appears in this message; any non-empty body is parsed whatever
            // the code was.
            if (TextUtils.isEmpty(content)) {
                notifyFailure(new IOException("Request failed! Response code = " + response.code() + " content is null"));
            } else {
                parseBody(content);
            }
        }

        private void parseBody(String content) {
            try {
                util.LogUtil.d(TAG, "conetnt:" + content);
                // With no callback, the parsed result would have nowhere to go, so parsing is
                // skipped.
                if (TextUtils.isEmpty(content) || callback == null) {
                    return;
                }
                // For new RpcService.Callback<Foo>() {...}, getResponseType returns Foo, and the
                // JSON is parsed into a Foo.
                T t = new Gson().fromJson(content, getResponseType(callback));
                notifySuccess(t);
            } catch (JsonSyntaxException e) {
                notifyFailure(new IOException("Gson parse failed: \n" + content));
            } catch (Throwable throwable) {
                notifyFailure(new IOException("Response parse failed: \n" + content));
            }
        }

        /**
         * Catch the expected format of the Type of the response type.
         *
         * @return expected type
         */
        private Type getResponseType(RpcService.Callback<T> callback) {
            // Matches the declared interfaces by their string form, which for a parameterized type
            // includes the type arguments, for example a Callback interface declared with Foo as
            // its argument.
            Type[] callbackTypes = callback.getClass().getGenericInterfaces();
            Type targetType = null;
            for (Type s : callbackTypes) {
                if (s.toString().contains(RpcService.Callback.class.getName())) {
                    targetType = s;
                    break;
                }
            }
            if (targetType == null) {
                // A subclass of an abstract callback such as ResponseCallback<R> names R on its superclass.
                targetType = callback.getClass().getGenericSuperclass();
            }
            // A raw, non-parameterized callback type makes this cast throw; parseBody catches it
            // and reports "Response parse failed".
            return ((ParameterizedType) targetType).getActualTypeArguments()[0];
        }

        private void notifyFailure(final IOException exception) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(exception);
                    }
                }
            });
        }

        private void notifySuccess(final T t) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // callback is non-null here because parseBody returns early when it is null.
                    callback.onSuccess(t);
                }
            });
        }
    }

    /**
     * Errors while building the request are caught below. They reach callback.onFailure at once on
     * the calling thread rather than through the main-thread handler.
     */
    public <T> void upload(UploadRequest uploadRequest, RpcService.Callback<T> callback) {
        try {

            // 组装 multipart 请求内容数据，字符串使用 field map 方式
            RequestBody requestBody = buildRequestBody(uploadRequest);

            Request.Builder builder = new Request.Builder();

            // 添加 header
            Headers.Builder headersBuilder=new Headers.Builder();
            // NetConfig fills a foundation Headers builder, and each resulting header is then
            // copied onto the OkHttp request.
            NetConfig.fillHeaders(headersBuilder);
            for (http.Header item : headersBuilder.build().getHeaders()) {
                builder.addHeader(item.getName(),item.getValue());
            }

            long currentTime=new Long(System.currentTimeMillis()).longValue();
            String timestamp=""+currentTime;

            // 请求地址
            String url = TextUtils.isEmpty(uploadRequest.getUrl())?urlProvider.getUrl():uploadRequest.getUrl();

            // 签名
            if (NetConfig.isNeedSign){
                // For url "a?x=1" this gives "a?x=1&" followed by the millisecond digits, and
                // query becomes "x=1&" plus those digits.
                url = url + (url.contains("?") ? "&" : "") + timestamp;
                String query=url.split("\\?")[1];
                // Default Gson drops null fields, so the signed params JSON can differ from the
                // JSON RpcHelper builds with serializeNulls.
                String params=new Gson().toJson(uploadRequest.getParams());
                String sign=RequestSigner.sign(query,params,NetConfig.isOnline,NetConfig.src);
                builder.addHeader(SIGN_HEADER,sign);
            }

            // The signature is computed from the URL before resolveUrl, and the request is sent to
            // the resolved URL.
            String fullUrl = NetConfig.resolveUrl(url);
            Request request = builder.url(fullUrl).post(requestBody)
                    .priority(uploadRequest.getPriority()).build();
            // Asynchronous; the outcome arrives through UploadCallback on the main thread.
            getClient().newCall(request).enqueue(new UploadCallback<T>(callback));
            util.LogUtil.d(TAG,"mOkHttpClient max Requests: " + getClient().getDispatcher().getMaxRequests());
            util.LogUtil.d(TAG,"mOkHttpClient max Requests per host: " + getClient().getDispatcher().getMaxRequestsPerHost());
        } catch (Exception ex) {
            util.LogUtil.e(TAG, ex.toString());
            if (callback != null) {
                callback.onFailure(new IOException(ex));
            }
        }
    }

    /**
     * Each flattened parameter becomes a text form field, followed by exactly one file part named
     * by FILE_FIELD with no media type.
     */
    private RequestBody buildRequestBody(UploadRequest request) throws JSONException {

        MultipartBuilder builder = new MultipartBuilder();
        builder.type(MultipartBuilder.FORM);
        Map<String, Object> params = toParamMap(request.getParams());
        Object[] paramKeys = params.keySet().toArray();
        for (Object k : paramKeys) {
            String key = (String) k;
            // String.valueOf turns nested arrays into JSON text, so a list [1,2] is sent as the
            // string [1,2].
            builder.addFormDataPart(key, String.valueOf(params.get(key)));
        }
        // Payload precedence is in-memory bytes, then file path, then stream. A Builder sets only
        // one of them, so normally just one is present.
        if (request.getContent() != null) {
            // bytes 流
            builder.addFormDataPart(FILE_FIELD, request.getFileName(),
                    RequestBody.create(null, request.getContent()));
        } else {
            if (!TextUtils.isEmpty(request.getFilePath())) {
                // file 文件
                builder.addFormDataPart(FILE_FIELD, request.getFileName(),
                        RequestBody.create(null, new File(request.getFilePath())));
            } else {
                builder.addFormDataPart(FILE_FIELD, request.getFileName(),
                        RequestBody.create(null, request.getStream()));
            }
        }

        return builder.build();
    }

    /**
     * Converts params to JSON with Gson and parses that into a JSONObject. Fields that are null
     * are absent, and a value that is not a JSON object makes JSONObject throw, which upload
     * reports as a failure.
     */
    private Map<String, Object> toParamMap(Object object) throws JSONException {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        JSONObject jsonObject = new JSONObject(json);
        return flattenJson(jsonObject);
    }

    /**
     * Lifts nested object fields to the top level without a prefix: {"a":1,"b":{"c":2}} becomes
     * {a=1, c=2}. A nested key equal to another key overwrites it or is overwritten, depending on
     * iteration order.
     */
    private Map<String, Object> flattenJson(JSONObject json) throws JSONException {
        Map<String, Object> flatMap = new HashMap<>();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (json.get(key) != null && json.get(key) instanceof JSONObject) {
                flatMap.putAll(flattenJson((JSONObject) json.get(key)));
            } else {
                flatMap.put(key, json.get(key));
            }
        }
        return flatMap;
    }

    /**
     * Supplies the fallback upload URL for requests built without withUrl.
     */
    public interface UrlProvider {
        String getUrl();
    }
}
