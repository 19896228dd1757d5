/*
 * Holds string constants that label the reason a map change happened, kept as plain strings rather
 * than enum values.
 */
package bf0;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MapChangeReason {
    public static final String BACK_TO_LOC = "back_to_loc";
    public static final String CHANGE_CITY = "change_city";
    public static final String CHANGE_LANG = "change_lang";
    public static final String CHANGE_PRODUCT = "change_product";
    public static final String CLICK_MODE_BUTTON = "click_mode_button";
    public static final String DEFAULT = "default";
    public static final String DRAG_MAP = "drag_map";
    public static final String FOLLOW_LOCATION = "follow_location";
    public static final String LOC_POI_INVALID = "loc_poi_invalid";
    public static final String REC_POI = "rec_poi";
    public static final String SUG_POI = "sug_poi";

    /**
     * Source retention drops this annotation at compile time, so it never appears in class files
     * or through reflection.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface ReasonDef {
    }
}
