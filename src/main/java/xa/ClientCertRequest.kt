package xa

import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

/**
 * A pending client certificate request for one host and port; the handler answers with ignore,
 * cancel or proceed.
 */
interface ClientCertRequest : BaseRequest {
    open fun getHost(): String?
    open fun getPort(): Int

    /**
     * Returns the acceptable types of asymmetric keys (can be null).
     */
    open fun getKeyTypes(): Array<String?>?

    /**
     * Returns the acceptable certificate issuers for the certificate
     * matching the private key (can be null).
     */
    open fun getPrincipals(): Array<Principal?>?

    /**
     * Ignore the request
     */
    open fun ignore()

    /**
     * Cancel the request
     */
    open fun cancel()

    /**
     * Proceed with the specified private key and client certificate chain.
     *
     * @param privateKey The privateKey.
     * @param chain The certificate chain.
     */
    open fun proceed(privateKey: PrivateKey?, chain: Array<X509Certificate?>?)
}
