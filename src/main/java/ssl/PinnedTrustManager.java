/*
 * An X509TrustManager that accepts a chain, for client and for server checks alike, only when one
 * of its certificates equals the pinned one and that certificate is within its validity dates. Any
 * other chain, including a null or empty one, throws CertificateException and so fails the
 * handshake.
 */
package ssl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trusts a server only when its chain holds the pinned certificate; with no pinned certificate
 * (a PEM that did not parse) it trusts nothing.
 */
public class PinnedTrustManager implements X509TrustManager {

    private final X509Certificate pinned;

    public PinnedTrustManager(X509Certificate pinned) {
        this.pinned = pinned;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        check(chain);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        check(chain);
    }

    private void check(X509Certificate[] chain) throws CertificateException {
        if (pinned == null) {
            throw new CertificateException("No pinned certificate");
        }
        if (chain != null) {
            for (X509Certificate cert : chain) {
                if (pinned.equals(cert)) {
                    // checkValidity throws when the pinned certificate has expired or is not yet
                    // valid, so an out-of-date pin fails even when it matches.
                    cert.checkValidity();
                    return;
                }
            }
        }
        throw new CertificateException("Certificate chain does not hold the pinned certificate");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return pinned == null ? new X509Certificate[0] : new X509Certificate[]{pinned};
    }
}
