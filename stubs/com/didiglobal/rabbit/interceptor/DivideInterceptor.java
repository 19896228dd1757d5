// Stand-in for the network library's divider between the app interceptors and the network
// (com.didiglobal.rabbit, not served): it hands the request on unchanged.
package com.didiglobal.rabbit.interceptor;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class DivideInterceptor implements Interceptor {

    private final OkHttpClient client;
    private final List<Interceptor> netFirstInterceptors;

    public DivideInterceptor(OkHttpClient client, List<Interceptor> netFirstInterceptors) {
        this.client = client;
        this.netFirstInterceptors = netFirstInterceptors;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
