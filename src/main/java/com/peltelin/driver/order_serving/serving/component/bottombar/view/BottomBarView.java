/*
 * Holds one SliderBottom that fills the bar's width. refreshSlideText sets its label from the
 * cached current order's status, and setSlideListener passes the listener straight to the slider.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;

import listener.SliderListener;

/** The bottom bar: a slide-to-confirm control that tells the next step of the trip. */
public class BottomBarView extends FrameLayout implements IBottomBarView {
    public final SliderBottom slider;

    public BottomBarView(Context context) {
        super(context);
        // No attributes are given, so the slider starts with its own defaults.
        slider = new SliderBottom(context, null);
        // The slider takes the full width and only the height it needs.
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

    /** Labels the slider with the step it confirms at the current order's status: arrived (1), passenger aboard (2, 3), end charge (4). */
    public void refreshSlideText() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // Without a current order, the label stays as it was.
        if (order != null) {
            // Status 1 picks arrived and 4 picks end charge. Every other value, such as 2, 3 or 5,
            // picks passenger aboard.
            slider.setSliderText(getContext().getString(order.mStatus == 1 ? R.string.hh_main_slide_arrived
                    : order.mStatus == 4 ? R.string.hh_main_slide_end_charge : R.string.hh_main_slide_passenger_aboard));
        }
    }

    @Override
    public void setSlideListener(SliderListener listener) {
        slider.setViewListener(listener);
    }
}
