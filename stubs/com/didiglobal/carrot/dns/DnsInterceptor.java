// Stand-in for the network library's HTTP-DNS interceptor (com.didiglobal.carrot, not served): the
// client's Dns already answers from HTTP-DNS, so this passes the request on unchanged.
package com.didiglobal.carrot.dns;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DnsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
