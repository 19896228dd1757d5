/*
 * A plain Switch subclass with the code and XML constructors and no behaviour of its own; checked
 * state and listeners are the Switch's.
 */
package com.sdk.address.address.confirm.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** The switch of the search page that turns recording the searches on or off. */
public class SearchRecordSwitchView extends Switch {
    public SearchRecordSwitchView(Context context) {
        super(context);
    }

    public SearchRecordSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
