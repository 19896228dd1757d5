/*
 * A plain ProgressBar subclass that adds only the constructor used for inflation, so it can be
 * named in layouts.
 */
package com.sdk.address.address.confirm.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The spinner the search list shows while a search runs. */
public class SearchLoadingSpaceView extends ProgressBar {
    public SearchLoadingSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
