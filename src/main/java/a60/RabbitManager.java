/*
 * Process-wide holder that rebuilds OkHttp clients around a fixed interceptor chain. init must run
 * exactly once, before anything else. It stores the config and builds the base client from a fresh
 * OkHttpClient. Unless hooking is disabled, it also installs a URL stream handler factory.
 * wrapClient then rebuilds other clients the same way, but they share the base client's dispatcher
 * and connection pool.
 */
package a60;

import androidx.annotation.NonNull;

import b60.RabbitConfig;

import c60.TracingEventListener;

import com.didiglobal.rabbit.huc.RabbitStreamHandlerFactory;
import com.didiglobal.rabbit.interceptor.DivideInterceptor;
import com.didiglobal.rabbit.interceptor.FirstInterceptor;
import com.didiglobal.rabbit.interceptor.HeaderInterceptor;
import com.didiglobal.rabbit.interceptor.LastNetInterceptorShort;
import com.didiglobal.rabbit.interceptor.WrapInterceptor;

import f60.Checks;
import f60.ReflectionUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class RabbitManager {

    public static final RabbitManager instance = new RabbitManager();

    public RabbitConfig config;
    public OkHttpClient rabbitClient;

    public synchronized RabbitManager init(RabbitConfig config) {
        Objects.requireNonNull(config);
        // A second init throws, which also keeps URL.setURLStreamHandlerFactory from running
        // twice; the JDK allows that only once per JVM.
        if (this.config != null) {
            throw new RuntimeException("Rabbit 不能重复初始化！");
        }
        this.config = config;
        // rabbitClient is still null during this call. So forbidWrap true keeps the fresh client's
        // own dispatcher and pool, and the request limits below get raised.
        this.rabbitClient = buildClient(new OkHttpClient(), config, true);
        // 注册我们自定义的URLStreamHandler
        if (!config.getUrlConnectionConfig().isHookDisabled()) {
            URL.setURLStreamHandlerFactory(new RabbitStreamHandlerFactory());
        }
        return this;
    }

    public synchronized OkHttpClient getClient() {
        Checks.checkNotNull(config, "Rabbit还未初始化！");
        return rabbitClient;
    }

    @NonNull
    public synchronized RabbitConfig getConfig() {
        return config == null ? RabbitConfig.NONE : config;
    }

    public synchronized OkHttpClient wrapClient(OkHttpClient inputClient) {
        return wrapClient(inputClient, false);
    }

    public synchronized OkHttpClient wrapClient(OkHttpClient inputClient, final boolean forAuth) {
        Objects.requireNonNull(inputClient);
        Checks.checkNotNull(config, "Rabbit还未初始化！");
        // Passing false makes the new client share rabbitClient's dispatcher and connection pool.
        return buildClient(inputClient, config, false);
    }

    public final OkHttpClient buildClient(OkHttpClient inputClient, @NonNull RabbitConfig config, boolean forbidWrap) {
        // This rejects a client that already carries FirstInterceptor or WrapInterceptor, meaning
        // one already built here, so the chain is never doubled.
        for (Interceptor interceptor : inputClient.interceptors()) {
            if (interceptor instanceof FirstInterceptor || interceptor instanceof WrapInterceptor) {
                //存在Rabbit的拦截器
                throw new IllegalArgumentException("不能二次转换client！");
            }
        }
        // 通用接口拦截器
        List<Interceptor> commonInterceptors = config.getInterceptorProvider().getCommonInterceptors();
        List<Interceptor> netFirstInterceptors = config.getInterceptorProvider().getNetFirstInterceptors();
        if (commonInterceptors == null) {
            commonInterceptors = new ArrayList<>();
        }
        if (netFirstInterceptors == null) {
            netFirstInterceptors = new ArrayList<>();
        }
        // The application chain runs in this order: FirstInterceptor, the common interceptors, the
        // input client's own interceptors, a DivideInterceptor holding the net-first list, then
        // the optional last interceptor.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new FirstInterceptor());
        interceptors.addAll(commonInterceptors);
        interceptors.addAll(inputClient.interceptors());
        interceptors.add(new DivideInterceptor(inputClient, netFirstInterceptors));

        if (config.getLastInterceptor() != null) {
            interceptors.add(config.getLastInterceptor());
        }

        // The network chain runs in this order: the input's network interceptors, the net-first
        // list, HeaderInterceptor, then LastNetInterceptorShort.
        final List<Interceptor> networkInterceptors = new ArrayList<>(inputClient.networkInterceptors());
        networkInterceptors.addAll(netFirstInterceptors);
        networkInterceptors.add(new HeaderInterceptor());
        networkInterceptors.add(new LastNetInterceptorShort());

        // 包装Factory以追踪事件
        TracingEventListener.Factory factory = new TracingEventListener.Factory(inputClient.eventListenerFactory());

        // Only a client still on Dns.SYSTEM gets the configured DNS; a custom resolver is kept.
        OkHttpClient client = inputClient
                .newBuilder()
                .dns(inputClient.dns() == Dns.SYSTEM ? config.getDns() : inputClient.dns())
                .dispatcher(forbidWrap ? inputClient.dispatcher() : rabbitClient.dispatcher())
                .connectionPool(forbidWrap ? inputClient.connectionPool() : rabbitClient.connectionPool())
                .eventListenerFactory(factory)
                .build();
        // Reflection overwrites the built client's interceptor lists with the wrapped,
        // unmodifiable lists assembled above, bypassing the builder.
        ReflectionUtil.setFieldValue("interceptors", client,
                Collections.unmodifiableList(WrapInterceptor.wrap(interceptors)));
        ReflectionUtil.setFieldValue("networkInterceptors", client,
                Collections.unmodifiableList(WrapInterceptor.wrap(networkInterceptors)));
        // Only the init build raises the limits, to 256 total requests and 32 per host. Wrapped
        // clients share that dispatcher, so the same limits apply to them.
        if (this.rabbitClient == null) {
            client.dispatcher().setMaxRequests(256);
            client.dispatcher().setMaxRequestsPerHost(32);
        }
        return client;
    }

}
