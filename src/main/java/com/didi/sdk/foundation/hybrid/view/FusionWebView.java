/*
 * Adds to the container's web view a progress indicator as a child at its top-left, spanning the
 * full width. The error client reaches the indicator through getProgressIndicator.
 */
package com.didi.sdk.foundation.hybrid.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import ra.WebProgressIndicator;

/**
 * The web view of the app's web pages: the hybrid container's web view, with a thin progress bar
 * along its top that its error client shows while a page loads.
 */
@SuppressWarnings("deprecation")
public class FusionWebView extends com.didi.onehybrid.container.FusionWebView {
    private final WebProgressIndicator progressBar;

    public FusionWebView(Context context) {
        super(context);
        progressBar = new WebProgressIndicator(context);
        // 2 dp converted to pixels and rounded: a density of 2.75 gives 5.5, which rounds to 6 px.
        int height = Math.round(2 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
    }

    public WebProgressIndicator getProgressIndicator() {
        return progressBar;
    }

    /** Whether the progress bar shows while a page loads. */
    public void setNeedShowProgressBar(boolean need) {
        progressBar.setShown(need);
    }
}
