/*
 * String page identifiers and entrance tags for the address pages, plus one animation duration
 * constant. PoiUtil.getEntrancePage returns POI_SELECT_START_END_PAGE_ID as an entrance value, so
 * changing a value here changes what is returned there.
 */
package com.sdk.address.util;

public class PageIds {

    /**
     * 首页.
     */
    public static final String MAIN_PAGE_ID = "homepage";

    // 出发确认页
    public static final String DEPARTURE_CONFIRM_PAGE_ID = "pickupconfirm";
    // 下单确认页
    public static final String ORDER_CONFIRM_PAGE_ID = "'checkpage";

    // 起终点选择页
    public static final String POI_SELECT_START_END_PAGE_ID = "startdestination";

    // 单终点选择页
    public static final String POI_SELECT_SINGLE_END_PAGE_ID = "'indvdestination";

    public static final String COMMON_ADDRESS_SETTING_PAGE_ID = "setting_page";


    public static final String SEARCH_LIST_ITEM_PAGE_ENTRANCE = "search_list_item_click_entrance";

    public static final String SEARCH_SECOND_PAGE_ENTRANCE = "search_second_page_entrance";

    public static final String SEARCH_MARKER_CLICK_ENTRANCE = "search_marker_click_entrance";

    public static final int SEARCH_CARD_ANIMATE_TIME = 360;
}
