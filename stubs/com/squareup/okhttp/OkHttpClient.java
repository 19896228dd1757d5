// Stand-in for the OkHttpClient of the product's own okhttp 2 fork (outside code no registry
// serves): the members the tree calls, doing the HTTP work through the served okhttp3.
package com.squareup.okhttp;

import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class OkHttpClient {

    private final okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
    private final Dispatcher dispatcher = new Dispatcher();
    private okhttp3.OkHttpClient client;

    public OkHttpClient() {
        builder.dispatcher(dispatcher.delegate);
    }

    public void setSslSocketFactory(SSLSocketFactory factory) {
        // okhttp3 wants the trust manager beside the factory; the factory's own context still
        // decides trust in the handshake, the platform one only cleans chains.
        builder.sslSocketFactory(factory, platformTrustManager());
        client = null;
    }

    public void setSocketFactory(SocketFactory factory) {
        builder.socketFactory(factory);
        client = null;
    }

    public void setReadTimeout(long timeout, TimeUnit unit) {
        builder.readTimeout(timeout, unit);
        client = null;
    }

    public void setWriteTimeout(long timeout, TimeUnit unit) {
        builder.writeTimeout(timeout, unit);
        client = null;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public Call newCall(Request request) {
        return new Call(this, request);
    }

    okhttp3.OkHttpClient client() {
        if (client == null) {
            client = builder.build();
        }
        return client;
    }

    /** Cancels what runs, closes idle connections and stops the dispatcher's threads. */
    public void release() {
        dispatcher.delegate.cancelAll();
        if (client != null) {
            client.connectionPool().evictAll();
        }
        dispatcher.delegate.executorService().shutdown();
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory f = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            f.init((java.security.KeyStore) null);
            return (X509TrustManager) f.getTrustManagers()[0];
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
