/*
 * Gathers the address module's shared keys and codes: action and extra names, toggle and switch
 * names, language tags, display modes, update and source types and tab ids. It holds no logic;
 * every field is static, and all are final except the three SHOW_*_MODE ints.
 */
package com.sdk.address.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AddressConstants {

    /**
     * The static final String and int fields are compile-time constants, so Java copies their
     * values into every class that uses them; after changing one, rebuild all users or they keep
     * the old value.
     */
    public static final String BAMAI_TAG = "map-address";

    public static final String CITY_SELECTED_ACTION = "sdk_address_city_selected_action";

    public static final String CITY_SELECTED_ACTION_FOR_INNER = "sdk_address_city_selected_action_for_inner";

    public static final String ADDRESS_SELECTED_ACTION = "sdk_address_address_selected_action";

    public static final String DEPARTURE_SELECTED_ACTION = "sdk_address_departure_selected_action";

    public static final String ADDRESS_SELECTED_PARAM_WITH_ADDR = "addr";

    /**
     * The extra keys do not match the constant names: the result type travels under "code" and the
     * address under "addr", so senders and readers should both go through these constants.
     */
    public static final String ADDRESS_SELECTED_PARAM_WITH_RESULT_TYPE = "code";

    public static final String ADDRESS_SELECTED_PARAM_WITH_ADDRESS_TYPE = "addressType";

    public static final String FINISH_SUG_ACTIVITY = "sdk_address_finish_sug_activity";

    public static final String ADDRESS_HOME_AND_COMPANY_ACTION = "sdk_address_home_and_company_selected_action";

    public static final String UPDATE_COMPANY_AND_HOME_ADDRESS = "sdk_address_update_company_address";

    public static final String LOGOUT_BROADCAST_ACTION = "sdk_address_logout_broadcast_action";

    public static final String REC_LEFT_DRAG_BROADCAST_ACTION = "sdk_address_rec_left_drag_action";

    public static final String SUG_BOTTOM_MAP_CHOOSE_TYPE = "sug_bottom_map_choose_t";

    public static final String MAP_DESTINATION_MODE_PARAM = "map_destination_mode_param";

    public static final String MAP_CHOOSE_TYPE_PARAM = "map_choose_type_param";

    public static final String SUG_MAP_CHOOSE_TYPE = "sug_map_choose_t";

    public static final String REC_MAP_CHOOSE_TYPE = "rec_map_choose_t";

    public static final String NO_SUG_MAP_CHOOSE_TYPE = "no_sug_map_choose_t";

    public static final String TOP_TIP_CONTENT_SEARCH_ENTRANCE_TYPE = "top_tip_content_search_entrance";
    public static final String TOP_TAB_MAP_CHOOSE_TYPE = "top_tab_map_choose_t";

    public static final String ENTER_POICONFIRM_BY_ADDRESS_PAGE = "enter_poi_confirm_by_address_page";
    public static final String ENTER_POICONFIRM_BY_WAY_POINT_PAGE = "enter_poi_confirm_by_way_point_page";
    public static final String DESTINATION_MAP_APPLO_CONTROL = "native_map_end_drag_map";
    public static final String SUG_SWITCH_PARAM = "sug_switch";
    public static final String SUG_NORESULT_SWITCH_PARAM = "noresult_switch";
    public static final String REC_SWITCH_PARAM = "rec_switch";

    public static final String ADDRESS_ETRA_PARAM_IS_REC = "rec";

    public static final String LANG_US = "en-US";

    public static final String LANG_CN = "zh-CN";

    public static final String SEARCH_RECORD_SWITCH = "SEARCH_RECORD_SWITCH";

    /**
     * SHOW_CITY_MODE, SHOW_ADDRESS_MODE and SHOW_CARD_MODE are not final, so they are not inlined
     * and any code can reassign them; they start as 1, 2 and 3.
     */
    public static int SHOW_CITY_MODE = 1;

    public static int SHOW_ADDRESS_MODE = 2;

    public static int SHOW_CARD_MODE = 3;
    /**
     * The update types and the source types both use 1 and 2, so an int alone does not tell which
     * set it came from.
     */
    public static final int UPDATE_HOME_TYPE = 1;
    public static final int UPDATE_COMPANY_TYPE = 2;

    public static final int FROM_SOURCE_SUG_PAGE = 1;
    public static final int FROM_SOURCE_REC_PAGE = 2;

    /**
     * SOURCE retention makes the compiler drop this annotation, so reflection cannot see it at
     * runtime; it declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowModeDef {
    }

    public static final boolean SHOW_LOG = false;
    public static final boolean SWEEP_DELETE_ENABLE = false;
    public static final int FOREIGN_TAB = 2;
    public static final int DOMESTIC_TAB = 1;

}
