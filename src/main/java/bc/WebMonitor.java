/*
 * Both entry points fetch the FusionRuntimeInfo stored under fusionRuntimeInfo in the view's extra
 * data and record a one-line text in it; when there is no such entry they do nothing.
 */
package bc;

import com.didi.onehybrid.api.wrapper.IConsoleMessage;
import com.didi.onehybrid.devmode.FusionRuntimeInfo;

import sa.IWebView;
import xa.ResourceRequest;
import xa.ResourceResponse;

/** Keeps a page's console errors and HTTP errors in its container's runtime info. */
public final class WebMonitor {
    public static final String KEY_RUNTIME_INFO = "fusionRuntimeInfo";

    private WebMonitor() {
    }

    private static FusionRuntimeInfo infoOf(IWebView view) {
        Object info = view.getExtraData(KEY_RUNTIME_INFO);
        // Also gives null when the stored value has another type, so such an entry is ignored
        // rather than cast.
        return info instanceof FusionRuntimeInfo ? (FusionRuntimeInfo) info : null;
    }

    /** Records a console message of the error level; returns the runtime info it went to. */
    public static FusionRuntimeInfo fusionRuntimeInfoOf(IWebView view, IConsoleMessage message) {
        FusionRuntimeInfo info = infoOf(view);
        if (info != null && "ERROR".equals(message.messageLevel())) {
            info.recordError("console " + message.sourceId() + ":" + message.lineNumber() + " " + message.message());
        }
        // Null when the view has no runtime info.
        return info;
    }

    public static void reportHttpError(IWebView view, ResourceRequest request, ResourceResponse response) {
        FusionRuntimeInfo info = infoOf(view);
        if (info != null) {
            // For example status 404 records "http 404 " followed by the request URL.
            info.recordError("http " + response.getStatusCode() + " " + request.getUrl());
        }
    }
}
