/*
 * Immutable holder of a Context, two host strings and a ParamProvider, filled through Builder and
 * read straight from its public final fields. Each Builder setter stores one value and returns the
 * builder for chaining, and build copies the four values once, so later changes to the builder do
 * not reach an object already built. No value is checked: any one left unset stays null.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/**
 * Where and as whom the analytics events are reported: the app context, the hosts and the app's
 * parameters, put together with {@link Builder}.
 */
public final class RpcServiceFactory {
    public final Context context;
    public final String host;
    public final String omegaHost;
    public final ParamProvider params;

    private RpcServiceFactory(Builder b) {
        this.context = b.context;
        this.host = b.host;
        this.omegaHost = b.omegaHost;
        this.params = b.params;
    }

    /**
     * The provider object is stored as given; this class never calls its methods, so their results
     * are read whenever a holder of the factory asks.
     */
    public interface ParamProvider {
        String getPackageName();

        String getCompanyId();

        String getAppId();

        String getExtra();
    }

    public static final class Builder {
        private Context context;
        private String host;
        private String omegaHost;
        private ParamProvider params;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder forHost(String host) {
            this.host = host;
            return this;
        }

        public Builder forOmegaHost(String omegaHost) {
            this.omegaHost = omegaHost;
            return this;
        }

        public Builder withParams(ParamProvider params) {
            this.params = params;
            return this;
        }

        public RpcServiceFactory build() {
            return new RpcServiceFactory(this);
        }
    }
}
