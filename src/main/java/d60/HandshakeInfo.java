/*
 * Copies the TLS details of an OkHttp handshake into public fields: version, cipher suite name,
 * both certificate lists and both principals. It also computes the summed encoded size of the peer
 * certificate chain once, at construction.
 */
package d60;

import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.List;

import okhttp3.Handshake;
import okhttp3.TlsVersion;

public class HandshakeInfo {

    public final TlsVersion tlsVersion;
    public final String cipherSuite;
    public final List<Certificate> peerCertificates;
    public final List<Certificate> localCertificates;
    public final Principal peerPrincipal;
    public Principal localPrincipal;
    public final long peerCertificatesSize;

    public HandshakeInfo(Handshake handshake) {
        this.tlsVersion = handshake.tlsVersion();
        this.cipherSuite = handshake.cipherSuite().javaName();
        this.peerCertificates = handshake.peerCertificates();
        this.localCertificates = handshake.localCertificates();
        this.peerPrincipal = handshake.peerPrincipal();
        this.localPrincipal = handshake.localPrincipal();
        // Total encoded size of the peer certificate chain
        long totalSize = 0;
        if (!this.peerCertificates.isEmpty()) {
            // Certificates that are null, encode to null or throw while encoding add nothing to
            // the sum. For example, encodings of 1200 and 900 bytes give 2100, and an empty chain
            // gives 0.
            for (Certificate certificate : peerCertificates) {
                if (certificate != null) {
                    try {
                        byte[] encoded = certificate.getEncoded();
                        if (encoded != null) {
                            totalSize += encoded.length;
                        }
                    } catch (CertificateEncodingException ignored) {
                    }
                }
            }
        }
        this.peerCertificatesSize = totalSize;
    }
}
