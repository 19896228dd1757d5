/*
 * Adds setters so clients can rewrite the MIME type, encoding, status line, headers and body of a
 * response; getExtra exposes an untyped object behind it.
 */
package xa;

import java.io.InputStream;
import java.util.Map;

/** A response of a resource request that the container's clients can change. */
public interface ResourceResponse extends IWebResourceResponse {
    void setMimeType(String mimeType);

    void setEncoding(String encoding);

    void setStatusAndReasonPhrase(int statusCode, String reasonPhrase);

    void setResponseHeaders(Map<String, String> headers);

    void setData(InputStream data);

    Object getExtra();
}
