/*
 * Stand-in for the face/safety base SDK's request-signing interceptor (com.didichuxing.dfbasesdk,
 * outside code): the SDK's own marks are not known, so the request goes on unchanged.
 */
package com.didichuxing.dfbasesdk.interceptor;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

public class SignerRpcInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {
    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        return chain.proceed(chain.getRequest());
    }
}
