/*
 * Shared constants: an int pair marking recommended (1) versus non-recommended (0) POIs, and four
 * strings naming absorb types.
 */
package tr;

public class PoiConstants {

    public static final int DEFAULT_RECOMMEND_TAG = 1;
    /** 非推荐POI标记 */
    public static final int NOT_DEFAULT_RECOMEND_TAG = 0;

    /** 吸附类型，不吸附 */
    public static final String ABSORB_BY_NONE = "none";
    /** 吸附类型，前端吸附 */
    public static final String ABSORB_BY_FRONTEND = "frontend";
    /** 吸附类型，服务后台吸附 */
    public static final String ABSORB_BY_BACKEND = "backend";
    /** 吸附类型，位于站点 */
    public static final String ABSORB_BY_STATION = "station";
}
