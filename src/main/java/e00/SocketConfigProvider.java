/*
 * Hands out the trust manager, hostname verifier, and TLS and plain socket factories that an
 * implementation configures.
 */
package e00;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public interface SocketConfigProvider {

    TrustManager getTrustManager();

    SSLSocketFactory getSslSocketFactory();

    HostnameVerifier getHostnameVerifier();

    SocketFactory getSocketFactory();
}
