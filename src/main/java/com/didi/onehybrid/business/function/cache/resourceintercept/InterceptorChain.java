/*
 * Passes a resource request down a list of interceptors. Each link holds the list, its position
 * and the request, and every call to proceed builds the next link one step further on.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept;

import java.io.IOException;
import java.util.List;

import db.Interceptor;
import eb.Request;
import eb.Response;
import interceptor.ResourceInterceptor;

/** Runs the interceptors from {@code index} on: each answers or passes on to the next; null past the last. */
public class InterceptorChain implements Interceptor.Chain {
    private final List<ResourceInterceptor> interceptors;
    private final int index;
    private final Request request;

    public InterceptorChain(List<ResourceInterceptor> interceptors, int index, Request request) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }

    @Override
    public Request request() {
        return request;
    }

    public Response proceed(Request request) throws IOException {
        if (index >= interceptors.size()) {
            return null;
        }
        // The request argument is not used: the next link carries the request this link was built
        // with. With two interceptors, a link at 0 calls the first one with a link at 1. If the
        // first calls proceed, the second gets a link at 2, whose proceed returns null.
        return interceptors.get(index).intercept(new InterceptorChain(interceptors, index + 1, request));
    }

    @Override
    public Response intercept(Request request) throws IOException {
        return proceed(request);
    }
}
