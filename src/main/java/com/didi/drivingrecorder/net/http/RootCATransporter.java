/*
 * Socket configuration provider that asks CertificateManager on every call for a trust manager and
 * an SSL socket factory. It uses the root-CA variants when NetConfig.allowRootCACheck is true and
 * the default variants otherwise. Plain sockets come from the JVM default SocketFactory.
 */
package com.didi.drivingrecorder.net.http;

import didinet.CertificateManager;

import e00.SocketConfigProvider;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import network.NetConfig;

public class RootCATransporter implements SocketConfigProvider {

    @Override
    public TrustManager getTrustManager() {
        // The flag is read on each call, so changing it affects later lookups without rebuilding
        // this provider.
        if (NetConfig.allowRootCACheck) {
            return CertificateManager.getInstance().getRootCaTrustManager();
        }
        return CertificateManager.getInstance().getDefaultTrustManager();
    }

    @Override
    public SSLSocketFactory getSslSocketFactory() {
        if (NetConfig.allowRootCACheck) {
            return CertificateManager.getInstance().getRootCaSocketFactory();
        }
        return CertificateManager.getInstance().getDefaultSocketFactory();
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return null;
    }

    @Override
    public SocketFactory getSocketFactory() {
        return SocketFactory.getDefault();
    }
}
