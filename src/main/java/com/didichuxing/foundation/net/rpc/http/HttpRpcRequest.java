/*
 * Immutable description of one HTTP call, built through its Builder. RpcServiceFactory builds it
 * from a method's annotations, and interceptors may rebuild it with newBuilder. The okhttp
 * transport reads the method, URL, headers and entity from it.
 */
package com.didichuxing.foundation.net.rpc.http;

/** One HTTP call of an RPC method: method, URL, headers and body (null for GET). */
public final class HttpRpcRequest {

    private final String method;
    private final String url;
    private final Headers headers;
    private final HttpEntity entity;

    HttpRpcRequest(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        // Headers are frozen at build time; later changes to the builder's header builder do not
        // reach this request.
        this.headers = builder.headers.build();
        this.entity = builder.entity;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Headers getHeaders() {
        return headers;
    }

    public String getHeader(String name) {
        return headers.get(name);
    }

    public HttpEntity getEntity() {
        return entity;
    }

    /**
     * The headers are copied into a new builder, while the entity object is shared by both
     * requests.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.method = method;
        builder.url = url;
        builder.headers = headers.newBuilder();
        builder.entity = entity;
        return builder;
    }

    public static final class Builder {

        /**
         * A fresh builder describes a GET with no body.
         */
        String method = "GET";
        String url;
        Headers.Builder headers = new Headers.Builder();
        HttpEntity entity;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Clears any entity, so a GET never carries a body.
         */
        public Builder get() {
            this.method = "GET";
            this.entity = null;
            return this;
        }

        /**
         * Sets the method and the body together, replacing whatever body was set before.
         */
        public Builder post(HttpEntity entity) {
            this.method = "POST";
            this.entity = entity;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public Builder setHeader(String name, String value) {
            headers.set(name, value);
            return this;
        }

        public Builder removeHeaders(String name) {
            headers.removeAll(name);
            return this;
        }

        public HttpRpcRequest build() {
            // Only the URL is required; the method defaults to GET and the headers to none.
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new HttpRpcRequest(this);
        }
    }
}
