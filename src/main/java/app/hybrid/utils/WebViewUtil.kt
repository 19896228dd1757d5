package app.hybrid.utils

import android.view.ViewGroup
import android.webkit.WebView
import com.didi.onehybrid.container.FusionWebView
import kotlin.jvm.JvmStatic

class WebViewUtil {


    companion object {

        @JvmStatic


        fun destroy(webView: WebView?): Boolean {

            // Returns false only when webView is null; otherwise cleanup runs before destroy.
            return webView?.run {
                releaseWebView(this)
                destroy()
                true
            } ?: false

        }

        /**
         * Pauses media, drops focus and detaches the view; does not destroy it, so callers still
         * must.
         */
        fun releaseWebView(webView: WebView) {
            // Stop the current webView content to prevent the current WebView from continuing to play audio
            webView.loadUrl("javascript:(function(){" +
                "Array.prototype.slice.call(document.getElementsByTagName('audio'))" +
                ".concat(Array.prototype.slice.call(document.getElementsByTagName('video')))" +
                ".forEach(function(av){try{av.pause();}catch(e){console.log(e.stack);}});" +
                "})();")

            // Clear focus before removing from the parent so focus is not held by a detached view.
            webView.clearFocus()

            // release WebView from its parent layout
            (webView.parent as? ViewGroup)?.removeView(webView)

            // remove the WebView's own child views
            webView.removeAllViews()

        }

        @JvmStatic

        fun destroy(webView: FusionWebView?): Boolean {

            // FusionWebView is torn down via onDestroy rather than WebView.destroy.
            return webView?.run {
                releaseWebView(this)
                onDestroy()
                true
            } ?: false

        }


    }

}
