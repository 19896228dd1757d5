/*
 * Checks and opens links within this app's own package through Android intents, reading the app
 * context from AppContextProvider on each call.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/** Routes links of the app's own schemes to its pages: a scheme is supported when a page of this app handles it. */
public final class SchemeRouter {

    private static final SchemeRouter INSTANCE = new SchemeRouter();

    private SchemeRouter() {
    }

    public static SchemeRouter getInstance() {
        return INSTANCE;
    }

    public boolean isSupported(String scheme) {
        if (scheme == null) {
            return false;
        }
        Context context = AppContextProvider.getInstance().getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://"));
        intent.setPackage(context.getPackageName());
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public void open(Uri uri) {
        Context context = AppContextProvider.getInstance().getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        // Needed because startActivity runs on the application context, not an Activity; without
        // it Android throws. An unmatched URI makes startActivity throw ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
