/*
 * Declares a navigation speed badge: its View, visibility control, and showing a speed in blue or
 * red style, plus day and night kind codes.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.view.View;

public interface IMapNavSpeedView {
    public static final int SPEEDKIND_DAY = 1;
    public static final int SPEEDKIND_NIGHT = 2;

    View getSpeedView();

    void hide();

    boolean isShowing();

    void show();

    void showBlueSpeed(int speed, boolean isNightMode);

    void showRedSpeed(int speed, boolean isNightMode);
}
