/*
 * Interceptor for driving-behavior algorithm requests. It strips the SignParam path segment,
 * decodes its value as JSON to read a detectId, and adds detectId=<id> to the query only when the
 * id is positive. With signing on, the detectId is joined to the ts parameter, so both are covered
 * by the signature. With signing off, the detectId is appended alone and any sign header is
 * removed. The URL is resolved through NetConfig in every case except one: signing is on and the
 * URL already carries ts=.
 */
package com.didi.drivingrecorder.net.http;

import android.text.TextUtils;
import android.util.Log;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLDecoder;

import util.JsonUtil;
import util.LogUtil;

import network.NetConfig;
import network.SignUtil;

/**
 * 驾驶行为算法请求拦截处理，增加detect_id的请求参数
 */
public class HttpRpcAlgorithmInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    public static final String TAG = "AlgorithmInterceptor";

    public static final String TS_PREFIX = "ts=";
    public static final String DETECT_ID_PREFIX = "detectId=";

    public static final String SIGN_KEY = "sign";

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain)
            throws IOException {
        HttpRpcRequest.Builder builder = chain.getRequest().newBuilder();
        NetConfig.addCommonHeaders(builder);
        String url = chain.getRequest().getUrl();
        //get old signParam and recompute signParams
        //remove old signParam
        //generate signParam
        //append  "ts" and "sign"
        String signParam = SignUtil.extractSignParam(url);
        if (!TextUtils.isEmpty(signParam)) {
            url = url.replace("/" + signParam, "");
        }
        signParam = signParam.replace("SignParam=", "");
        signParam = URLDecoder.decode(signParam);

        // The id is -1 when signParam is empty or parsing throws, so only a real positive id
        // produces a parameter.
        int detectId = parseDetectId(signParam);
        String detectIdParam = "";
        // E.g. a decoded signParam of {"detectId":42} gives detectIdParam "detectId=42"; ids of 0
        // or below add nothing.
        if (detectId > 0) {
            detectIdParam = DETECT_ID_PREFIX + detectId;
        }

        if (NetConfig.isNeedSign) {
            String ts = TS_PREFIX + System.currentTimeMillis();
            if (!TextUtils.isEmpty(detectIdParam)) {
                // E.g. ts=<millis>&detectId=42; this whole string is both appended to the URL and
                // passed to getSign.
                ts += ("&" + detectIdParam);
            }

            // A URL that already has ts= is left unsigned and unresolved, and the builder keeps
            // its URL as it was.
            if (!url.contains(TS_PREFIX)) {
                if (url.contains("?")) {
                    url = url + "&" + ts;
                } else {
                    url = url + "?" + ts;
                }
                String sign = SignUtil.getSign(ts, signParam, chain.getRequest().getEntity(),
                        NetConfig.isOnline, NetConfig.src);
                LogUtil.d("xc", "HttpRpcInterceptor getSign =" + sign);
                builder.removeHeaders(SIGN_KEY);
                NetConfig.setHeader(builder, SIGN_KEY, sign);
                url = NetConfig.resolveUrl(url);
                builder.setUrl(url);
            }
        } else {
            // Skipped when the URL already has detectId=, so a second pass does not add the
            // parameter twice.
            if (!url.contains(DETECT_ID_PREFIX) && !TextUtils.isEmpty(detectIdParam)) {
                if (url.contains("?")) {
                    url = url + "&" + detectIdParam;
                } else {
                    url = url + "?" + detectIdParam;
                }
            }
            // In the unsigned branch any sign header is removed, even though none is computed.
            builder.removeHeaders(SIGN_KEY);
            url = NetConfig.resolveUrl(url);
            builder.setUrl(url);
        }

        LogUtil.d("xc", "HttpRpcInterceptor end url=" + url);
        return chain.proceed(builder.build());
    }

    /**
     * 从签名中获取驾驶行为算法请求标识
     *
     * @param signParam
     */
    public final int parseDetectId(String signParam) {
        // -1 stands for "no id" and is also the result when parsing yields null.
        int detectId = -1;
        if (TextUtils.isEmpty(signParam)) {
            return detectId;
        }

        try {
            // Any Throwable from parsing, such as malformed JSON, is logged below and swallowed,
            // leaving -1.
            AlgorithmCommonParams params = JsonUtil.fromJson(signParam, AlgorithmCommonParams.class);
            if (null != params) {
                detectId = params.getDetectId();
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "获取detectId异常:" + Log.getStackTraceString(e));
        }

        return detectId;
    }

    /**
     * 签名参数
     */
    public static class AlgorithmCommonParams implements Serializable {

        /**
         * Filled by JSON deserialization in parseDetectId; it stays 0 if the JSON gives no value.
         */
        private int detectId;

        public void setDetectId(int detectId) {
            this.detectId = detectId;
        }

        public int getDetectId() {
            return detectId;
        }
    }
}
