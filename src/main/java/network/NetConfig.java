/*
 * Turns the parameter set that HttpHelper.initBuilder fills into request headers. commonHeaders
 * builds a fresh form body on each call, so every pass reads the current values. addCommonHeaders
 * writes them onto an RPC request and fillHeaders onto a bare header builder; both replace any
 * header of the same name.
 */
package network;

import com.didichuxing.foundation.net.rpc.http.Headers;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.FormBody;

import http.Header;
import http.HttpHelper;

/**
 * The request settings of http.HttpHelper (signing, source, environment, host config, extra
 * params) seen from the interceptors, plus the common headers: the device and app params of
 * HttpHelper.initBuilder, one header each.
 */
public class NetConfig extends HttpHelper {

    public static void addCommonHeaders(HttpRpcRequest.Builder builder) {
        for (Header header : commonHeaders()) {
            setHeader(builder, header.getName(), header.getValue());
        }
    }

    public static void fillHeaders(Headers.Builder builder) {
        for (Header header : commonHeaders()) {
            builder.set(header.getName(), header.getValue());
        }
    }

    public static void setHeader(HttpRpcRequest.Builder builder, String name, String value) {
        // A null value is sent as an empty header instead of being handed to the builder.
        builder.setHeader(name, value == null ? "" : value);
    }

    private static java.util.List<Header> commonHeaders() {
        FormBody.Builder params = new FormBody.Builder();
        initBuilder(params);
        return params.build().getFields();
    }
}
