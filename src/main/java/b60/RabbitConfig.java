package b60;

import java.util.Collections;
import java.util.List;

import okhttp3.Dns;
import okhttp3.Interceptor;

/** Settings of RabbitManager's HTTP client; NONE has no interceptors and does not hook URLConnection. */
public final class RabbitConfig {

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

    public static final RabbitConfig NONE = new Builder().setUrlConnectionConfig(new UrlConnectionConfig(true)).build();

    private final UrlConnectionConfig urlConnectionConfig;
    private final InterceptorProvider interceptorProvider;
    private final Interceptor lastInterceptor;
    private final Dns dns;
    private final Logger logger;
    private final LogLevel logLevel;
    private final Notifier notifier;
    private final Storage storage;
    private final Cache cache;
    private final Reporter reporter;
    private final String userAgent;

    RabbitConfig(Builder builder) {
        this.logger = builder.logger;
        this.logLevel = builder.logLevel;
        this.notifier = builder.notifier;
        this.storage = builder.storage;
        this.cache = builder.cache;
        this.reporter = builder.reporter;
        this.userAgent = builder.userAgent;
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

    public Logger getLogger() {
        return logger;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public Storage getStorage() {
        return storage;
    }

    public Cache getCache() {
        return cache;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public static final class Builder {
        UrlConnectionConfig urlConnectionConfig = new UrlConnectionConfig(false);
        InterceptorProvider interceptorProvider = EMPTY;
        Interceptor lastInterceptor;
        Dns dns = Dns.SYSTEM;
        Logger logger;
        LogLevel logLevel = LogLevel.NONE;
        Notifier notifier;
        Storage storage;
        Cache cache;
        Reporter reporter;
        String userAgent;

        // Carrot's settings (p50.Carrot.init): its HTTP-DNS resolver is the client's Dns and its DNS
        // interceptor the last one; the rest is kept for the network layer.
        public Builder setHttpDnsConfig(Dns dns) {
            return setDns(dns);
        }

        public Builder setDnsInterceptor(Interceptor interceptor) {
            return setLastInterceptor(interceptor);
        }

        public Builder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder setLogLevel(LogLevel level) {
            this.logLevel = level;
            return this;
        }

        public Builder setNotifier(Notifier notifier) {
            this.notifier = notifier;
            return this;
        }

        public Builder setStorage(Storage storage) {
            this.storage = storage;
            return this;
        }

        public Builder setCache(Cache cache) {
            this.cache = cache;
            return this;
        }

        public Builder setReporter(Reporter reporter) {
            this.reporter = reporter;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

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
