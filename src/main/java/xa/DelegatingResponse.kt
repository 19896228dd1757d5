/*
 * Wraps another ResourceResponse and passes each getter and setter straight through to it. Setters
 * write into the delegate rather than into this object, so changes made through the wrapper are
 * seen by anything holding the wrapped response, and reads always come from the delegate. It keeps
 * no state besides that delegate.
 */
package xa

import java.io.InputStream

 class DelegatingResponse : ResourceResponse {
    private val delegate: ResourceResponse

    constructor(delegate: ResourceResponse) {
        this.delegate = delegate
    }

    override fun getMimeType(): String? {
        return delegate.getMimeType()
    }

    override fun setMimeType(mimeType: String?) {
        delegate.setMimeType(mimeType)
    }

    override fun getEncoding(): String? {
        return delegate.getEncoding()
    }

    override fun setEncoding(encoding: String?) {
        delegate.setEncoding(encoding)
    }

    override fun getStatusCode(): Int {
        return delegate.getStatusCode()
    }

    override fun getReasonPhrase(): String? {
        return delegate.getReasonPhrase()
    }

    override fun setStatusAndReasonPhrase(statusCode: Int, reasonPhrase: String) {
        delegate.setStatusAndReasonPhrase(statusCode, reasonPhrase)
    }

    override fun getResponseHeaders(): Map<String, String>? {
        return delegate.getResponseHeaders()
    }

    override fun setResponseHeaders(headers: Map<String, String>?) {
        delegate.setResponseHeaders(headers)
    }

    override fun getData(): InputStream? {
        return delegate.getData()
    }

    /**
     * The stream is handed over as given, so a later getData call on either object returns this
     * same stream.
     */
    override fun setData(data: InputStream?) {
        delegate.setData(data)
    }

    override fun getExtra(): Any? {
        return delegate.getExtra()
    }
}
