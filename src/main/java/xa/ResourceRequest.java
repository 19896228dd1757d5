/*
 * Read-only view of one request: method, URL, main-frame, redirect and gesture flags, referrer,
 * headers, body and an untyped extra.
 */
package xa;

import android.net.Uri;

import java.util.Map;

import va.RequestBody;

/** One resource request of a page, as the container's web clients see it. */
public interface ResourceRequest {
    String getMethod();

    Uri getUrl();

    boolean isForMainFrame();

    boolean isRedirect();

    boolean isUserGesture();

    String getReferrer();

    Map<String, String> getRequestHeaders();

    /** The headers sent with the request (the request headers, under the clients' name). */
    Map<String, String> getHeaders();

    Object getExtra();

    RequestBody getBody();

    /** The tracker of the time spent intercepting this request; none by default. */
    default RequestTracker getTracker() {
        // Implementations that do not override this return null, so callers check for null before
        // adding durations.
        return null;
    }
}
