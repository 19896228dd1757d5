package uz;

import android.app.Activity;

import com.didi.sdk.business.api.AppNavigator;

/** Opens a link of a capture page in the app's web page. */
public final class WebLauncher {
    private WebLauncher() {
    }

    public static void open(Activity activity, String url) {
        AppNavigator.getInstance().openWebPage(activity, url, (String) null);
    }
}
