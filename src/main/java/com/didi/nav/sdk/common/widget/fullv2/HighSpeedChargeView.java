/*
 * Renders one highway charging facility in either a near (top) style or a far (bottom) style, for
 * use inside the facility container. Every constructor inflates the panel layout into this view
 * and caches its children. bindFacility then sets height, drawables, colours and name visibility
 * by style, writes the distance through setDistance, and finishes with updateLayout for margins
 * and text sizes. On later progress updates the container calls only setDistance, so only the two
 * distance texts change between binds.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.navi.core.model.NavHighwayFacility;

import util.ViewUtils;

public class HighSpeedChargeView extends BaseHighSpeedView {

    // layout
    public ViewGroup chargeLayout;
    public View aroundLine;
    public ImageView icon;
    public TextView areaName;
    public View divideLine;
    public ViewGroup distanceLayout;
    public TextView distanceText;
    public TextView distanceUnit;

    public Context context;

    public HighSpeedChargeView(Context context) {
        this(context, null);
    }

    public HighSpeedChargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so inflation happens once however the view is created.
     */
    public HighSpeedChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * With a null context nothing is inflated and every child field stays null; context also stays
     * null, so bindFacility and updateLayout return early. The inflate call attaches the layout to
     * this view, which is why the children are found under the returned root.
     */
    public final void initView(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        View root = View.inflate(context, R.layout.didi_driver_nav_full_high_speed_charge_panel, this);
        chargeLayout = root.findViewById(R.id.high_speed_charge_layout);
        aroundLine = root.findViewById(R.id.charge_area_around_line);
        icon = root.findViewById(R.id.charge_icon);
        areaName = root.findViewById(R.id.charge_area_name);
        divideLine = root.findViewById(R.id.charge_area_divide_line);
        distanceLayout = root.findViewById(R.id.charge_distance_layout);
        distanceText = root.findViewById(R.id.charge_distance_text);
        distanceUnit = root.findViewById(R.id.charge_distance_unit);
    }

    @Override
    public void bindFacility(NavHighwayFacility facility, boolean topView) {
        if (facility == null || context == null) {
            return;
        }
        // Height comes from the container's dp constants, 65 dp in the top style and 41 dp in the
        // bottom style, converted to pixels for this context.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chargeLayout.getLayoutParams();
        if (params != null && context != null) {
            params.height = ViewUtils.dipToPixels(context, topView
                    ? HighSpeedServiceChargeContainer.TYPE_CHARGE_HEIGHT
                    : HighSpeedServiceChargeContainer.TYPE_CHARGE_BOTTOM_HEIGHT);
            chargeLayout.setLayoutParams(params);
        }
        chargeLayout.setBackground(context.getResources().getDrawable(topView
                ? R.drawable.didi_driver_navi_full_high_speed_charge_near_bg
                : R.drawable.didi_driver_navi_full_high_speed_charge_far_bg));
        aroundLine.setBackground(context.getResources().getDrawable(topView
                ? R.drawable.didi_driver_navi_full_high_speed_frame_top_bg
                : R.drawable.didi_driver_navi_full_high_speed_frame_bottom_bg));
        icon.setBackground(context.getResources().getDrawable(topView
                ? R.drawable.didi_driver_navi_full_charge_top_icon
                : R.drawable.didi_driver_navi_full_charge_bottom_icon));
        // Only the top style shows the facility name and the divider; the bottom style keeps just
        // the icon and the distance.
        areaName.setText(facility.getFacilityName());
        areaName.setVisibility(topView ? VISIBLE : GONE);
        divideLine.setVisibility(topView ? VISIBLE : GONE);
        int textColor = topView ? R.color.white : R.color.full_driver_nav_high_speed_text_bottom_color;
        distanceText.setTextColor(context.getResources().getColor(textColor));
        distanceUnit.setTextColor(context.getResources().getColor(textColor));

        // The remaining distance is narrowed to int before it is formatted.
        setDistance((int) facility.getRemanenDistance());

        updateLayout(topView);
    }


    @Override
    public void setDistance(int meterDistance) {
        distanceText.setText(ViewUtils.getDistanceText(meterDistance));
        distanceUnit.setText(ViewUtils.getDistanceUnit(meterDistance));
    }

    @Override
    public void updateLayout(boolean topView) {
        if (context == null) {
            return;
        }
        RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        RelativeLayout.LayoutParams distanceLayoutParams = (RelativeLayout.LayoutParams) distanceLayout.getLayoutParams();
        iconLayoutParams.topMargin = ViewUtils.dipToPixels(context, topView ? 7f : 12f);
        distanceLayoutParams.bottomMargin = ViewUtils.dipToPixels(context, topView ? 2f : 6f);
        distanceLayoutParams.leftMargin = ViewUtils.dipToPixels(context, topView ? 7f : 31f);
        icon.setLayoutParams(iconLayoutParams);
        distanceLayout.setLayoutParams(distanceLayoutParams);
        distanceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, topView ? 26 : 20);
        distanceUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, topView ? 14 : 9);
    }

}
