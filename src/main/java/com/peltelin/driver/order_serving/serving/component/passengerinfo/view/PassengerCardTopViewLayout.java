/*
 * A plain FrameLayout for the passenger card's top strip, with the constructors needed to build it
 * from code or from a layout file with attributes.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The top strip of the passenger card; the presenter puts extra cards of the order into it. */
public class PassengerCardTopViewLayout extends FrameLayout {

    public PassengerCardTopViewLayout(Context context) {
        super(context);
    }

    public PassengerCardTopViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
