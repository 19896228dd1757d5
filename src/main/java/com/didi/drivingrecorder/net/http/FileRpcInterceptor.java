/*
 * Request interceptor for file calls that always adds the common headers and touches the URL only
 * when NetConfig.isNeedSign is true. In that case it cuts the embedded SignParam path segment out
 * of the URL, URL-decodes the parameter value and appends a millisecond ts parameter. It then
 * computes a file signature into the sign header and resolves the URL through NetConfig. With
 * signing off, the request keeps its original URL.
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

public class FileRpcInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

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
            // The segment is removed together with its leading slash, e.g.
            // .../upload/SignParam=abc?x=1 becomes .../upload?x=1.
            if (!TextUtils.isEmpty(signParam)) {
                url = url.replace("/" + signParam, "");
            }
            signParam = signParam.replace("SignParam=", "");
            // After the prefix is dropped, the value is decoded with the platform default charset
            // before it reaches the signer.
            signParam = URLDecoder.decode(signParam);

            String ts = tsPrefix + System.currentTimeMillis();
            // A URL that already contains ts= gets no new timestamp and no sign header; only the
            // stripped URL is set.
            if (!url.contains(tsPrefix)) {
                if (url.contains("?")) {
                    url = url + "&" + ts;
                } else {
                    url = url + "?" + ts;
                }

                // The signed timestamp includes its ts= prefix; unlike the other interceptors,
                // this one passes no request entity to the signer.
                String sign = SignUtil.getFileSign(ts, signParam, NetConfig.isOnline,
                        NetConfig.src);
                LogUtil.d("xc", "FileRpcInterceptor getSign =" + sign);
                // Any existing sign header is cleared before the freshly computed one is set.
                builder.removeHeaders(signKey);
                NetConfig.setHeader(builder, signKey, sign);

                url = NetConfig.resolveUrl(url);
                builder.setUrl(url);
            } else {
                builder.setUrl(url);
            }
        }
        LogUtil.d("xc", "FileRpcInterceptor end url=" + url);
        return chain.proceed(builder.build());
    }
}
