/*
 * Maps the generic status setter and getExtra onto the wrapper's own methods. An implementation
 * then supplies only setStatusCodeAndReasonPhrase and getOrigin, and getExtra returns the wrapped
 * platform response.
 */
package xa;

/** A response that wraps the platform's response (its origin). */
public interface WebResourceResponseHandler extends ResourceResponse {
    Object getOrigin();

    void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase);

    @Override
    default void setStatusAndReasonPhrase(int statusCode, String reasonPhrase) {
        setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
    }

    @Override
    default Object getExtra() {
        return getOrigin();
    }
}
