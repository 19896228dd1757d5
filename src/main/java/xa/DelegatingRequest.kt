/*
 * Wraps another ResourceRequest and forwards each override here to it unchanged. It keeps no state
 * besides the delegate fixed in the constructor, so every answer reflects the wrapped request at
 * the moment of the call. The class is final, so changing any forwarded value means editing these
 * methods directly.
 */
package xa

import android.net.Uri
import va.RequestBody

class DelegatingRequest : ResourceRequest {
    private val delegate: ResourceRequest

    constructor(delegate: ResourceRequest) {
        this.delegate = delegate
    }

    override fun getMethod(): String? {
        return delegate.getMethod()
    }

    override fun getUrl(): Uri? {
        return delegate.getUrl()
    }

    override fun isForMainFrame(): Boolean {
        return delegate.isForMainFrame()
    }

    override fun isRedirect(): Boolean {
        return delegate.isRedirect()
    }

    override fun isUserGesture(): Boolean {
        return delegate.isUserGesture()
    }

    override fun getReferrer(): String? {
        return delegate.getReferrer()
    }

    override fun getRequestHeaders(): Map<String, String>? {
        return delegate.getRequestHeaders()
    }

    /**
     * This is forwarded separately from getRequestHeaders. Each returns only what its matching
     * delegate method returns, with no merging.
     */
    override fun getHeaders(): Map<String, String>? {
        return delegate.getHeaders()
    }

    override fun getExtra(): Any? {
        return delegate.getExtra()
    }

    override fun getBody(): RequestBody? {
        return delegate.getBody()
    }
}
