/*
 * Plain data holders with public fields and no logic. Fields that are never set stay null or 0.
 */
package com.didi.sdk.foundation.map.xmaprouter.data;

import com.didi.map.outer.model.LatLng;

/** The hot map's answer: among others, the dynamic price labels and the recommended fences shown over the map. */
public class HeatInfoResult {
    /** One dynamic price label: its text, its colour level and where it stands. */
    public static class DynamicPriceLabel {
        /**
         * title, bgColorLevel and location are exactly the arguments that
         * XMaprouterView.addDynamicPriceMarker takes.
         */
        public String title;
        public int bgColorLevel;
        public LatLng location;
    }

    /** One recommended fence: its id, the task it belongs to, its text, its centre and its outline. */
    public static class RecommendFence {
        public String fenceID;
        public String taskUuid;
        public String description;
        public LatLng centerPoint;
        /**
         * Stays null until set; there is no default empty list.
         */
        public java.util.List<LatLng> fenceVertexList;
    }
}
