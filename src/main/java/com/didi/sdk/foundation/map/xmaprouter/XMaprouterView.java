/*
 * Wraps the Map it is given in a FrameLayout and makes price markers for that map. Each label is a
 * TextView with white text on a background picked by level. The label is turned into a bitmap and
 * placed as a Marker whose centre stands on the point.
 */
package com.didi.sdk.foundation.map.xmaprouter;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

/** The hot map: a map view over which the hot areas and their dynamic price labels are drawn. */
public class XMaprouterView extends FrameLayout {
    /** Label backgrounds by colour level (1 low .. 3 high); other levels take the first. */
    private static final int[] LEVEL_COLORS = {Color.parseColor("#FF9A3E"), Color.parseColor("#FF7A2E"), Color.parseColor("#F62E2B")};

    private final Map map;

    public XMaprouterView(Context context, Map map) {
        super(context);
        this.map = map;
    }

    public Map getMap() {
        return map;
    }

    /** Puts a price label (its title on the level's colour) at the place; the label's centre stands on it. */
    public Marker addDynamicPriceMarker(int bgColorLevel, String title, LatLng location) {
        TextView label = new TextView(getContext());
        label.setText(title);
        label.setTextColor(Color.WHITE);
        // Levels 1 to 3 map to indexes 0 to 2, and any other level falls back to index 0. So level
        // 2 picks the second colour, while level 0 or level 7 picks the first.
        label.setBackgroundColor(LEVEL_COLORS[bgColorLevel >= 1 && bgColorLevel <= 3 ? bgColorLevel - 1 : 0]);
        // A new LatLng is built from the location's coordinates, so the marker does not hold the
        // caller's object. location must not be null.
        Marker marker = new Marker(map, BitmapUtil.convertViewToBitmap(label), new LatLng(location.latitude, location.longitude));
        marker.setAnchor(0.5f, 0.5f);
        return marker;
    }
}
