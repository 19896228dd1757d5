/*
 * Stores a context and a bundle fixed at construction, plus a view that setView sets and onRemove
 * clears.
 */
package com.didi.sdk.business.view.base;

import android.content.Context;
import android.os.Bundle;

/**
 * A presenter of a page part: holds the page's context, its arguments and the view it renders to
 * (set by the page with setView); onRemove runs when the page part goes away.
 */
public class PresenterGroup<V> {
    protected final Context mContext;
    protected final Bundle mBundle;
    /**
     * Null before setView and after onRemove, so readers cannot assume a view.
     */
    protected V mView;

    public PresenterGroup(Context context, Bundle bundle) {
        this.mContext = context;
        this.mBundle = bundle;
    }

    public void setView(V view) {
        this.mView = view;
    }

    /** The page part is gone: the view is let go. */
    public void onRemove() {
        mView = null;
    }
}
