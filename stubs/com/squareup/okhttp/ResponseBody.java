// Stand-in for the ResponseBody of the product's own okhttp 2 fork: wraps okhttp3's.
package com.squareup.okhttp;

import java.io.IOException;

public class ResponseBody {

    private final okhttp3.ResponseBody delegate;

    ResponseBody(okhttp3.ResponseBody delegate) {
        this.delegate = delegate;
    }

    public byte[] bytes() throws IOException {
        return delegate.bytes();
    }

    public void close() {
        delegate.close();
    }
}
