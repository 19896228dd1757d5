/*
 * Read-only view of a response: MIME type, charset, status code and phrase, headers, and the body
 * stream.
 */
package xa;

import java.io.InputStream;
import java.util.Map;

/** A response the container gives the web view instead of loading the resource itself. */
public interface IWebResourceResponse {
    String getMimeType();

    String getEncoding();

    int getStatusCode();

    String getReasonPhrase();

    Map<String, String> getResponseHeaders();

    InputStream getData();
}
