// Stand-in for the network library's first application interceptor (com.didiglobal.rabbit, not
// served): marks each request with the time it entered the chain (header X-Rabbit-Start).
package com.didiglobal.rabbit.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class FirstInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("X-Rabbit-Start", String.valueOf(System.currentTimeMillis())).build());
    }
}
