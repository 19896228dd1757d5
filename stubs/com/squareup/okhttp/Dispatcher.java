// Stand-in for the Dispatcher of the product's own okhttp 2 fork: hands on to okhttp3's.
package com.squareup.okhttp;

public class Dispatcher {

    final okhttp3.Dispatcher delegate = new okhttp3.Dispatcher();

    public void setMaxRequests(int maxRequests) {
        delegate.setMaxRequests(maxRequests);
    }

    public int getMaxRequests() {
        return delegate.getMaxRequests();
    }

    public void setMaxRequestsPerHost(int maxRequestsPerHost) {
        delegate.setMaxRequestsPerHost(maxRequestsPerHost);
    }

    public int getMaxRequestsPerHost() {
        return delegate.getMaxRequestsPerHost();
    }
}
