/*
 * Describes the server's request (host, port, accepted key types and issuers) and ends it in one
 * of three ways: proceed with a key and chain, ignore, or cancel.
 */
package xa;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/** A server's request for a client certificate, wrapping the platform's request (its origin). */
public interface ClientCertRequestHandler {
    Object getOrigin();

    void cancel();

    String host();

    void ignore();

    String[] keyTypes();

    int port();

    Principal[] principals();

    void proceed(PrivateKey privateKey, X509Certificate[] chain);
}
