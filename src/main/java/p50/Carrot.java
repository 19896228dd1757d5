/*
 * Performs a one-time setup of the networking stack. init stores the host provider, initialises
 * storage and logging, builds a RabbitConfig from provider-supplied values and the shared static
 * logger, storage and cache, hands that config to RabbitManager.instance, then starts
 * HttpDnsConfig. hostProvider also serves as the initialised flag, and getContext returns null
 * until init has stored it.
 */
package p50;

import android.content.Context;

import a60.RabbitManager;
import b60.Cache;
import b60.Logger;
import b60.RabbitConfig;
import b60.Storage;
import q50.DefaultCache;
import net.selrenix.HttpDnsConfig;
import s50.DefaultStorage;
import t50.DefaultLogger;
import t50.LogManager;
import u50.LogUtil;
import u50.UserAgent;

import com.didiglobal.carrot.dns.DnsInterceptor;

public class Carrot {

    public static final String TAG = "Carrot";

    public static HostProvider hostProvider;
    /**
     * These instances are created when the class loads, and the same objects are passed into the
     * config that init builds.
     */
    public static final Logger logger = new DefaultLogger();
    public static final Storage storage = new DefaultStorage();
    public static final Cache cache = new DefaultCache();

    public static synchronized void init(HostProvider provider) {

        // A second call throws even when it passes the same provider. Because hostProvider is
        // assigned before the later steps, a failure partway through still leaves it set, so a
        // retry also throws.
        if (hostProvider != null) {
            throw new RuntimeException("Carrot 不能重复初始化！");
        }

        hostProvider = provider;
        Context context = provider.getContext();
        DefaultStorage.init(context);
        LogManager.init();

        // The DNS interceptor is attached only if HttpDnsConfig reports enabled after init2, so
        // init2 must run before this check.
        RabbitConfig.Builder builder = new RabbitConfig.Builder()
                .setLogger(logger)
                .setHttpDnsConfig(HttpDnsConfig.init2(context, provider.getHttpDnsParam()))
                .setDnsInterceptor(HttpDnsConfig.isDnsEnabled() ? new DnsInterceptor() : null)
                .setLogLevel(provider.getLevel())
                .setNotifier(provider.getNotifier())
                .setStorage(storage)
                .setCache(cache)
                .setReporter(provider.getReporter())
                .setUserAgent(UserAgent.getUserAgent(context));
        LogUtil.log(TAG, "rabbit.init:::");
        RabbitManager.instance.init(builder.build());
        // HttpDnsConfig is started only after RabbitManager has received its config.
        HttpDnsConfig.start();
    }

    public static Context getContext() {

        if (hostProvider == null) {
            return null;
        }

        return hostProvider.getContext();
    }
}
