/*
 * Adds nothing to CustomTagFlowLayout: both constructors, the code one and the XML one, pass
 * straight to the parent, so all layout behaviour is inherited.
 */
package com.didi.sdk.tools.widgets.tag;

import android.content.Context;
import android.util.AttributeSet;

import com.peltelin.driver.ui.tag.CustomTagFlowLayout;

/** The tag rows of the common widgets: the app's {@link CustomTagFlowLayout}. */
public class TagFlowLayout extends CustomTagFlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
