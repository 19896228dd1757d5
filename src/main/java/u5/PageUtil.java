/*
 * Defines the page names used in this package and maps each to the label used in logs. The name
 * constants are the switch cases, so changing a constant's value changes what toLogPage matches.
 * Most names get a different log label, while page_cruise maps to itself. The name main_page also
 * appears as a scene in VioLinkTracker's toPageCode.
 */
package u5;

public class PageUtil {

    public static final String PAGE_NONE = "none";

    public static final String PAGE_SELF_DRIVING_HOME = "main_page";

    public static final String PAGE_SELF_DRIVING_REC = "rec_page";
    public static final String PAGE_SELF_DRIVING_SUG = "sug_page";
    public static final String PAGE_SELF_DRIVING_REPORT = "self_driving_report";

    public static final String PAGE_SELF_NAVIGATION = "navi_page";
    public static final String PAGE_SELF_NAVIGATION_REPORT = "self_navigation_report";
    public static final String PAGE_SELF_NAVIGATION_QUICKSETTINGS = "self_navigation_quicksettings";

    public static final String PAGE_PSNGER_MAIN = "psnger_main";

    public static final String PAGE_CRUISE = "page_cruise";

    public static final String PAGE_POI_DETAIL = "poi_page";

    /**
     * A null page throws NullPointerException from the string switch; for example "navi_page"
     * yields "fullnavi" and "sug_page" yields "textsearch".
     */
    public static String toLogPage(String page) {
        switch (page) {
            case PAGE_SELF_DRIVING_HOME:
                return "homepage";

            case PAGE_SELF_DRIVING_REC:
                return "recommend";

            case PAGE_SELF_DRIVING_SUG:
                return "textsearch";

            case PAGE_SELF_DRIVING_REPORT:
                return "driving_report";

            case PAGE_SELF_NAVIGATION:
                return "fullnavi";

            case PAGE_PSNGER_MAIN:
                return "sixfive_homepage";

            case PAGE_SELF_NAVIGATION_REPORT:
                return "navi_report";

            case PAGE_SELF_NAVIGATION_QUICKSETTINGS:
                return "quick_setting";

            case PAGE_CRUISE:
                return "page_cruise";

            case PAGE_POI_DETAIL:
                return "poi_detail";

            // Unknown names share the default branch with "none", so any unlisted page logs as
            // "none" rather than failing.
            case PAGE_NONE:
            default:
                return "none";
        }
    }
}
