/*
 * Builds a web view that acts as the hybrid container. Platform callbacks reach two private
 * adapters, which fan each event out to the registered BaseWebClient list in order. Platform
 * requests, errors and responses are wrapped in the clients' own types. toPlatform turns a
 * client's answer back into a platform response. onDestroy empties the client and extra lists
 * before the view is destroyed.
 */
package com.didi.onehybrid.container;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didi.onehybrid.api.wrapper.IConsoleMessage;
import com.didi.onehybrid.jsbridge.JavascriptBridge;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import cb.BaseWebClient;
import container.HybridContainer;
import qa.WebResourceResponseAdapter;
import va.RequestBody;
import xa.IWebResourceResponse;
import xa.ResourceError;
import xa.ResourceRequest;

/**
 * The hybrid container's web view: script on, its JS bridge added under {@link JavascriptBridge#NAME},
 * values attached by key, and its web clients ({@link #addWebClient}) asked in the order added: the
 * first that handles a URL load or answers a resource request wins; every client hears progress,
 * page ends, errors and console messages.
 */
@SuppressLint("SetJavaScriptEnabled")
public class FusionWebView extends WebView implements HybridContainer {
    /**
     * A ConcurrentHashMap, so a null key or value throws.
     */
    private final Map<String, Object> extras = new ConcurrentHashMap<>();
    /**
     * Copy-on-write: each loop walks a snapshot. A client added during a callback, or on the
     * background thread that intercepts requests, therefore causes no concurrent modification
     * error.
     */
    private final List<BaseWebClient> clients = new CopyOnWriteArrayList<>();
    private final JavascriptBridge bridge;

    public FusionWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // The bridge exists before the page can run script, and page script reaches it as
        // window.didiBridge.
        bridge = new JavascriptBridge(this);
        addJavascriptInterface(bridge, JavascriptBridge.NAME);
        // Calls the superclass directly so the platform gets the internal adapters that feed the
        // client list.
        super.setWebViewClient(new Client());
        super.setWebChromeClient(new ChromeClient());
    }

    public void addWebClient(BaseWebClient client) {
        clients.add(client);
    }

    public List<BaseWebClient> getWebClients() {
        return clients;
    }

    @Override
    public Activity getActivity() {
        Context c = getContext();
        // Unwraps nested context wrappers until one is an Activity. Returns null if none is, for
        // example for an application context.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Object getExtraData(String key) {
        return extras.get(key);
    }

    public void setExtraData(String key, Object value) {
        extras.put(key, value);
    }

    @Override
    public JavascriptBridge getBridgeInvoker() {
        return bridge;
    }

    /**
     * Returns the same object as getBridgeInvoker.
     */
    public JavascriptBridge getJavascriptBridge() {
        return bridge;
    }

    public void onDestroy() {
        // Clearing first means any callback that still arrives finds no clients to call.
        clients.clear();
        extras.clear();
        destroy();
    }

    private class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // String.valueOf writes "null" if the platform gives no Uri.
            String url = String.valueOf(request.getUrl());
            for (BaseWebClient c : clients) {
                // The first client that returns true ends the loop, and later clients are not
                // asked.
                if (c.shouldOverrideUrlLoading(FusionWebView.this, url)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // One adapter is shared by every client asked about this request.
            ResourceRequest r = new RequestAdapter(request);
            for (BaseWebClient c : clients) {
                IWebResourceResponse answer = c.shouldInterceptRequest(FusionWebView.this, r);
                if (answer != null) {
                    return toPlatform(answer);
                }
            }
            // Null lets the web view load the resource itself.
            return null;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            for (BaseWebClient c : clients) {
                c.onPageFinished(FusionWebView.this, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Wraps the platform error, reading its code and description from it on each call.
            ResourceError e = new ResourceError() {
                @Override
                public int getErrorCode() {
                    return error.getErrorCode();
                }

                @Override
                public CharSequence getDescription() {
                    return error.getDescription();
                }
            };
            for (BaseWebClient c : clients) {
                // Each client gets its own request adapter.
                c.onReceivedRequestError(FusionWebView.this, new RequestAdapter(request), e);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            for (BaseWebClient c : clients) {
                c.onReceivedHttpError(FusionWebView.this, new RequestAdapter(request), new WebResourceResponseAdapter(errorResponse));
            }
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            for (BaseWebClient c : clients) {
                c.onProgressChanged(FusionWebView.this, newProgress);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage message) {
            IConsoleMessage m = new IConsoleMessage() {
                @Override
                public String message() {
                    return message.message();
                }

                @Override
                public String sourceId() {
                    return message.sourceId();
                }

                @Override
                public int lineNumber() {
                    return message.lineNumber();
                }

                @Override
                public String messageLevel() {
                    return message.messageLevel().name();
                }
            };
            boolean handled = false;
            for (BaseWebClient c : clients) {
                // The non-short-circuit |= asks every client. The result is true if any of them
                // handled the message.
                handled |= c.onConsoleMessage(m);
            }
            return handled;
        }
    }

    /** The platform's response for a client's answer; one without a reason phrase is a plain 200. */
    static WebResourceResponse toPlatform(IWebResourceResponse r) {
        // With an empty or null reason phrase, the short constructor gives a 200 response. The
        // full constructor would not accept that phrase, and it takes only status codes from 100
        // to 599 outside 300 to 399.
        if (TextUtils.isEmpty(r.getReasonPhrase())) {
            WebResourceResponse p = new WebResourceResponse(r.getMimeType(), r.getEncoding(), r.getData());
            // Headers are set only when there are some.
            if (r.getResponseHeaders() != null) {
                p.setResponseHeaders(r.getResponseHeaders());
            }
            return p;
        }
        return new WebResourceResponse(r.getMimeType(), r.getEncoding(), r.getStatusCode(), r.getReasonPhrase(),
                r.getResponseHeaders(), r.getData());
    }

    /** A platform request as the clients see it. */
    static final class RequestAdapter implements ResourceRequest {
        private final WebResourceRequest origin;

        RequestAdapter(WebResourceRequest origin) {
            this.origin = origin;
        }

        @Override
        public String getMethod() {
            return origin.getMethod();
        }

        @Override
        public Uri getUrl() {
            return origin.getUrl();
        }

        @Override
        public boolean isForMainFrame() {
            return origin.isForMainFrame();
        }

        @Override
        public boolean isRedirect() {
            return origin.isRedirect();
        }

        @Override
        public boolean isUserGesture() {
            return origin.hasGesture();
        }

        @Override
        public String getReferrer() {
            Map<String, String> h = origin.getRequestHeaders();
            // Looks up the key spelled exactly "Referer". The result is null when there are no
            // headers or the key is absent.
            return h != null ? h.get("Referer") : null;
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return origin.getRequestHeaders();
        }

        @Override
        public Map<String, String> getHeaders() {
            // Returns the same map as getRequestHeaders.
            return origin.getRequestHeaders();
        }

        @Override
        public Object getExtra() {
            // Gives clients the underlying platform request.
            return origin;
        }

        @Override
        public RequestBody getBody() {
            // The platform request carries no body.
            return null;
        }
    }
}
