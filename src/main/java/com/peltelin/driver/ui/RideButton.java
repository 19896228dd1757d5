/*
 * A Button that applies the app-wide custom typeface from each of its constructors.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.peltelin.driver.util.AppUtils;

public class RideButton extends Button {

    public RideButton(Context context) {
        super(context);
        applyCustomTypeface();
    }

    public RideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomTypeface();
    }

    public RideButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomTypeface();
    }

    public final void applyCustomTypeface() {
        // When no custom typeface is returned, the button keeps its default one.
        Typeface typeface = AppUtils.getCustomTypeface();
        if (typeface != null) {
            super.setTypeface(typeface);
        }
    }
}
