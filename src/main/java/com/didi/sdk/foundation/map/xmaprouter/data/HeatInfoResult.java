package com.didi.sdk.foundation.map.xmaprouter.data;

import com.didi.map.outer.model.LatLng;

/** The hot map's answer: among others, the dynamic price labels shown over the map. */
public class HeatInfoResult {
    /** One dynamic price label: its text, its colour level and where it stands. */
    public static class DynamicPriceLabel {
        public String title;
        public int bgColorLevel;
        public LatLng location;
    }
}
