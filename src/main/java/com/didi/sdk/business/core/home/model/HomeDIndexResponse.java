/*
 * Plain fields mapped by their own names, with no SerializedName. errno and urlType stay zero when
 * they are absent, while data and entries may be null.
 */
package com.didi.sdk.business.core.home.model;

import java.util.ArrayList;

/** The driver's data index of the home page; its entries also show as marquee lines. */
public class HomeDIndexResponse {
    public int errno;
    public String errmsg;
    public IndexData data;

    public static class IndexData {
        public ArrayList<Entry> entries;

        public static class Entry {
            public String title;
            public String content;
            public String url;
            public int urlType;
            public String highlightedTextColor;
            public String icon;
        }
    }
}
