/*
 * Abstract card whose subclasses bind a facility, set a distance in metres and switch between the
 * near and far styles.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.didi.navi.core.model.NavHighwayFacility;

/**
 * One card of the highway service/charge container: bound to a facility in the near (top) or far
 * style, its distance updated as the car moves.
 */
public abstract class BaseHighSpeedView extends RelativeLayout {

    public BaseHighSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * topView true means the near (top) style; updateLayout changes the style without binding a
     * new facility.
     */
    public abstract void bindFacility(NavHighwayFacility facility, boolean topView);

    public abstract void setDistance(int meterDistance);

    public abstract void updateLayout(boolean topView);
}
