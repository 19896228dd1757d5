/*
 * Stand-in for the safety one-SDK's guide answer from its server (com.didi.safety.onesdk, outside
 * code): the card to capture, as the server describes it.
 */
package com.didi.safety.onesdk.business.model;

public class GuideResponseResult {
    public Card card;

    public static class Card {
        public String cardName;
        public int algoType;
        public int typesetting;
        public boolean albumUploadSwitch;
        public boolean algoModelSwitch;
        public String confirmUploadPageHintWriting;
        public ViewColor viewColor;
        public boolean voicebroadcastSwitch;
        public String cardImgDesc;
        public String hintWritingTitle;
        public String hintWriting;
        public String previewUrl;
        public String guidePageFrameUrl;
        public String linkWriting;
        public String linkAddress;
        public String guideRedirectWriting;
        public int albumUploadImgLength;
        public int albumUploadImgSize;
        public int[] alivePlan;
        public boolean isRealTimeUpload;
    }

    /** The page colours the server gives (theme colour as "#rrggbb"). */
    public static class ViewColor {
        public String themeColor;
        public String gradientStartColor;
        public String gradientEndColor;
    }
}
