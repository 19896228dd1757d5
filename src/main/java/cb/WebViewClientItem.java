/*
 * Narrows the request hook to HybridWebView: the IWebView override sends only HybridWebView
 * instances on to the overload that subclasses fill in, and returns that overload's
 * ResourceResponse as the answer.
 */
package cb;

import sa.HybridWebView;
import sa.IWebView;
import xa.IWebResourceResponse;
import xa.ResourceRequest;
import xa.ResourceResponse;

/** A web client whose resource answers are changeable responses. */
public class WebViewClientItem extends BaseWebClient {
    public ResourceResponse shouldInterceptRequest(HybridWebView view, ResourceRequest request) {
        return null;
    }

    @Override
    public IWebResourceResponse shouldInterceptRequest(IWebView view, ResourceRequest request) {
        // Any other IWebView, or null, gets null.
        return view instanceof HybridWebView ? shouldInterceptRequest((HybridWebView) view, request) : null;
    }
}
