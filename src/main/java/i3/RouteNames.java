/*
 * Turns route names into display labels: recognised main-route names become the current-route
 * label while the main route is selected, and are otherwise renamed by position.
 */
package i3;

/**
 * 路线命名
 */
public class RouteNames {

    public static final String ROUTE_ONE = "路线一";
    public static final String ROUTE_TWO = "路线二";
    public static final String ROUTE_THREE = "路线三";
    public static final String ALTERNATIVE = "备选";

    public static final String CURRENT_ROUTE = "当前路线";

    // 判断是否是主路线名称
    public static boolean isMainRouteName(String routeName) {
        // The three numbered names must match exactly, but any name containing the alternative
        // marker also counts.
        return ROUTE_ONE.equals(routeName)
                || ROUTE_TWO.equals(routeName)
                || ROUTE_THREE.equals(routeName)
                || routeName.contains(ALTERNATIVE);
    }

    // 获取显示用的路线名称
    public static String getDisplayName(boolean isMainRouteSelected, int index, String originalName) {
        if (isMainRouteName(originalName)) {
            if (isMainRouteSelected) {
                return CURRENT_ROUTE;
            } else if (index < 3) {
                // Index 0 gives route one, 2 gives route three and 1 gives route two; index 3 and
                // up keep the original name.
                return index == 0 ? ROUTE_ONE : index == 2 ? ROUTE_THREE : ROUTE_TWO;
            }
        }
        return originalName;
    }
}
