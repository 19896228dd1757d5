/*
 * Only the nested AssistantInfo carries data. Gson fills its title and sub_title, and
 * HomeV2ListenAssistantCardView hides the card when the title is empty.
 */
package com.didi.sdk.business.core.home.model;

import com.google.gson.annotations.SerializedName;

/** The listening assistant card of the home control panel, as the server sends it. */
public class ListenAssistant {

    public static class AssistantInfo {
        @SerializedName("title")
        public String title;
        @SerializedName("sub_title")
        public String subTitle;
    }
}
