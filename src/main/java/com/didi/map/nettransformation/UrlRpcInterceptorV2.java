/*
 * Rewrites each RPC request's URL with UrlOkInterceptor.transformUrl and sends a rebuilt request
 * down the chain, returning the response untouched. The original request object is left as it was,
 * later interceptors see only the copy, and an IOException from proceed propagates.
 */
package com.didi.map.nettransformation;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

/** The RPC form of UrlOkInterceptor: the request's URL goes through its transformUrl. */
public class UrlRpcInterceptorV2 implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

  @Override
  public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
    HttpRpcRequest request = chain.getRequest();
    return chain.proceed(request.newBuilder().setUrl(UrlOkInterceptor.transformUrl(request.getUrl())).build());
  }
}
