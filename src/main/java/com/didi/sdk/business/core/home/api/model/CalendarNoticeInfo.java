/*
 * Gson maps the server's snake_case keys onto these fields. Every number is a boxed Long, so a
 * missing key leaves null rather than zero.
 */
package com.didi.sdk.business.core.home.api.model;

import com.google.gson.annotations.SerializedName;

/** A calendar reminder the server offers for an activity; times in seconds. */
public class CalendarNoticeInfo {
    @SerializedName("title")
    public String title;
    @SerializedName("location")
    public String location;
    /** When the activity starts. */
    @SerializedName("remind_start")
    public Long remindStart;
    /** How long it lasts. */
    @SerializedName("duration")
    public Long duration;
    /** When the reminder goes off. */
    @SerializedName("start_shift_time")
    public Long startShiftTime;
}
