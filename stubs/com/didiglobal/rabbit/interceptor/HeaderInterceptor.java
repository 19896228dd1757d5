// Stand-in for the network library's header interceptor (com.didiglobal.rabbit, not served): takes
// the start mark off the request before it is sent.
package com.didiglobal.rabbit.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().removeHeader("X-Rabbit-Start").build());
    }
}
