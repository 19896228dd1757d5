/*
 * Routes a link to the web view listener the app registered and falls back to an ACTION_VIEW
 * intent; a null activity or url does nothing.
 */
package com.didi.unifylogin.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;

/** Opens a law or help page: through the app's web view listener, else the system browser. */
public class CertificationController {

    public static void openUrl(Activity activity, String url) {
        if (activity == null || url == null) {
            return;
        }
        LoginListeners.WebViewListener listener = ListenerManager.getWebViewListener();
        if (listener != null) {
            listener.openWebView(activity, url);
            return;
        }
        // If no app handles the url, startActivity throws ActivityNotFoundException, and nothing
        // here catches it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
