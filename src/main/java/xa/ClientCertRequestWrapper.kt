/*
 * Forwards every ClientCertRequest call unchanged to the wrapped delegate. Host, port, principals,
 * key types and tag are read from the delegate, and the proceed, ignore or cancel answer is passed
 * to it.
 */
package xa

import android.content.Context
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

class ClientCertRequestWrapper(
    private val delegate: ClientCertRequest,
    context: Context
) : ClientCertRequest {
    override fun cancel() {
        delegate.cancel()
    }

    override fun getPrincipals(): Array<Principal?>? {
        return delegate.getPrincipals()
    }

    override fun getTag(): Any? {
        return delegate.getTag()
    }

    override fun getHost(): String? {
        return delegate.getHost()
    }

    /**
     * The key and the certificate chain pass through exactly as given, nulls included.
     */
    override fun proceed(key: PrivateKey?, certificates: Array<X509Certificate?>?) {
        delegate.proceed(key, certificates)
    }

    override fun getKeyTypes(): Array<String?>? {
        return delegate.getKeyTypes()
    }

    override fun getPort(): Int {
        return delegate.getPort()
    }

    override fun ignore() {
        delegate.ignore()
    }

}
