// Stand-in for the navigation SDK's route search answer (com.didi.navi.outer.navigation, an outside SDK): the routes,
// error code and request of one search, built with its Builder.
package com.didi.navi.outer.navigation;

import java.util.List;

import navigation.route.NavRoute;

public class SearchRouteResultWrapper {
    public final List<NavRoute> routes;
    public final String errorCode;
    public final Object request;
    public final String requestId;

    private SearchRouteResultWrapper(Builder b) {
        routes = b.routes;
        errorCode = b.errorCode;
        request = b.request;
        requestId = b.requestId;
    }

    public static class Builder {
        private List<NavRoute> routes;
        private String errorCode;
        private Object request;
        private String requestId;

        public Builder setRoutes(List<NavRoute> routes) {
            this.routes = routes;
            return this;
        }

        public Builder setErrorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setRequest(Object request) {
            this.request = request;
            return this;
        }

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public SearchRouteResultWrapper build() {
            return new SearchRouteResultWrapper(this);
        }
    }
}
