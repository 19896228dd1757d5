/*
 * Wraps a WebView resource response behind the WebResourceResponseHandler interface, forwarding
 * every read and write to the wrapped platform response. Getters yield null when no response is
 * wrapped, except the status code, which yields -1, and setters then do nothing. The setters
 * change the wrapped object in place, so anyone holding the object from getOrigin sees the same
 * changes.
 */
package qa

import android.os.Build
import android.webkit.WebResourceResponse
import androidx.annotation.RequiresApi
import java.io.InputStream
import xa.WebResourceResponseHandler

class WebResourceResponseAdapter(private val origin: WebResourceResponse?) :
    WebResourceResponseHandler {
    override fun getOrigin(): Any? = origin

    override fun getData() = origin?.data

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getReasonPhrase() = origin?.reasonPhrase

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getResponseHeaders() = origin?.responseHeaders

    /**
     * Real HTTP status codes are never negative, so -1 can be told apart from any value the
     * platform returns.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getStatusCode() = origin?.statusCode ?: -1

    override fun getMimeType() = origin?.mimeType

    override fun getEncoding() = origin?.encoding

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun setStatusCodeAndReasonPhrase(statusCode: Int, reasonPhrase: String) {
        origin?.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase)
    }

    override fun setData(data: InputStream?) {
        origin?.setData(data)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun setResponseHeaders(headers: Map<String, String>?) {
        // Assigns the given map as the headers, replacing the previous map instead of merging into
        // it.
        origin?.responseHeaders = headers
    }

    override fun setMimeType(mimeType: String?) {
        origin?.mimeType = mimeType
    }

    override fun setEncoding(encoding: String?) {
        origin?.encoding = encoding
    }
}
