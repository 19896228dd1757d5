// Stand-in for the Response of the product's own okhttp 2 fork: wraps okhttp3's.
package com.squareup.okhttp;

public class Response {

    private final okhttp3.Response delegate;
    private final ResponseBody body;

    Response(okhttp3.Response delegate) {
        this.delegate = delegate;
        this.body = delegate.body() == null ? null : new ResponseBody(delegate.body());
    }

    public int code() {
        return delegate.code();
    }

    public ResponseBody body() {
        return body;
    }
}
