package com.peltelin.driver.order_serving.serving.component.bottombar.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.peltelin.driver.order_serving.serving.view.SliderBottom;

import listener.SliderListener;

/** The bottom bar: a slide-to-confirm control that tells the next step of the trip. */
public class BottomBarView extends FrameLayout implements IBottomBarView {
    public final SliderBottom slider;

    public BottomBarView(Context context) {
        super(context);
        slider = new SliderBottom(context, null);
        addView(slider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    /** The text the slider shows (the step a full slide confirms). */
    public String getSlideText() {
        return slider.getSliderText();
    }

    @Override
    public void setSlideListener(SliderListener listener) {
        slider.setViewListener(listener);
    }
}
