package com.peltelin.driver.order_serving.serving.component.bottombar.view;

import com.didi.sdk.business.view.base.IBaseView;

import listener.SliderListener;

/** The serving page's slide-to-confirm bottom bar. */
public interface IBottomBarView extends IBaseView {

    /** {@code listener} hears each slide that reaches the end. */
    void setSlideListener(SliderListener listener);
}
