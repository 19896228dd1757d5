/*
 * Gson model of the cancel-control block, nested three levels deep. The top level holds a title
 * and its lines. The link holds display text, a help URL, a button with its URL, the agreement
 * entries and the pop-up. The pop-up holds its buttons. Every field maps through @SerializedName
 * to a snake_case key, so renaming a Java field leaves parsing as it is, while changing an
 * annotation value changes which key is read.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What the cancel page shows about a cancelled trip: the control title and lines, and the link to
 * the responsibility finding with its rule, help page and confirm pop-up.
 */
public class TripEndCancelControlDetail {
    @SerializedName("control_title")
    public String controlTitle;

    @SerializedName("control_infos")
    public List<String> controlInfos;

    @SerializedName("link")
    public CancelControlLink link;

    public static class CancelControlLink {
        @SerializedName("title")
        public String title;
        /**
         * Kept as the raw string from JSON; nothing here turns it into a colour.
         */
        @SerializedName("title_color")
        public String titleColor;
        @SerializedName("desc")
        public String desc;
        @SerializedName("help_url")
        public String helpUrl;
        @SerializedName("bubble_text")
        public String bubbleText;
        @SerializedName("btn_text")
        public String btnText;
        @SerializedName("btn_url")
        public String btnUrl;
        @SerializedName("agreement_list")
        public List<AgreementItem> agreementList;
        @SerializedName("hook_info")
        public HookInfo hookInfo;

        /**
         * One agreement entry shown with the link: its text, an icon reference and a link, all raw
         * strings.
         */
        public static class AgreementItem {
            @SerializedName("title")
            public String title;
            @SerializedName("icon")
            public String icon;
            @SerializedName("link")
            public String link;
        }

        /** The pop-up asked before the link opens; its first two buttons are used. */
        public static class HookInfo {
            @SerializedName("title")
            public String title;
            @SerializedName("content")
            public String content;
            @SerializedName("buttons")
            public List<HookButton> buttons;
        }

        public static class HookButton {
            @SerializedName("text")
            public String text;
            /**
             * A JSON boolean; when the key is missing, Gson leaves it false.
             */
            @SerializedName("is_highlight")
            public boolean isHighlight;
            @SerializedName("url")
            public String url;
        }
    }
}
