/*
 * Gives container code a web view's host activity and Android view, its URLs and attached values,
 * plus two script paths. evaluateJavascript passes its result as a string to a ValueCallback; the
 * other path is the bridge.
 */
package sa;

import android.app.Activity;
import android.view.View;
import android.webkit.ValueCallback;

import com.didi.onehybrid.jsbridge.JavascriptBridge;

/** A web view of the hybrid container as its clients and bridges see it. */
public interface IWebView {
    /** The activity the view shows in, or null when its context is none. */
    Activity getActivity();

    View getView();

    String getUrl();

    String getOriginalUrl();

    /** A value the container attached to the view under {@code key}. */
    Object getExtraData(String key);

    void evaluateJavascript(String script, ValueCallback<String> callback);

    /** The bridge that runs script in the page and takes the page's calls. */
    JavascriptBridge getBridgeInvoker();
}
