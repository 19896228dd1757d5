package com.didi.sdk.foundation.hybrid.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/** The web view of the app's web pages: a thin progress bar runs along its top while a page loads. */
@SuppressWarnings("deprecation")
public class FusionWebView extends WebView {
    private final ProgressBar progressBar;
    private boolean needShowProgressBar = true;

    public FusionWebView(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        int height = Math.round(2 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(needShowProgressBar && newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** Whether the progress bar shows while a page loads. */
    public void setNeedShowProgressBar(boolean need) {
        needShowProgressBar = need;
        if (!need) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
