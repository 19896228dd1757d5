/*
 * Mutable route-planning result: descriptor list (null by default), message, error code where 0 is
 * success and -1 an exception, raw navigation data and a recommendation string.
 */
package i3;

import java.util.ArrayList;

public class NavigationPlanResult {

    public static final int NAVIGATION_PLAN_RESULT_SUCCESS = 0;
    public static final int NAVIGATION_PLAN_RESULT_EXCEPTION = -1;

    public ArrayList<RoutePlanDescriptor> lists = null;
    public String msg = "";
    public int error_code = 0;
    public com.didi.navi.outer.json.NavigationData navigationData;
    public String recommendInfo;

}
