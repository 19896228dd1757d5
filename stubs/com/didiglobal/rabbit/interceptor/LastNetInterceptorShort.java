// Stand-in for the network library's last network interceptor (com.didiglobal.rabbit, not served):
// hands the request to the network unchanged.
package com.didiglobal.rabbit.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class LastNetInterceptorShort implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
