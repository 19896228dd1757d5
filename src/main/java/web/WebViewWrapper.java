/*
 * Gives script helpers the underlying View and a way to run JavaScript with a callback for the
 * result.
 */
package web;

import android.view.View;
import android.webkit.ValueCallback;

/** A web view of either engine, as the helpers that run scripts in it see it. */
public interface WebViewWrapper {
    View getView();

    void evaluateJavascript(String script, ValueCallback<String> callback);
}
