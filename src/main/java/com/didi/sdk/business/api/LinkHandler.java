/*
 * Routes a link to AppNavigator, using the app context from EnvUtils rather than one from the
 * caller.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.tools.utils.EnvUtils;

/**
 * Opens a link a server message carries: link type 0 as a web page (with the title), any other
 * type as an app page through the URL's scheme.
 */
public final class LinkHandler {
    private static final LinkHandler INSTANCE = new LinkHandler();

    private LinkHandler() {
    }

    public static LinkHandler getInstance() {
        return INSTANCE;
    }

    public void open(String url, int linkType, String title) {
        Context context = EnvUtils.getAppContext();
        // With no context yet, or a null or empty url, nothing opens and nothing is reported.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Only 0 means web page; types 1 and -1 alike go to openUrl, and the title is then
        // dropped.
        if (linkType == 0) {
            AppNavigator.getInstance().openWebPage(context, url, title);
        } else {
            AppNavigator.getInstance().openUrl(context, url);
        }
    }
}
