/*
 * init sets the tag, then the view, then the presenter, and wires the view into the presenter. The
 * getters return null before init.
 */
package com.didi.sdk.business.view.base;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A page part made of a view and its presenter: init makes both and hands the view to the
 * presenter; the page's top presenter runs the presenter's life (onCreate ...).
 */
public abstract class BaseComponent<V extends IBaseView, P extends IPresenter> {
    protected V mView;
    protected P mPresenter;
    protected String mTag;

    public void init(Context context, ViewGroup parent, String tag) {
        mTag = tag;
        // The view is made first so that setView has it to pass on.
        mView = onCreateView(context, parent);
        mPresenter = onCreatePresenter(context);
        // A null presenter is allowed; the view then stays unbound.
        if (mPresenter != null) {
            mPresenter.setView(mView);
        }
    }

    protected abstract V onCreateView(Context context, ViewGroup parent);

    protected abstract P onCreatePresenter(Context context);

    public V getView() {
        return mView;
    }

    public P getPresenter() {
        return mPresenter;
    }
}
