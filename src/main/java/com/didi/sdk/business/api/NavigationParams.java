/*
 * Non-instantiable holder of Params, a set of query, mode and flag values fixed at build time
 * through Params.Builder.
 */
package com.didi.sdk.business.api;

/** How {@link AppNavigator#navigate} opens a page. */
public final class NavigationParams {

    private NavigationParams() {
    }

    public static final class Params {
        /** Query appended to the page's URL, e.g. "oid=1". */
        public final String query;
        /** 1 opens the page as a web page inside the app; 0 hands the URL to whoever handles it. */
        public final int mode;
        /** Passed on with the page; navigate does not read it. */
        public final boolean flag;

        /**
         * Values are copied at construction, so the Params stays fixed even if the Builder is
         * changed afterwards.
         */
        Params(Builder builder) {
            this.query = builder.query;
            this.mode = builder.mode;
            this.flag = builder.flag;
        }

        public static final class Builder {
            private String query;
            /**
             * Fields that are never set keep Java defaults: query null, mode 0 and flag false.
             */
            private int mode;
            private boolean flag;

            public Builder setQuery(String query) {
                this.query = query;
                return this;
            }

            public Builder setMode(int mode) {
                this.mode = mode;
                return this;
            }

            public Builder setFlag(boolean flag) {
                this.flag = flag;
                return this;
            }

            /**
             * Each call returns a new Params, so the Builder can go on to build more with other
             * values.
             */
            public Params build() {
                return new Params(this);
            }
        }
    }
}
