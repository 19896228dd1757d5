/*
 * Interceptor that signs each request whatever NetConfig.isNeedSign says, as long as the URL has
 * no ts= yet. It strips the SignParam path segment, decodes the parameter value and appends
 * ts=<millis>. It then signs the timestamp, the parameters and the request entity, and sets the
 * sign and src headers before resolving the URL. When signing is globally off, it also adds a
 * signVersion header.
 */
package com.didi.drivingrecorder.net.http;

import android.text.TextUtils;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.net.URLDecoder;

import util.LogUtil;

import network.NetConfig;
import network.SignUtil;

public class HttpEnforceSignRpcInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    public final String signKey = "sign";
    public final String tsPrefix = "ts=";

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest.Builder builder = chain.getRequest().newBuilder();
        NetConfig.addCommonHeaders(builder);
        String url = chain.getRequest().getUrl();
        //get old signParam and recompute signParams
        //remove old signParam
        //generate signParam
        //append  "ts" and "sign"
        String signParam = SignUtil.extractSignParam(url);
        // Cuts "/SignParam=..." out of the path; e.g. .../api/SignParam=abc?x=1 becomes
        // .../api?x=1.
        if (!TextUtils.isEmpty(signParam)) {
            url = url.replace("/" + signParam, "");
        }
        // Only the value after the prefix, URL-decoded, is handed to the signer.
        signParam = signParam.replace("SignParam=", "");
        signParam = URLDecoder.decode(signParam);

        String ts = tsPrefix + System.currentTimeMillis();
        // If ts= is already present, only the common headers are added and the builder keeps its
        // URL as it was.
        if (!url.contains(tsPrefix)) {
            if (url.contains("?")) {
                url = url + "&" + ts;
            } else {
                url = url + "?" + ts;
            }

            String sign = SignUtil.getSign(ts, signParam, chain.getRequest().getEntity(), NetConfig.isOnline,
                    NetConfig.src);
            LogUtil.d("xc", "HttpRpcInterceptor getSign =" + sign);
            builder.removeHeaders(signKey);
            NetConfig.setHeader(builder, signKey, sign);
            // The signVersion header of 2.0 is added only in the case where the global signing
            // switch is off.
            if (!NetConfig.isNeedSign) {
                NetConfig.setHeader(builder, "signVersion", "2.0");
            }
            // Clearing src first leaves a single src header, carrying NetConfig.src.
            builder.removeHeaders("src");
            builder.addHeader("src", NetConfig.src);
            url = NetConfig.resolveUrl(url);
            builder.setUrl(url);
        }

        LogUtil.d("xc", "HttpRpcInterceptor end url=" + url);
        return chain.proceed(builder.build());
    }
}
