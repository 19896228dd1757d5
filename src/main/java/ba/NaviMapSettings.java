/*
 * Process-wide map display settings held as mutable statics, plus fixed mode codes. The default
 * mode 1 equals NAVI_MAP_MODE_3DNAVIGATION.
 */
package ba;

public class NaviMapSettings {
    public static int curNaviMapMODE = 1;
    /**
     * Camera display starts off and lane display starts on.
     */
    public static boolean isShowCamera = false;
    public static boolean isShowNaviLane = true;
    public static final int NAVI_MAP_MODE_2DFULLBROWSER = 2;
    public static final int NAVI_MAP_MODE_2DFULLBROWSER_SECOND = 22;
    public static final int NAVI_MAP_MODE_2DNAVIGATION = 3;
    public static final int NAVI_MAP_MODE_3DNAVIGATION = 1;
    public static final int NAVI_MAP_MODE_2DFULLBROWSER_NEARESTPASSPOINT = 4;

    public static final int NAVI_MAP_MODE_LIGHT = 5;

    public NaviMapSettings() {
    }
}
