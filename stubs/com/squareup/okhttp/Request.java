// Stand-in for the Request of the product's own okhttp 2 fork: builds an okhttp3 request.
package com.squareup.okhttp;

public class Request {

    final okhttp3.Request delegate;
    private final int priority;

    private Request(okhttp3.Request delegate, int priority) {
        this.delegate = delegate;
        this.priority = priority;
    }

    public int priority() {
        return priority;
    }

    public static class Builder {
        private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        private int priority;

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public Builder addHeader(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public Builder post(RequestBody body) {
            builder.post(body.delegate);
            return this;
        }

        /** Kept on the request; okhttp3 runs requests in arrival order. */
        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Request build() {
            return new Request(builder.build(), priority);
        }
    }
}
