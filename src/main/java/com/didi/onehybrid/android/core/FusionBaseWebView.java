/*
 * Adds nothing to FusionWebView beyond a context constructor that passes the context straight to
 * it.
 */
package com.didi.onehybrid.android.core;

import android.content.Context;

import com.didi.onehybrid.container.FusionWebView;

/** The container web view the view factory makes when its pool has none. */
public class FusionBaseWebView extends FusionWebView {
    public FusionBaseWebView(Context context) {
        super(context);
    }
}
