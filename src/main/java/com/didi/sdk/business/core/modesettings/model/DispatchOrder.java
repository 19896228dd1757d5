/*
 * Gson model of the dispatch order group inside the listen mode answer: a group title, a card with
 * its own title, and the switch list found under setting_items.button_list.
 */
package com.didi.sdk.business.core.modesettings.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The dispatch order group of the mode settings: its title, card and switches. */
public class DispatchOrder {
    @SerializedName("group_title")
    public String groupTitle;
    @SerializedName("card_info")
    public CardInfo cardInfo;
    @SerializedName("setting_items")
    public SettingItems settingItems;

    public static class CardInfo {
        public String title;
    }

    public static class SettingItems {
        /**
         * Left null by Gson when the reply has no button_list.
         */
        @SerializedName("button_list")
        public List<Switch> buttonList;
    }
}
