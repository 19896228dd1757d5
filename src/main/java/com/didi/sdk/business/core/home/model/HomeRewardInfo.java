/*
 * Plain holders for the reward marquee: data carries one shared style and the list of lines.
 * Banner extends RewardItem, so a banner is a line with an activity id added, and HomePageInfo and
 * HomeDInfoResponse are built on these same types.
 */
package com.didi.sdk.business.core.home.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The home page's reward marquee: the items it turns through and how it looks. */
public class HomeRewardInfo {
    public RewardData data;

    public static class RewardData {
        public RewardStyle style;
        public ArrayList<RewardItem> items;

        /** One line of the marquee: a title, a text with {bracketed} parts highlighted, a link. */
        public static class RewardItem {
            public String title;
            public String content;
            public String jumpUrl;
            /** "h5" opens a web page, "applets" a mini app. */
            public String jumpUrlType;
            public String highlightedTextColor;
            public String icon;
            /**
             * The values are untyped; when Gson fills an Object map, JSON numbers come back as
             * Double.
             */
            public Map<String, Object> logData;
            /**
             * This list has the form HomeAdTrackHelper.trackClicks takes, and a null list reports
             * nothing there.
             */
            public List<String> clickTracks;
        }

        /** Colours (#RRGGBB strings) and pictures of the marquee. */
        public static class RewardStyle {
            public String titleColor;
            public String contentColor;
            public String backgroundColorStart;
            public String backgroundColorEnd;
            public String titleBackgroundIcon;
            public String rightBackgroundIcon;
        }
    }

    public static class Data {
        /** A marketing banner shown as a marquee line, with its tracking data. */
        public static class Banner extends RewardData.RewardItem {
            public String activityId;
        }
    }
}
