/*
 * Interceptors form a chain: each one receives the chain, may replace the request, and must return
 * a response to its caller.
 */
package com.didichuxing.foundation.rpc;

import java.io.IOException;

/**
 * Wraps a call: reads or rewrites the request, hands it on with chain.proceed and returns (or
 * rewrites) the response.
 */
public interface RpcInterceptor<Request, Response> {

    Response intercept(RpcChain<Request, Response> chain) throws IOException;

    interface RpcChain<Request, Response> {

        /**
         * The request this link received from the previous interceptor, or the original request
         * for the first one.
         */
        Request getRequest();

        /** Runs the rest of the chain (later interceptors, then the transport) with request. */
        Response proceed(Request request) throws IOException;
    }
}
