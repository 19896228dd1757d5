/*
 * Links the bar view to the page. setView hooks onSlideComplete onto the view as its slide
 * listener, and onSlideComplete forwards to whatever IBottomBar is set at that moment.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.presenter;

import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.IBottomBar;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.IBottomBarView;

/** Passes each full slide of the bottom bar on to the page's {@link IBottomBar} listener. */
public class BottomBarPresenter extends IPresenter<IBottomBarView> {
    public IBottomBar bottomBarListener;

    public BottomBarPresenter(Context context) {
        super(context);
    }

    public void setBottomBarListener(IBottomBar listener) {
        this.bottomBarListener = listener;
    }

    @Override
    public void setView(IBottomBarView view) {
        super.setView(view);
        // A null view gets no listener.
        if (view != null) {
            view.setSlideListener(this::onSlideComplete);
        }
    }

    public void onSlideComplete() {
        // With no listener set, the slide is dropped.
        if (bottomBarListener != null) {
            // A new empty Bundle is made each time, so the listener never gets null.
            bottomBarListener.onSlideFull(new Bundle());
        }
    }
}
