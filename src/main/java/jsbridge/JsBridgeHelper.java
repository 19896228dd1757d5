package jsbridge;

import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The handlers a bridge web view registered by name, and the view they answer to. */
public class JsBridgeHelper {
    private final WeakReference<WebView> webView;
    private final Map<String, BridgeHandler> handlers = new ConcurrentHashMap<>();

    public JsBridgeHelper(WeakReference<WebView> webView) {
        this.webView = webView;
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /** Runs the handler of {@code name}; null when none is registered. */
    public String call(String name, String data) {
        BridgeHandler h = handlers.get(name);
        return h != null ? h.handle(data) : null;
    }

    public WebView getWebView() {
        return webView.get();
    }
}
