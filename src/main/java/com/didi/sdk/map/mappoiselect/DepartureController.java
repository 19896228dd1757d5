package com.didi.sdk.map.mappoiselect;

/** The departure controller of the POI-select map. */
public class DepartureController {
    public static boolean recommendClicked;

    /** Set when a recommended departure was tapped, before the departure changes. */
    public static void setRecommendClicked(boolean clicked) {
        recommendClicked = clicked;
    }
}
