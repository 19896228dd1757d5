/*
 * Shows a service area's name and distance: bindFacility sets the name, then the distance through
 * setDistance, then the text sizes through updateLayout.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.navi.core.model.NavHighwayFacility;

import util.ViewUtils;

/** Card for a highway service area: its name and the distance to it, taller in the near style. */
public class HighSpeedServiceView extends BaseHighSpeedView {
    public TextView areaName;
    public TextView distanceText;
    public TextView distanceUnit;

    public HighSpeedServiceView(Context context) {
        super(context, null, 0);
        // Inflates the panel into this view, so the three text views are found inside it.
        View root = View.inflate(context, R.layout.didi_driver_nav_full_high_speed_service_panel, this);
        areaName = root.findViewById(R.id.service_area_name);
        distanceText = root.findViewById(R.id.service_distance_text);
        distanceUnit = root.findViewById(R.id.service_distance_unit);
    }

    @Override
    public void bindFacility(NavHighwayFacility facility, boolean topView) {
        // A null facility leaves the earlier content shown.
        if (facility == null) {
            return;
        }
        areaName.setText(facility.getFacilityName());
        // The cast drops the fraction, so 1234.9 becomes 1234 m.
        setDistance((int) facility.getRemanenDistance());
        updateLayout(topView);
    }

    @Override
    public void setDistance(int meterDistance) {
        // ViewUtils splits the metres into a number text and a unit text.
        distanceText.setText(ViewUtils.getDistanceText(meterDistance));
        distanceUnit.setText(ViewUtils.getDistanceUnit(meterDistance));
    }

    @Override
    public void updateLayout(boolean topView) {
        // The near style uses 26 dip for the number and 14 dip for the unit, the far style 20 and
        // 9; the name's size is not touched.
        distanceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, topView ? 26 : 20);
        distanceUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, topView ? 14 : 9);
    }
}
