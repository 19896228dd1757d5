/*
 * A FrameLayout that serves as the provider's broadcast order map. It adds no state or behaviour
 * of its own, and its constructor passes attrs and style straight to FrameLayout.
 */
package com.didi.sdk.foundation.map.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.didi.sdk.business.api.MapServiceProvider;

/** The map view shown on a broadcast order card. */
public class BroadOrderMapView extends FrameLayout implements MapServiceProvider.BroadOrderMap {
    public BroadOrderMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
