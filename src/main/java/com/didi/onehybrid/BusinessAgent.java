/*
 * Subclasses supply the user-agent addition and the bridge URL check, and the context given to the
 * constructor is kept for them as a protected field. FusionEngine's URL checker asks isTrustedUrl
 * only about URLs that CommonUtils.isHttpUrl accepts.
 */
package com.didi.onehybrid;

import android.content.Context;

/**
 * What the app tells the hybrid engine about itself: the text it adds to the pages' user agent and
 * which URLs its pages may use the bridge on.
 */
public abstract class BusinessAgent {
    protected final Context context;

    public BusinessAgent(Context context) {
        this.context = context;
    }

    /** The app's addition to the user agent of its web pages; null adds nothing. */
    public abstract String getExtraUserAgent();

    /** Whether the page at {@code url} may use the app's bridge. */
    public abstract boolean isTrustedUrl(Context context, String url);
}
