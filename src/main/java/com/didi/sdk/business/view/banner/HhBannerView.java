/*
 * A plain FrameLayout for banner content, built from code or from XML.
 */
package com.didi.sdk.business.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The area of a list where a banner shows. */
public class HhBannerView extends FrameLayout {
    public HhBannerView(Context context) {
        // A view built in code passes no attributes.
        this(context, null);
    }

    public HhBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
