/*
 * Edit text subclass for the comment box that adds no behaviour of its own. Its three constructors
 * only pass through to AppCompatEditText, so it can be built from code, from XML, or from XML with
 * a default style attribute.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The text field of the trip-end comment box. */
public class EvaluateEditText extends AppCompatEditText {
    public EvaluateEditText(Context context) {
        super(context);
    }

    public EvaluateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvaluateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
