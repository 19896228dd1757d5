/*
 * Builds RpcService proxies through RpcServiceFactory and picks the endpoint by environment.
 * isOnline decides which base URL getBaseUrl and getAltUrl return. When request parameters are
 * given, they are serialized to JSON, URL-encoded and appended to the service URL.
 */
package y0;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URLEncoder;

public class RpcHelper {

    public static final String PARAM_PREFIX = "";
    public static final String PARAM_SUFFIX = "";
    public static final String SIGN_PARAM = "";

    public static final String ALT_PREFIX = "";
    public static final String ALT_SUFFIX = "";

    public static class Status {
        public static final int SUCCESS = 0;
    }

    /**
     * Null means the environment follows the build type; a non-null value forces online (true) or
     * offline (false) for every URL choice below.
     */
    public static Boolean onlineOverride;

    /**
     * The result switches with isOnline, so setting onlineOverride at runtime changes the URL that
     * later createService calls use.
     */
    public static String getBaseUrl() {
        String url;
        if (isOnline()) {
            url = "";
        } else {
            url = "";
        }
        return url;
    }

    public static String getAltUrl() {
        String url;
        if (isOnline()) {
            url = "";
        } else {
            url = "";
        }
        return url;
    }

    public static final boolean isOnline() {
        // With no override, a debug build counts as offline and any other build as online.
        return onlineOverride == null ? !util.EnvUtil.isDebug() : onlineOverride.booleanValue();
    }

    /**
     * With null params the factory gets urlPath unchanged; otherwise the JSON of params is
     * URL-encoded and appended after urlPath.
     */
    public static <T extends RpcService> T createService(Context context, Class<T> serviceClass, String urlPath, Object params) {
        RpcServiceFactory rpcServiceFactory;
        String url;
        if (params == null) {
            rpcServiceFactory = new RpcServiceFactory(context);
            return rpcServiceFactory.newRpcService(serviceClass, urlPath);
        }
        rpcServiceFactory = new RpcServiceFactory(context);
        // serializeNulls keeps null fields in the JSON as "key":null instead of dropping them, so
        // the server sees every field of params.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String path = gson.toJson(params);
        StringBuffer responseBuffer = new StringBuffer();
        // For params {a:1} the JSON {"a":1} is encoded as %7B%22a%22%3A1%7D before being appended;
        // the one-argument URLEncoder.encode uses the platform default charset.
        responseBuffer = responseBuffer.append(urlPath)
                .append(urlPath.endsWith("") ? "" : "")
                .append("")
                .append(URLEncoder.encode(path));
        url = responseBuffer.toString();
        return rpcServiceFactory.newRpcService(serviceClass, url);
    }

    /**
     * Same as the overload above, but the URL starts from getBaseUrl(), so the online/offline
     * choice applies here.
     */
    public static <T extends RpcService> T createService(Context context, Class<T> serviceClass, Object params) {
        RpcServiceFactory rpcServiceFactory;
        String url;
        if (params == null) {
            rpcServiceFactory = new RpcServiceFactory(context);
            return rpcServiceFactory.newRpcService(serviceClass, getBaseUrl());
        }
        rpcServiceFactory = new RpcServiceFactory(context);
        Gson gson = new GsonBuilder().serializeNulls().create();
        String path = gson.toJson(params);
        StringBuffer responseBuffer = new StringBuffer();
        url = responseBuffer.append(getBaseUrl())
                .append("")
                .append(URLEncoder.encode(path))
                .toString();
        return rpcServiceFactory.newRpcService(serviceClass, url);
    }
}
