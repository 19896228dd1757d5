/*
 * Adds nothing to ListView; having only the (Context, AttributeSet) constructor, it is made by
 * inflating XML.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The address lists' list view. */
public class TouchListView extends ListView {
    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
