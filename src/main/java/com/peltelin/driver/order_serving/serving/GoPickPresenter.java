/*
 * Each lifecycle method loops over a copy of the children list. onDestroy then empties the list,
 * so a later addPresenter starts a fresh one.
 */
package com.peltelin.driver.order_serving.serving;

import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.business.view.base.IBaseView;
import com.didi.sdk.business.view.base.IPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The top presenter of the serving page: holds the presenters of the page's parts and passes
 * each step of the page's life on to them, in the order they were added.
 */
public class GoPickPresenter extends IPresenter<IBaseView> {
    public final List<IPresenter> children = new ArrayList<>();

    public GoPickPresenter(Context context) {
        super(context);
    }

    public void addPresenter(IPresenter presenter) {
        // Null is ignored, and a presenter already in the list (by equals) is not added again, so
        // it gets each call once.
        if (presenter != null && !children.contains(presenter)) {
            children.add(presenter);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Looping over a copy lets a child add presenters during the call without a
        // ConcurrentModificationException. A presenter added then gets the next step, not this
        // one.
        for (IPresenter p : new ArrayList<>(children)) {
            p.onCreate(bundle);
        }
    }

    @Override
    public void onStart() {
        for (IPresenter p : new ArrayList<>(children)) {
            p.onStart();
        }
    }

    @Override
    public void onResume() {
        for (IPresenter p : new ArrayList<>(children)) {
            p.onResume();
        }
    }

    @Override
    public void onPause() {
        for (IPresenter p : new ArrayList<>(children)) {
            p.onPause();
        }
    }

    @Override
    public void onStop() {
        for (IPresenter p : new ArrayList<>(children)) {
            p.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (IPresenter p : new ArrayList<>(children)) {
            p.onDestroy();
        }
        // Emptied after every child has had onDestroy.
        children.clear();
    }
}
