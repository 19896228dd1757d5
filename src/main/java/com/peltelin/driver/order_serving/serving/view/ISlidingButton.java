/*
 * Lets controllers set a slide button's label and its fee line separately: text, color and size,
 * plus a title and visibility for the fee.
 */
package com.peltelin.driver.order_serving.serving.view;

/** A slide-to-confirm button with its slide text and an optional fee line. */
public interface ISlidingButton {
    String getSliderText();

    void setSliderText(String text);

    void setSliderTextColor(int color);

    void setSliderTextSize(float size);

    void setFeeTitle(String text);

    void setFeeText(String text);

    void setFeeTextColor(int color);

    void setFeeTextSize(float px);

    void setFeeTextVisible(boolean isVisible);
}
