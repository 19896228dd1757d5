/*
 * Holds the banner marquee content and reuses HomeRewardInfo's banner and style types, so both
 * sources fill the same fields.
 */
package com.didi.sdk.business.core.home.model;

import java.util.ArrayList;

/** Content of the home page from the server. */
public class HomePageInfo {
    public BannerInfo bannerInfo;

    /** The marketing banners shown in turn in the marquee, and its look. */
    public static class BannerInfo {
        public ArrayList<HomeRewardInfo.Data.Banner> banners;
        public HomeRewardInfo.RewardData.RewardStyle style;
    }
}
