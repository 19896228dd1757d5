// Stand-in for the network library's interceptor wrapper (com.didiglobal.rabbit, not served): a
// runtime failure inside a wrapped interceptor reaches the caller as an IOException instead of
// killing okhttp's thread.
package com.didiglobal.rabbit.interceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

public class WrapInterceptor implements Interceptor {

    private final Interceptor inner;

    public WrapInterceptor(Interceptor inner) {
        this.inner = inner;
    }

    public static List<Interceptor> wrap(List<Interceptor> interceptors) {
        List<Interceptor> list = new ArrayList<>();
        for (Interceptor interceptor : interceptors) {
            list.add(interceptor instanceof WrapInterceptor ? interceptor : new WrapInterceptor(interceptor));
        }
        return list;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return inner.intercept(chain);
        } catch (RuntimeException e) {
            throw new IOException(inner.getClass().getName() + " failed", e);
        }
    }
}
