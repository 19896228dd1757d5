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
    }

    /** The page colours the server gives (theme colour as "#rrggbb"). */
    public static class ViewColor {
        public String themeColor;
        public String gradientStartColor;
        public String gradientEndColor;
    }
}
