/*
 * Turns a navigator request into an intent for HybridActivity, carrying the URL as the "url" extra
 * and the title as EXTRA_TITLE.
 */
package com.didi.sdk.foundation.hybrid.view;

import android.content.Context;
import android.content.Intent;

import dd.WebRouter;
import ld.OpenPageParams;

/**
 * Opens the page navigator's web pages in {@link HybridActivity}: from the fragment or activity
 * given, with the URL and title, for a result when a request code is given.
 */
public class HybridPageRouter implements WebRouter.Handler {
    @Override
    public void openPage(OpenPageParams params) {
        // A given fragment wins over the activity. requireContext throws if that fragment is not
        // attached.
        Context context = params.fragment != null ? params.fragment.requireContext() : params.activity;
        Intent intent = new Intent(context, HybridActivity.class)
                .putExtra(HybridActivity.EXTRA_URL, params.url)
                .putExtra(Intent.EXTRA_TITLE, params.title);
        // A negative code, such as -1, means no result is wanted. Otherwise the fragment, when
        // present, starts the screen, so the result returns to it.
        if (params.requestCode < 0) {
            context.startActivity(intent);
        } else if (params.fragment != null) {
            params.fragment.startActivityForResult(intent, params.requestCode);
        } else {
            params.activity.startActivityForResult(intent, params.requestCode);
        }
    }
}
