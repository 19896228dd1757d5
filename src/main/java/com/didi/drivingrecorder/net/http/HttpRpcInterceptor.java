/*
 * Default request interceptor that adds the common headers and then branches on
 * NetConfig.isNeedSign. When signing is on, it strips the SignParam path segment and appends
 * ts=<millis> if none exists. It then signs the timestamp, the decoded parameters and the request
 * entity into the sign header and resolves the URL. When signing is off, it strips the segment,
 * clears any sign header and resolves the URL without computing a signature.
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

public class HttpRpcInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    public final String signKey = "sign";
    public final String tsPrefix = "ts=";

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest.Builder builder = chain.getRequest().newBuilder();
        NetConfig.addCommonHeaders(builder);
        String url = chain.getRequest().getUrl();

        if (NetConfig.isNeedSign) {
            //get old signParam and recompute signParams
            //remove old signParam
            //generate signParam
            //append  "ts" and "sign"
            String signParam = SignUtil.extractSignParam(url);
            // Removes "/" plus the segment, e.g. .../api/SignParam=abc?x=1 becomes .../api?x=1.
            if (!TextUtils.isEmpty(signParam)) {
                url = url.replace("/" + signParam, "");
            }
            signParam = signParam.replace("SignParam=", "");
            signParam = URLDecoder.decode(signParam);

            String ts = tsPrefix + System.currentTimeMillis();
            // If ts= is already present, nothing is re-signed and the builder keeps the request's
            // original URL, segment included.
            if (!url.contains(tsPrefix)) {
                if (url.contains("?")) {
                    url = url + "&" + ts;
                } else {
                    url = url + "?" + ts;
                }

                // The signature covers the prefixed timestamp, the decoded parameter string and
                // the request body entity.
                String sign = SignUtil.getSign(ts, signParam, chain.getRequest().getEntity(), NetConfig.isOnline,
                        NetConfig.src);
                LogUtil.d("xc", "HttpRpcInterceptor getSign =" + sign);
                builder.removeHeaders(signKey);
                NetConfig.setHeader(builder, signKey, sign);
                url = NetConfig.resolveUrl(url);
                builder.setUrl(url);
            }
        } else {
            // In this branch the segment is only located and removed; its value is never decoded
            // or signed.
            String signParam = SignUtil.extractSignParam(url);
            // remove the old signParam without signing again

            if (!TextUtils.isEmpty(signParam)) {
                url = url.replace("/" + signParam, "");
            }
            // Any sign header is dropped, so an unsigned request carries none.
            builder.removeHeaders(signKey);
            url = NetConfig.resolveUrl(url);
            builder.setUrl(url);
        }


        LogUtil.d("xc", "HttpRpcInterceptor end url=" + url);
        return chain.proceed(builder.build());
    }
}
