package jsbridge;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/** The bridge state of a bridge web view, holding the view only weakly. */
public class JsBridgeHelper {
    private final WeakReference<WebView> webView;

    public JsBridgeHelper(WeakReference<WebView> webView) {
        this.webView = webView;
    }
}
