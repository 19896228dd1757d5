/*
 * Pairs a new BottomBarView with a new BottomBarPresenter. Once the presenter's setView gets the
 * view, each full slide reaches the presenter's listener.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.bottombar.presenter.BottomBarPresenter;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.BottomBarView;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.IBottomBarView;

/** The serving page's bottom bar: its slider view and the presenter that reports full slides. */
public class BottomBarComponent extends BaseComponent<IBottomBarView, BottomBarPresenter> {

    @Override
    protected IBottomBarView onCreateView(Context context, ViewGroup parent) {
        // Makes a fresh view for each call, and parent is not used here.
        return new BottomBarView(context);
    }

    @Override
    protected BottomBarPresenter onCreatePresenter(Context context) {
        // Its listener is null until the page calls setBottomBarListener.
        return new BottomBarPresenter(context);
    }
}
