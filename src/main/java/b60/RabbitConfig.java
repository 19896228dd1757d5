package b60;

import java.util.Collections;
import java.util.List;

import okhttp3.Dns;
import okhttp3.Interceptor;

/** Settings of RabbitManager's HTTP client; NONE has no interceptors and does not hook URLConnection. */
public final class RabbitConfig {

    public static final RabbitConfig NONE = new Builder().setUrlConnectionConfig(new UrlConnectionConfig(true)).build();

    /** Whether URL.openConnection goes through the client (hook) or stays the platform's. */
    public static final class UrlConnectionConfig {
        private final boolean hookDisabled;

        public UrlConnectionConfig(boolean hookDisabled) {
            this.hookDisabled = hookDisabled;
        }

        public boolean isHookDisabled() {
            return hookDisabled;
        }
    }

    private static final InterceptorProvider EMPTY = new InterceptorProvider() {
        @Override
        public List<Interceptor> getInterceptors() {
            return Collections.emptyList();
        }

        @Override
        public List<Interceptor> getSignInterceptors() {
            return Collections.emptyList();
        }
    };

    private final UrlConnectionConfig urlConnectionConfig;
    private final InterceptorProvider interceptorProvider;
    private final Interceptor lastInterceptor;
    private final Dns dns;

    RabbitConfig(Builder builder) {
        this.urlConnectionConfig = builder.urlConnectionConfig;
        this.interceptorProvider = builder.interceptorProvider;
        this.lastInterceptor = builder.lastInterceptor;
        this.dns = builder.dns;
    }

    public UrlConnectionConfig getUrlConnectionConfig() {
        return urlConnectionConfig;
    }

    public InterceptorProvider getInterceptorProvider() {
        return interceptorProvider;
    }

    public Interceptor getLastInterceptor() {
        return lastInterceptor;
    }

    public Dns getDns() {
        return dns;
    }

    public static final class Builder {
        UrlConnectionConfig urlConnectionConfig = new UrlConnectionConfig(false);
        InterceptorProvider interceptorProvider = EMPTY;
        Interceptor lastInterceptor;
        Dns dns = Dns.SYSTEM;

        public Builder setUrlConnectionConfig(UrlConnectionConfig config) {
            this.urlConnectionConfig = config;
            return this;
        }

        public Builder setInterceptorProvider(InterceptorProvider provider) {
            this.interceptorProvider = provider == null ? EMPTY : provider;
            return this;
        }

        public Builder setLastInterceptor(Interceptor interceptor) {
            this.lastInterceptor = interceptor;
            return this;
        }

        public Builder setDns(Dns dns) {
            this.dns = dns == null ? Dns.SYSTEM : dns;
            return this;
        }

        public RabbitConfig build() {
            return new RabbitConfig(this);
        }
    }
}
