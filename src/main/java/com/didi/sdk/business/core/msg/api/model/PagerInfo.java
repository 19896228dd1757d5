package com.didi.sdk.business.core.msg.api.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One page of the message list as the server answers it: the messages and the tabs. */
public class PagerInfo extends BaseNetResponse {
    /**
     * Null when the reply has no data block.
     */
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("list")
        public List<HomeMsg> mList;
        @SerializedName("tabs")
        public List<Tab> mTabDatas;
    }

    /** A pager of the message box. */
    public static class Item {
        /**
         * Item and Tab carry the same type and name fields.
         */
        @SerializedName("type")
        public int type;
        @SerializedName("name")
        public String name;
    }

    /** A tab of the message list. */
    public static class Tab {
        @SerializedName("type")
        public int type;
        @SerializedName("name")
        public String name;
    }
}
