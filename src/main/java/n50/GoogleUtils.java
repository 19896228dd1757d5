/*
 * Opens "market:" links, preferring the Google Play Store activity when that package is installed
 * and otherwise any app that handles the link.
 */
package n50;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class GoogleUtils {
    public static final String GOOGLE_PLAY_ACTIVITY = "com.android.vending.AssetBrowserActivity";
    public static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";
    public static final String LOG_TAG = "UpgradeSDK_GoogleUtils";

    public static boolean isMarketUrl(String url) {
        // Only the scheme prefix is checked, and case matters: "market:" followed by anything
        // passes, "Market:" does not.
        return !TextUtils.isEmpty(url) && url.startsWith("market:");
    }

    public static void openMarket(Context context, String url, boolean newTask) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            String marketUrl = url.trim();
            // When Play is present, the intent names its activity explicitly so no other store or
            // chooser can take it. Otherwise the implicit VIEW intent goes to whatever handles the
            // URI.
            if (isPackageInstalled(context, GOOGLE_PLAY_PACKAGE_NAME)) {
                intent.setClassName(GOOGLE_PLAY_PACKAGE_NAME, GOOGLE_PLAY_ACTIVITY);
                intent.setData(Uri.parse(marketUrl));
                if (newTask) {
                    // NEW_TASK is needed when context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } else {
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(marketUrl));
                if (newTask) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
            try {
                // Failures such as having no handler for the link are swallowed, and the caller
                // gets no signal.
                context.startActivity(intent);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 256);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }
}
