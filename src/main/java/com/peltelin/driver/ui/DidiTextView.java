/*
 * A KfTextView subclass that adds no behaviour. Its three constructors pass straight to the
 * parent, so it can be created from code, from XML, or with a default style attribute.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.sdk.tools.widgets.KfTextView;

/**
 * Text view of the driver screens.
 */
public class DidiTextView extends KfTextView {

    public DidiTextView(Context context) {
        super(context);
    }

    public DidiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DidiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
