/*
 * Singleton that holds one URL interceptor and the application context it falls back on. init
 * stores the application context of whatever it is given. The interceptor uses that context only
 * when the caller passes none, and with neither context it consumes non-web URLs without opening
 * them. Returning false lets the web page load http, https, file and scheme-less URLs. Returning
 * true means the URL was consumed, whether or not an app could open it.
 */
package com.peltelin.driver.other.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Holds the privacy pages' URL handling: the interceptor decides which links leave the privacy
 * web page (non-web schemes such as tel: or mailto: go to the app that handles them) and which
 * load in it (http, https, file).
 */
public final class PrivacyProtocolManager {

    public static final PrivacyProtocolManager INSTANCE = new PrivacyProtocolManager();

    /** Takes over a URL; true when it was handled and must not load in the web page. */
    public interface UrlInterceptor {
        boolean intercept(Context context, String url);
    }

    private Context appContext;

    private final UrlInterceptor urlInterceptor = new UrlInterceptor() {
        @Override
        public boolean intercept(Context context, String url) {
            if (url == null) {
                // A null URL is reported as handled, so nothing loads.
                return true;
            }
            String scheme = Uri.parse(url).getScheme();
            // A URL with no scheme, such as a relative link like "page.html", also stays in the
            // web page.
            if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                    || "file".equalsIgnoreCase(scheme)) {
                return false;
            }
            Context c = context != null ? context : appContext;
            if (c == null) {
                return true;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from an application context needs the new-task flag.
            if (!(c instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Checking for a handler first avoids ActivityNotFoundException; with no handler the
            // URL is still consumed.
            if (intent.resolveActivity(c.getPackageManager()) != null) {
                c.startActivity(intent);
            }
            return true;
        }
    };

    private PrivacyProtocolManager() {
    }

    public void init(Context context) {
        // Stores the application context rather than the one given, so the singleton keeps no
        // screen alive; passing null clears it.
        appContext = context == null ? null : context.getApplicationContext();
    }

    public UrlInterceptor getUrlInterceptor() {
        return urlInterceptor;
    }
}
