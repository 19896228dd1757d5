/*
 * Singleton NavigationApi that turns URLs into ACTION_VIEW intents. Every path ends in
 * openUrl(context, url, options): navigate and the openWebPage overloads only build the final URL
 * and pass a title through Options. To build the URL they append a query with "&" when the URL
 * already has a "?", and with "?" otherwise. When Options carries a target intent, both intents
 * start in one startActivities call, so the target lies under the page. A context that is not an
 * Activity gets FLAG_ACTIVITY_NEW_TASK, which Android requires when starting activities from
 * outside one.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Opens a URL as a page: the intent of its scheme (a web page for http/https) is started; a
 * target screen given in the options is started beneath it, so closing the page lands there.
 */
public final class AppNavigator implements NavigationApi {

    private static final AppNavigator INSTANCE = new AppNavigator();

    private AppNavigator() {
    }

    public static AppNavigator getInstance() {
        return INSTANCE;
    }

    public static AppNavigator instance() {
        return INSTANCE;
    }

    @Override
    public void openUrl(Context context, @Nullable String url) {
        openUrl(context, url, null);
    }

    @Override
    public void openUrl(Context context, @Nullable String url, @Nullable Options options) {
        // A null context or an empty url is a silent no-op: nothing is started and no error is
        // raised.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A null title leaves EXTRA_TITLE unset rather than storing null.
        if (options != null && options.title != null) {
            page.putExtra(Intent.EXTRA_TITLE, options.title);
        }
        Intent target = options != null ? options.targetIntent : null;
        try {
            if (target != null) {
                if (!(context instanceof Activity)) {
                    target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Order matters: the last intent ends up on top, so the page shows first and going
                // back from it returns to target.
                context.startActivities(new Intent[]{target, page});
            } else {
                if (!(context instanceof Activity)) {
                    page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(page);
            }
        } catch (ActivityNotFoundException e) {
            // nothing handles the URL: the target screen is still opened
            if (target != null) {
                // The exception ends the whole startActivities call, so target has to be started
                // again on its own.
                context.startActivity(target);
            }
        }
    }

    /**
     * Opens {@code url} with the query of {@code params} appended; mode 1 opens it as a web page
     * of the app, any other mode hands it to whoever handles the URL.
     */
    public void navigate(Context context, @Nullable String url, @Nullable NavigationParams.Params params) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String target = url;
        if (params != null && !TextUtils.isEmpty(params.query)) {
            // For example, url "page?x=1" with query "y=2" gives "page?x=1&y=2", while url "page"
            // gives "page?y=2".
            target = url + (url.contains("?") ? "&" : "?") + params.query;
        }
        if (params != null && params.mode == 1) {
            openWebPage(context, target, (String) null);
        } else {
            openUrl(context, target);
        }
    }

    /** openWebPage without a title. */
    public void openWebPage(Context context, @Nullable String url) {
        openWebPage(context, url, (String) null);
    }

    /** Opens {@code url} as a web page of the app, with the query of {@code params} appended. */
    public void openWebPage(Context context, @Nullable String url, @Nullable WebPageApi.WebPageParams params) {
        String target = url;
        if (url != null && params != null && !TextUtils.isEmpty(params.query)) {
            // Unlike navigate, a null url is checked here because contains would throw on it; an
            // empty url passes through and openUrl then drops it.
            target = url + (url.contains("?") ? "&" : "?") + params.query;
        }
        openWebPage(context, target, (String) null);
    }

    @Override
    public void openWebPage(Context context, @Nullable String url, @Nullable String title) {
        // Only setTitle is called on the builder, so the title travels as Intent.EXTRA_TITLE
        // through the same openUrl path.
        openUrl(context, url, new Options.Builder().setTitle(title).build());
    }

    /**
     * The page name a fragment was opened under: the "tag" argument the home screen gives the
     * pages it shows; null for any other fragment.
     */
    @Nullable
    public String resolve(@Nullable Fragment fragment) {
        if (fragment == null || fragment.getArguments() == null) {
            return null;
        }
        // Missing arguments and a missing "tag" key both give null.
        return fragment.getArguments().getString("tag");
    }
}
