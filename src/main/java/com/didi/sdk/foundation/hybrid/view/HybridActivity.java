/*
 * Reads the title and URL from the launching intent and, on first creation, puts a HybridFragment
 * for that URL in the content area. It keeps a reference to the fragment so that new intents and
 * the back key reach its web view.
 */
package com.didi.sdk.foundation.hybrid.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.hybrid.HybridFragmentFactory;

/**
 * The screen that hosts the app's web pages: the web page of the URL it is opened with (the
 * intent's data, or its "url" extra) in a {@link HybridFragment}, under the intent's title. Back
 * goes back in the page's history first.
 */
public class HybridActivity extends BaseRawActivity {
    public static final String EXTRA_URL = "url";

    private HybridFragment fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra(Intent.EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (savedInstanceState == null) {
            // Runs only on first creation, because after recreation the fragment manager restores
            // the old fragment with its arguments. commitNow attaches the fragment before onCreate
            // returns.
            fragment = (HybridFragment) HybridFragmentFactory.createFragment(urlOf(intent));
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        } else {
            // Re-links the field to the restored fragment in the content container.
            fragment = (HybridFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    static String urlOf(Intent intent) {
        String url = intent.getDataString();
        // The intent's data wins over the "url" extra. HybridPageRouter sets only the extra.
        return url != null ? url : intent.getStringExtra(EXTRA_URL);
    }

    public HybridFragment getHybridFragment() {
        return fragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (fragment != null) {
            fragment.onNewIntent(intent);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        FusionWebView webView = fragment != null ? fragment.getWebView() : null;
        // When the web view is gone or at its first history entry, the screen handles back as
        // usual.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
