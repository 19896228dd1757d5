/*
 * The constructor builds one OkHttpClient from clientBuilder and wraps it with the Rabbit client
 * when that is configured. request builds an okhttp Request with buildRequest, enqueues it and
 * turns okhttp's outcome into Callback calls. Subclasses change the client by overriding
 * clientBuilder.
 */
package com.didi.sdk.foundation.net.core;

import android.content.Context;

import com.didi.sdk.foundation.net.NetRequestLogInterceptor;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.biz.BackgroundNetInterceptor;
import com.didi.sdk.foundation.net.core.initconfig.INetClientConfig;
import com.google.gson.Gson;

import a60.RabbitManager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the requests of NetRequestManager with okhttp3: GET puts the params in the query, POST
 * sends them as a form, POST_JSON as a JSON object. The returned handle (the okhttp Call) is what
 * cancel takes.
 */
public class NetRequestClient {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** Receives the raw outcome of one request, on okhttp's thread. */
    public interface Callback {

        void onResponse(String url, int code, String body);

        void onFailure(String url, IOException e);
    }

    public final Context context;
    public final OkHttpClient client;

    /** Once the Rabbit client is set up (p50.Carrot.init), the client goes through it: its hosts resolve through HTTP-DNS. */
    public NetRequestClient(Context context) {
        this.context = context;
        OkHttpClient plain = clientBuilder().build();
        // RabbitManager's config is checked only here, so a client built before it is configured
        // stays unwrapped.
        this.client = RabbitManager.instance.config != null ? RabbitManager.instance.wrapClient(plain) : plain;
    }

    protected OkHttpClient.Builder clientBuilder() {
        // Application interceptors run in the order they were added, so a background refusal
        // happens before the log interceptor sees the request.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new BackgroundNetInterceptor())
                .addInterceptor(new NetRequestLogInterceptor());
        // Settings are read when a client is built; a missing init callback, no client config, or
        // a timeout of 0 or less leaves okhttp's defaults.
        NetInitCallBack init = NetRequestManager.getInstance().getInitCallBack();
        INetClientConfig config = init == null ? null : init.getClientConfig();
        if (config != null && config.getTimeoutMillis() > 0) {
            long t = config.getTimeoutMillis();
            builder.connectTimeout(t, TimeUnit.MILLISECONDS).readTimeout(t, TimeUnit.MILLISECONDS)
                    .writeTimeout(t, TimeUnit.MILLISECONDS);
        }
        return builder;
    }

    public Object request(NetRequestType type, String url, Map<String, String> headers, Map<String, Object> body,
                          final Callback callback) {
        final Request request;
        try {
            // Any IllegalArgumentException while building, such as one for a URL okhttp cannot
            // parse, is reported through onFailure at once on the calling thread. null is then
            // returned, which cancel ignores.
            request = buildRequest(type, url, headers, body);
        } catch (IllegalArgumentException e) {
            callback.onFailure(url, new IOException(e.getMessage(), e));
            return null;
        }
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(url, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response after string() has read the whole body
                // into memory.
                try (Response r = response) {
                    ResponseBody responseBody = r.body();
                    // A response without a body is passed on as an empty string.
                    callback.onResponse(url, r.code(), responseBody == null ? "" : responseBody.string());
                } catch (IOException e) {
                    // A read failure midway, such as a dropped connection, becomes onFailure even
                    // though a status code arrived.
                    callback.onFailure(url, e);
                }
            }
        });
        return call;
    }

    public void cancel(Object tag) {
        // Anything other than a Call returned by request, including null, is ignored.
        if (tag instanceof Call) {
            ((Call) tag).cancel();
        }
    }

    static Request buildRequest(NetRequestType type, String url, Map<String, String> headers, Map<String, Object> body) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("Bad url: " + url);
        }
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                // Entries with a null name or value are skipped; header replaces any earlier value
                // of the same name.
                if (h.getKey() != null && h.getValue() != null) {
                    builder.header(h.getKey(), h.getValue());
                }
            }
        }
        // A null type is treated as GET, matching NetRequestType.getDefault.
        if (type == null || type == NetRequestType.GET) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (body != null) {
                for (Map.Entry<String, Object> e : body.entrySet()) {
                    if (e.getValue() != null) {
                        // Null values are left out and the others are sent as their
                        // String.valueOf. For example, path?x=y with the body {a=1, b=null}
                        // becomes path?x=y&a=1.
                        urlBuilder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        RequestBody requestBody;
        if (type == NetRequestType.POST_JSON) {
            // The whole body map becomes a single JSON object through Gson.
            requestBody = RequestBody.create(JSON, new Gson().toJson(body));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (body != null) {
                for (Map.Entry<String, Object> e : body.entrySet()) {
                    if (e.getValue() != null) {
                        // Strings are sent as they are, numbers and booleans as text, and anything
                        // else as its JSON. For example, a list holding 1 and 2 is sent as [1,2].
                        form.add(e.getKey(), e.getValue() instanceof String ? (String) e.getValue()
                                : e.getValue() instanceof Number || e.getValue() instanceof Boolean
                                ? String.valueOf(e.getValue()) : new Gson().toJson(e.getValue()));
                    }
                }
            }
            requestBody = form.build();
        }
        return builder.url(httpUrl).post(requestBody).build();
    }
}
