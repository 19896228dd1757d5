/*
 * A plain holder for data filled from the server. Any field may be null when the server leaves it
 * out, the Integer fields included.
 */
package com.didi.sdk.business.core.home.model;

/** A short message pushed to the top of the home page. */
public class HomeCenterDialogModel {
    public String title;
    public String subTitle;
    /** #RRGGBB of both texts. */
    public String textColor;
    public String bgColor;
    public String iconUrl;
    public String linkUrl;
    public Integer linkType;
    /** How long it stays (at most 5 s). */
    public Integer showSeconds;
    public String exposureTrackUrl;
}
