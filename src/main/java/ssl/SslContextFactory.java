/*
 * Builds a TLS socket factory whose trust decisions come from a PinnedTrustManager holding one
 * certificate parsed from PEM text. The constructor parses the certificate, wraps it in the trust
 * manager and initializes a TLS context with it, leaving key managers and randomness to the
 * installed defaults, then exposes both the trust manager and the resulting socket factory.
 */
package ssl;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SslContextFactory {

    public final PinnedTrustManager trustManager;
    public final SSLSocketFactory socketFactory;

    public SslContextFactory(String pem) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        // A blank or unparsable PEM gives null here, which is passed to the trust manager
        // unchanged.
        X509Certificate certificate = parseCertificate(pem);
        trustManager = new PinnedTrustManager(certificate);

        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        socketFactory = sslContext.getSocketFactory();
    }

    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }

    public static X509Certificate parseCertificate(String pem) {
        // Null, empty or whitespace-only text returns null before any parsing.
        if (pem == null || pem.trim().isEmpty()) return null;
        InputStream caInput = null;
        X509Certificate cert = null;
        try {
            // The text is encoded with the platform default charset before X.509 parsing.
            caInput = new ByteArrayInputStream(pem.getBytes());
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            cert = (X509Certificate) cf.generateCertificate(caInput);
        } catch (Exception e) {
            // Parse errors are printed and swallowed, so the method returns null instead of
            // throwing.
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, and close failures are ignored.
            try {
                if (caInput != null) {
                    caInput.close();
                }
            } catch (Throwable e) {
            }
        }
        return cert;
    }
}
