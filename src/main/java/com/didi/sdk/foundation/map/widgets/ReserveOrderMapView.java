/*
 * A FrameLayout that serves as the provider's reserved order map. It adds no state or behaviour of
 * its own, and its constructor passes attrs and style straight to FrameLayout.
 */
package com.didi.sdk.foundation.map.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.didi.sdk.business.api.MapServiceProvider;

/** The map view shown on a reserved order card. */
public class ReserveOrderMapView extends FrameLayout implements MapServiceProvider.ReserveOrderMap {
    public ReserveOrderMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
