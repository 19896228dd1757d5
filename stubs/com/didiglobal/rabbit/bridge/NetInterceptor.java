// Stand-in for the network library's bridge interceptor type (com.didiglobal.rabbit, not served):
// interceptors of this kind belong on the network chain.
package com.didiglobal.rabbit.bridge;

public interface NetInterceptor extends okhttp3.Interceptor {
}
