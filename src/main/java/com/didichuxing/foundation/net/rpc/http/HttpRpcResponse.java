/*
 * Immutable result of one HTTP exchange, linked back to the request that produced it. The
 * transport builds it, and readBody checks isSuccessful before decoding.
 */
package com.didichuxing.foundation.net.rpc.http;

/** The answer to an HttpRpcRequest: status line, headers and body. */
public final class HttpRpcResponse {

    /**
     * This is the request as the transport sent it, after all interceptors ran, not necessarily
     * the one the factory built.
     */
    private final HttpRpcRequest request;
    private final int status;
    private final String reason;
    private final Headers headers;
    private final HttpEntity entity;

    public HttpRpcResponse(HttpRpcRequest request, int status, String reason, Headers headers, HttpEntity entity) {
        this.request = request;
        this.status = status;
        this.reason = reason;
        this.headers = headers;
        this.entity = entity;
    }

    public HttpRpcRequest getRequest() {
        return request;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Any 2xx counts as success: 204 passes, 304 does not.
     */
    public boolean isSuccessful() {
        return status >= 200 && status < 300;
    }

    public Headers getHeaders() {
        return headers;
    }

    public HttpEntity getEntity() {
        return entity;
    }
}
