/*
 * Builds a place bubble through chained setters and places it on a map as a single marker,
 * replacing any marker it showed before.
 */
package com.didi.sdk.map.common.base.bubble;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;

/** The bubble over a chosen place: its text, a tip below it, shown on the map at the place. */
public class CommonPoiSelectBubble extends BaseBubble {
    public BubbleOmega.OmegaParam extOmegaParam;
    public String text;
    public String textColor;
    public String tipsText;
    public String tipsTextColor;
    public boolean showRightArrow;
    /**
     * The handle the map returned on the last show, kept so the next show can remove that marker
     * first.
     */
    private Object marker;

    public CommonPoiSelectBubble setText(String text) {
        this.text = text;
        return this;
    }

    public CommonPoiSelectBubble setTextColor(String color) {
        this.textColor = color;
        return this;
    }

    public CommonPoiSelectBubble setTipsText(String text) {
        this.tipsText = text;
        return this;
    }

    public CommonPoiSelectBubble setTipsTextColor(String color) {
        this.tipsTextColor = color;
        return this;
    }

    public CommonPoiSelectBubble setShowRightArrow(boolean show) {
        this.showRightArrow = show;
        return this;
    }

    public void show(Map map, LatLng latLng, boolean animate) {
        if (marker != null) {
            map.remove(marker);
        }
        // The marker gets the position and the main text as its title.
        MarkerOptions options = new MarkerOptions();
        options.position = latLng;
        options.title = text;
        // Added under a fixed id; calling show again replaces the bubble rather than stacking a
        // second one.
        marker = map.addMarker("poi_select_bubble", options);
    }
}
