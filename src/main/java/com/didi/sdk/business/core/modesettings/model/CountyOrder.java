/*
 * Gson model of the county order entry: whether it is shown, plus its title and jump url, with the
 * server's snake_case names mapped through SerializedName.
 */
package com.didi.sdk.business.core.modesettings.model;

import com.google.gson.annotations.SerializedName;

/** The county order control of the mode settings. */
public class CountyOrder {

    public static class CountyRegion {
        @SerializedName("is_show")
        public boolean isShow;
        @SerializedName("county_info")
        public CountyInfo countyInfo;
    }

    public static class CountyInfo {
        public String title;
        @SerializedName("jump_url")
        public String jumpUrl;
    }
}
