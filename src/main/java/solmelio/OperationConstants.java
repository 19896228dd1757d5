/*
 * String identifiers for operations such as recommended or suggested POIs, returning to location,
 * city, product or language changes, following location, map drags and clicks. Also holds a key
 * name for carrying them, the language codes that CommonUtils.breakLine compares against, and a
 * bubble animation duration.
 */
package solmelio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OperationConstants {
    public static final String RECPOI_OPERATION = "rec_poi";
    public static final String SUGPOI_OPERATION = "sug_poi";
    public static final String LOCPOIINVALID_OPERATION = "loc_poi_invalid";

    public static final String BACKTOLOC_OPERATION = "back_to_loc";
    public static final String CHANGECITY_OPERATION = "change_city";
    public static final String CHANGEPROD_OPERATION = "change_product";
    public static final String CHANGELANG_OPERATION = "change_lang";

    public static final String CHANGEPROD_SUB_OPERATION = "change_sub_product";
    
    public static final String FOLLOW_OPERATION = "follow_location";
    public static final String DRAGMAP_OPERATION = "drag_map";

    public static final String SELECT_FUNCTION = "select_function";

    public static final String DEFAULT_OPERATION = "default";

    public static final String OPERATION_KEY = "operation_key";

    public static final String CLICK_SEARCH_POI = "search_poi";

    public static final String CLICK_REC_POINT = "click_poi";

    public static final String DESTIANTION_CONFIRM = "destination_confirm_mode";

    public static final String ORDER_AFTER_START_POI_MODIFY = "order_after_start_poi_confirm";

    public static final String CLICK_CARD_LIST_POI = "click_card_list_poi";

    public static final String REC_TAB_HEAD_OPERATION = "rec_tab_head";
    public static final String SUG_LIST_TAIL_OPERATION = "sug_list_tail";

    /**
     * Not final, so any code can reassign it at runtime.
     */
    public static long BUBBLE_ANIMATION_DURATION_TIME = 480;

    public static final String UNKNOWN = "unknown";

    /**
     * Compared by exact string equality with the current LanguageManager language;
     * CommonUtils.breakLine only uses LANG_EN_US.
     */
    public static final String LANG_CN = "zh-CN";
    public static final String LANG_EN_US = "en-US";


    /**
     * A source-retention marker with no members; it is discarded at compile time and enforces
     * nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationType{}


}
