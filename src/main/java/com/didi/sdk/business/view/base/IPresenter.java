/*
 * Extends PresenterGroup with lifecycle hooks that do nothing by default, so a subclass overrides
 * only the ones it needs.
 */
package com.didi.sdk.business.view.base;

import android.content.Context;
import android.os.Bundle;

/**
 * A presenter of one page part that follows the page's life: onCreate with the page's
 * arguments, then start/resume/pause/stop, and onDestroy when the part goes away.
 */
public abstract class IPresenter<V> extends PresenterGroup<V> {
    /** The view this presenter drives (the same one as mView). */
    protected V view;
    /** The page's context (the same one as mContext). */
    protected Context context;

    public IPresenter(Context context) {
        // The group's bundle is always null here; arguments reach this presenter through onCreate
        // instead.
        super(context, null);
        this.context = context;
    }

    @Override
    public void setView(V view) {
        // Keeps mView and view on the same object whenever a view is set.
        super.setView(view);
        this.view = view;
    }

    public void onCreate(Bundle bundle) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
