/*
 * Adapts a web view resource request into the chain's Request and keeps the original in origin.
 * String.valueOf turns a null URL into "null".
 */
package eb;

import xa.ResourceRequest;

/** The chain's request for a web view's resource request. */
public class InterceptRequest extends Request {
    public final ResourceRequest origin;

    public InterceptRequest(ResourceRequest origin) {
        super(String.valueOf(origin.getUrl()), origin.getMethod(), origin.getRequestHeaders());
        this.origin = origin;
    }
}
