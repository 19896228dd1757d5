/*
 * Delegates to the app navigator to open a URL in its web page.
 */
package uz;

import android.content.Context;

import com.didi.sdk.business.api.AppNavigator;

/** Opens a link of a capture page in the app's web page. */
public final class WebLauncher {
    private WebLauncher() {
    }

    public static void open(Context context, String url) {
        // The cast picks the openWebPage overload whose third parameter is a String.
        AppNavigator.getInstance().openWebPage(context, url, (String) null);
    }
}
