/*
 * Gson maps the dInfo answer onto these nested holders, and the errno comes from BaseNetResponse.
 * HomeData ties together the driver card, the tools, the ad cards and the menu, and isValid
 * decides whether the driver part can be used. AdCard reuses HomeRewardInfo's marquee line and
 * adds impression URLs.
 */
package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The home info answer: the driver's card (name, medals, tools), the ad cards (shown as the banner
 * marquee) and the home menu (kept in HHHomeViewModel's store).
 */
public class HomeDInfoResponse extends BaseNetResponse {
    @SerializedName("data")
    public HomeData data;

    public static class HomeData {
        @SerializedName("driver_info")
        public DriverInfo mDriverInfo;
        @SerializedName("tools")
        public List<ToolItem> mTools;
        @SerializedName("banner_info")
        public BannerInfo bannerInfo;
        @SerializedName("menu")
        public com.didi.sdk.business.core.home.HHHomeViewModel.HomeMenu menu;

        /** Usable when it names the driver. */
        public boolean isValid() {
            // A null driver, a null name or an empty name all give false; a name made only of
            // spaces still counts as valid.
            return mDriverInfo != null && mDriverInfo.mName != null && !mDriverInfo.mName.isEmpty();
        }
    }

    public static class DriverInfo {
        @SerializedName("name")
        public String mName;
        @SerializedName("modify_driver_info_url")
        public String mModifyDriverInfoUrl;
        @SerializedName("driver_phone")
        public String mDriverPhone;
        @SerializedName("driver_medals")
        public List<String> mDriverMedals;
        @SerializedName("driver_medals_url")
        public String mDriverMedalsUrl;
    }

    /** A tool of the driver's card; tapping it reports the tool. */
    public static class ToolItem {
        @SerializedName("title")
        public String title;
        @SerializedName("url")
        public String url;
        @SerializedName("util_click_little_red_dot")
        public String utilClickLittleRedDot;
        @SerializedName("extra_info")
        public String extraInfo;
    }

    public static class BannerInfo {
        @SerializedName("items")
        public List<AdCard> items;
    }

    /** An ad card: a marquee line (title, content, link, tracking data) and its impression URLs. */
    public static class AdCard extends HomeRewardInfo.Data.Banner {
        @SerializedName("imp_tracks")
        public List<String> impTracks;
    }
}
