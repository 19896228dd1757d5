/*
 * Holds the ordered home list; each item pairs a card type with untyped data, which the reader
 * must cast according to that type.
 */
package com.didi.sdk.business.core.home.api;

import java.util.ArrayList;

/** The home page's list: items of a type (which card shows them) and their data. */
public class HomeListData {
    /**
     * The field is final but the list is mutable, so it is filled and cleared in place.
     */
    public final ArrayList<Item> items = new ArrayList<>();

    public static class Item {
        /** 11: the banner marquee (HomePageInfo.BannerInfo); 1: a home message (HomeMsg). */
        public final int type;
        public final Object data;

        public Item(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
