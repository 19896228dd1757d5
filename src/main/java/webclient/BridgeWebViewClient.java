package webclient;

import android.webkit.WebViewClient;

/** The web client of a bridge web view. */
public class BridgeWebViewClient extends WebViewClient {
}
