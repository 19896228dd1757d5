/*
 * Adds a slide listener setter and setClickable to ISlidingButton; SliderBottom uses these to lock
 * and re-enable the slider.
 */
package com.peltelin.driver.order_serving.serving.view;

import listener.SliderListener;

/**
 * 滑动控件
 */

public interface ISliderBottom extends ISlidingButton {

    void setViewListener(SliderListener listener);

    void setClickable(boolean clickable);

}
