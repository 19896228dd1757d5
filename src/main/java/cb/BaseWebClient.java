/*
 * Subclasses override only the hooks they need. The boolean hooks answer false and
 * shouldInterceptRequest answers null, which leaves each event to the view's own handling.
 */
package cb;

import com.didi.onehybrid.api.wrapper.IConsoleMessage;

import sa.FusionWebView;
import sa.HybridWebView;
import sa.IWebView;
import xa.IWebResourceResponse;
import xa.ResourceError;
import xa.ResourceRequest;
import xa.ResourceResponse;

/**
 * One web client of a container; the container's web view hands each of its events to its clients
 * in the order they were added. Every hook does nothing by default: loads go on as usual.
 */
public class BaseWebClient {
    /** True when this client handled {@code url}, so the view does not load it. */
    public boolean shouldOverrideUrlLoading(FusionWebView view, String url) {
        return false;
    }

    /** A response for the request, or null to let the next client (or the network) answer. */
    public IWebResourceResponse shouldInterceptRequest(IWebView view, ResourceRequest request) {
        return null;
    }

    /**
     * false leaves the console message unconsumed.
     */
    public boolean onConsoleMessage(IConsoleMessage consoleMessage) {
        return false;
    }

    public void onProgressChanged(HybridWebView view, int newProgress) {
    }

    public void onPageFinished(HybridWebView view, String url) {
    }

    /**
     * An HTTP error comes with the server's response; a request error has no response, only a
     * ResourceError.
     */
    public void onReceivedHttpError(HybridWebView view, ResourceRequest request, ResourceResponse errorResponse) {
    }

    public void onReceivedRequestError(HybridWebView view, ResourceRequest request, ResourceError error) {
    }
}
