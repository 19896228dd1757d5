/*
 * Singleton that passes a link to AppNavigator.openUrl, using the application context from
 * EnvUtils.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import com.didi.sdk.tools.utils.EnvUtils;

/** Opens a mini app by its link (the app's scheme), through the navigator. */
public final class MiniAppLauncher {
    private static final MiniAppLauncher INSTANCE = new MiniAppLauncher();

    private MiniAppLauncher() {
    }

    public static MiniAppLauncher instance() {
        return INSTANCE;
    }

    public void launch(String link) {
        Context context = EnvUtils.getAppContext();
        // Without an app context the link is dropped silently; no error is raised and nothing is
        // queued.
        if (context != null) {
            AppNavigator.getInstance().openUrl(context, link);
        }
    }
}
