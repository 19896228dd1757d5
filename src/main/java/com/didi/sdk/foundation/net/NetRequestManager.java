/*
 * Runs app network requests through one shared instance created at class load. init stores the
 * configuration callback and builds the old client, plus the new client and its dependency
 * provider when a new-request config is present. The send methods join base URL and path, add
 * headers and body, and pass a wrapped callback to one client or the other. The handle returned by
 * the old client is saved on the NetParam and is what cancelRequest takes. Static helpers turn a
 * server URL into an https URL moved by the host config and hash a sign key.
 */
package com.didi.sdk.foundation.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import urlfilter.HttpUrlFilter;
import urlfilter.IdProvider;

import com.didi.sdk.foundation.net.biz.BackgroundNetInterceptor;
import com.didi.sdk.foundation.net.biz.CommonReqHandle;
import com.didi.sdk.foundation.net.biz.CommonRequestCallback;
import com.didi.sdk.foundation.net.biz.NetKVStorage;
import com.didi.sdk.foundation.net.biz.NetRequestObserver;
import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.didi.sdk.foundation.net.core.NetNewRequestClient;
import com.didi.sdk.foundation.net.core.NetRequestClient;
import com.didi.sdk.foundation.net.core.initconfig.INetIDCConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetNewRequestConfig;

import gi0.TrackLog;

import java.util.ArrayList;
import java.util.List;

import httpdns.HttpDnsDeps;

import okhttp3.HttpUrl;

import netdeps.DepsProvider;
import netdeps.HostProviderHolder;

public final class NetRequestManager {
    /**
     * 单例实现。类加载时即实例化
     */
    public static final NetRequestManager INSTANCE = new NetRequestManager();

    /**
     * 老客户端
     */
    public NetRequestClient requestClient = null;
    /**
     * 新客户端
     */
    public NetNewRequestClient newRequestClient = null;
    /**
     * 网络请求的配置回调接口
     */
    public NetInitCallBack initCallBack;
    public final NetKVStorage quavaRa = new NetKVStorage();
    /**
     *  网络依赖
     */
    public DepsProvider depsProvider;

    public static NetInitCallBack initCallBackOf(NetRequestManager manager) {
        return manager.initCallBack;
    }

    /**
     * False before init or when the callback has no IDC config; otherwise the config's own enabled
     * flag decides.
     */
    public boolean isIdcEnabled() {
        INetIDCConfig idcConfig;
        if (NetRequestManager.getInstance().getInitCallBack() == null) {
            return false;
        }

        idcConfig = NetRequestManager.getInstance().getInitCallBack().getIdcConfig();
        return idcConfig != null && idcConfig.isEnabled();
    }

    public static NetRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Needs both an init callback and a client config from it; a callback that returns no client
     * config still reports false.
     */
    public boolean isInitialized() {
        if (getInstance().getInitCallBack() == null) {
            return false;
        }

        return getInstance().getInitCallBack().getClientConfig() != null;
    }

    /**
     *  Return null if not initialized.
     */
    @Nullable
    public NetInitCallBack getInitCallBack() {
        return initCallBack;
    }

    /**
     * 初始化方法
     *
     * 该方法必须调用，请求库才能正常工作
     */
    synchronized public void init(@NonNull NetInitCallBack callBack) {
        // init is synchronized, so concurrent calls don't interleave these assignments. The
        // callback is stored first because the deps provider's methods read it through
        // getInitCallBack at call time.
        this.initCallBack = callBack;
        TrackLog.setLogLevel(callBack.isDebuggable() ? 3 : 8);
        requestClient = new NetRequestClient(callBack.getAppContext());
        initNewClient(callBack);
        NetRequestLogInterceptor.initLogging();// 初始化网络日志组件
    }

    public final void initNewClient(NetInitCallBack callBack) {
        // Without a new-request config the new client is cleared to null, which makes
        // sendRequestNew refuse every request.
        if (callBack.getNewRequestConfig() == null) {
            newRequestClient = null;
            return;
        }
        // The provider is created and registered with HostProviderHolder only once; later init
        // calls keep it, and because it reads the callback at call time it follows the newest one.
        if (depsProvider == null) {
            depsProvider = createDepsProvider();
            HostProviderHolder.setHostProvider(depsProvider);
        }
        newRequestClient = new NetNewRequestClient(callBack.getAppContext());
    }

    public final DepsProvider createDepsProvider() {
        // Every method here looks up getInitCallBack() when called rather than capturing it, so
        // values come from the current config.
        return new DepsProvider() {
            @Override
            public Context getContext() {
                return NetRequestManager.this.getInitCallBack().getAppContext();
            }

            @Override
            public HttpDnsDeps getHttpDnsDeps() {
                return new HttpDnsDeps() {
                    @Override
                    public String getUid() {
                        // Without a new-request config the DNS deps report an empty uid, HTTP DNS
                        // off, empty host and IP lists and an empty URL.
                        if (getInitCallBack().getNewRequestConfig() == null) {
                            return "";
                        }
                        return getInitCallBack().getNewRequestConfig().getUid();
                    }

                    @Override
                    public boolean isHttpDnsEnabled() {
                        if (getInitCallBack().getNewRequestConfig() == null) {
                            return false;
                        }
                        return getInitCallBack().getNewRequestConfig().isHttpDnsEnabled();
                    }

                    @Override
                    @NonNull
                    public List<String> getHosts() {
                        INetNewRequestConfig config = getInitCallBack().getNewRequestConfig();
                        if (config == null) {
                            return new ArrayList<>();
                        } else {
                            // A non-null list from the config is returned as is; only a null one
                            // is replaced by a new empty list.
                            return config.getHosts() == null ? new ArrayList<String>() : config.getHosts();
                        }
                    }

                    @Override
                    @NonNull
                    public List<String> getIps() {
                        INetNewRequestConfig config = getInitCallBack().getNewRequestConfig();
                        if (config == null) {
                            return new ArrayList<>();
                        } else {
                            return config.getIps() == null ? new ArrayList<String>() : config.getIps();
                        }
                    }

                    @Override
                    public String getUrl() {
                        if (getInitCallBack().getNewRequestConfig() == null) {
                            return "";
                        }
                        return getInitCallBack().getNewRequestConfig().getUrl();
                    }
                };
            }

            @Override
            public HttpUrlFilter getNotifier() {
                return new HttpUrlFilter() {
                    @Override
                    public boolean accept(HttpUrl httpUrl) {
                        // A null URL is never accepted; otherwise the config decides from the
                        // URL's full string form.
                        if (httpUrl != null) {
                            return getInitCallBack().getNewRequestConfig().isNewClientUrl(httpUrl.url().toString());
                        }
                        return false;
                    }
                };
            }

            @Override
            public IdProvider getIdProvider() {
                return new IdProvider() {
                    @Override
                    public int getId() {
                        return getInitCallBack().getNewRequestConfig().getId();
                    }
                };
            }
        };
    }

    /**
     * 发起网络请求
     */
    public <T> Object sendRequest(NetParam param, NetRequestCallback<T> callback) {
        // With no lifecycle, no NetRequestObserver is created or passed to the callback wrapper.
        return sendRequestWithLifecycle(null, param, callback);
    }

    /**
     * 发起网络请求
     *
     * @param lifecycle optional 用于 Lifecycle 触发取消请求
     */
    public <T> Object sendRequestWithLifecycle(@Nullable Lifecycle lifecycle, NetParam param,
                                               NetRequestCallback<T> callback) {
        // Both refusals log a warning and return null instead of a handle, so callers must allow
        // for a null result; a null param logs an empty path.
        if (requestClient == null) {
            NetSpiDepsApi.logWarn("Client not init！！！");
            return null;
        }
        if (param == null || param.isBaseUrlEmpty()) {
            NetSpiDepsApi.logWarn("Illegal request NetParam was found: "
                    + (param != null ? param.getPath() : ""));
            return null;
        }

        NetRequestObserver observer = null;
        // The observer is built from param and added to the lifecycle before the request is sent,
        // then handed to the callback wrapper along with the thread type and serial id.
        if (lifecycle != null) {
            observer = new NetRequestObserver(lifecycle, param);
            lifecycle.addObserver(observer);
        }
        String fullUrl = buildFullUrl(param);
        Object requestHandle = requestClient.request(param.getRequestType(), fullUrl, CommonReqHandle.getHeaders(fullUrl),
                CommonReqHandle.getBody(param, fullUrl),
                CommonRequestCallback.wrapObservedCallback(callback, param.getThreadType(), param.getSerialId(), observer));
        // Saved on param so that its getRequestTag, which NetParam offers as a RequestTagProvider,
        // returns this handle.
        param.requestHandle = requestHandle;
        return requestHandle;
    }

    /**
     * 强制使用新网络框架发送请求
     */
    public <T> Object sendRequestNew(NetParam param, final NetRequestCallback<T> callback) {
        // Needs the new client from initNewClient. Unlike the old path, there is no lifecycle
        // observer and no serial id in the wrapper, and the handle is returned but not stored on
        // param.
        if (newRequestClient == null) {
            NetSpiDepsApi.logWarn("Unsupported New Client！！！");
            return null;
        }
        if (param == null || param.isBaseUrlEmpty()) {
            NetSpiDepsApi.logWarn("Illegal request NetParam was found: "
                    + (param != null ? param.getPath() : ""));
            return null;
        }

        String fullUrl = buildFullUrl(param);
        return newRequestClient.request(
                param.getRequestType(), fullUrl, CommonReqHandle.getHeaders(fullUrl), CommonReqHandle.getBody(param, fullUrl),
                CommonRequestCallback.wrapCallback(callback, param.getThreadType()));
    }

    /**
     * 开启后台请求拦截器。
     */
    public void startBackgroundInterceptor() {
        // Only flips the interceptor's enabled flag; stopBackgroundInterceptor clears it.
        BackgroundNetInterceptor.Companion.setEnabled(true);
    }

    public void stopBackgroundInterceptor() {
        BackgroundNetInterceptor.Companion.setEnabled(false);
    }

    /**
     * 取消网络请求
     * @param tag 网络请求Tag {@link NetParam#getRequestTag()}
     */
    public void cancelRequest(Object tag) {
        if (requestClient == null) {
            NetSpiDepsApi.logWarn("Client not init！！！");
            return;
        }

        // Only the old client is asked to cancel; handles from sendRequestNew are not passed to
        // newRequestClient here.
        requestClient.cancel(tag);
    }

    /** cancelRequest, under the names some callers use. */
    public void cancel(Object tag) {
        cancelRequest(tag);
    }

    public void cancelByTag(Object tag) {
        cancelRequest(tag);
    }

    public NetKVStorage getQuavaRa() {
        return quavaRa;
    }

    /**
     *  拼接baseUrl 和 path。
     */
    public final String buildFullUrl(@NonNull NetParam param) {
        String baseUrl = param.getBaseUrl();
        // append path if need
        String path = param.getPath();
        // A null or empty path adds nothing, so the base URL alone is requested.
        if (TextUtils.isEmpty(path)) {
            path = "";
        }

        // Plain concatenation with no slash added or removed: a base ending in "/" and a path
        // "v1/x" give base + "v1/x", while a base without the slash runs straight into the path.
        return baseUrl + path;
    }

    /**
     * A server URL as requests use it: made https by ensureHttps, then moved by the HTTP layer's
     * host config (HttpHelper.resolveUrl); where the config refuses, the https URL stays.
     */
    public static String resolveUrl(String url) {
        // Only an IOException from HttpHelper.resolveUrl falls back to the https form; any other
        // exception reaches the caller.
        String https = ensureHttps(url);
        try {
            return http.HttpHelper.resolveUrl(https);
        } catch (java.io.IOException e) {
            return https;
        }
    }

    /** The request signature made with the sign key: SHA-256 (hex) of it; "" without a key. */
    public static String sign(String signKey) {
        // Hashes the UTF-8 bytes of the key and prints each of the 32 digest bytes as two
        // lowercase hex digits, giving 64 characters. A byte of -1 prints as "ff" because %02x
        // formats a Byte as unsigned. Any exception yields "", the same as an empty key.
        if (TextUtils.isEmpty(signKey)) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(signKey.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** resolveUrl, under the name callers use: made an https URL, then moved by the host config. */
    public static String resolveToHttpsUrl(String url) {
        return resolveUrl(url);
    }

    public static String ensureHttps(String uri) {
         // Null and empty input both give "".
         if (TextUtils.isEmpty(uri)) {
             return "";
         }

        int indexOfSlash = uri.indexOf("://");
        if (indexOfSlash >= 0) {
            uri = String.format("%s://%s", "https", uri.substring(indexOfSlash + 3));
        } else {
            uri = String.format("%s://%s", "https", uri);
        }

        return uri;
    }
}
