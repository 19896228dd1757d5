/*
 * Wraps an Android WebView client-certificate request behind the ClientCertRequestHandler
 * interface, forwarding each call to the wrapped request. Every call copes with a null request:
 * actions do nothing, queries return null, and the port query returns -1. Callers can read host,
 * port, key types and principals before answering with proceed, ignore or cancel.
 */
package qa

import android.os.Build
import android.webkit.ClientCertRequest
import androidx.annotation.RequiresApi
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate
import xa.ClientCertRequestHandler

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class ClientCertRequestAdapter(private val origin: ClientCertRequest?) :
    ClientCertRequestHandler {
    /**
     * Gives back the wrapped platform request itself, or null, for callers that need the raw
     * object.
     */
    override fun getOrigin(): Any? = origin

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun cancel() {
        origin?.cancel()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun host(): String? = origin?.host

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun ignore() {
        origin?.ignore()
    }

    override fun keyTypes(): Array<String>? = origin?.keyTypes

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun port(): Int = origin?.port ?: -1

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun principals(): Array<Principal>? = origin?.principals

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun proceed(
        privateKey: PrivateKey?,
        chain: Array<out X509Certificate>?
    ) {
        // With a null request the key and chain are silently dropped.
        origin?.proceed(privateKey, chain)
    }
}
