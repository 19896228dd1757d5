/*
 * Only the parameter type lives here: WebPageParams is immutable and made through its Builder,
 * whose build copies the query set so far, null if setQuery was never called.
 */
package com.didi.sdk.business.api;

/** Opening the app's web pages. */
public interface WebPageApi {

    /** What a web page opens with: the query appended to its URL. */
    final class WebPageParams {
        public final String query;

        private WebPageParams(String query) {
            this.query = query;
        }

        public static final class Builder {
            private String query;

            public Builder setQuery(String query) {
                this.query = query;
                return this;
            }

            public WebPageParams build() {
                return new WebPageParams(query);
            }
        }
    }
}
