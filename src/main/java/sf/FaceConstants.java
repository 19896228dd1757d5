/*
 * Holds shared constants for a face liveness detection flow: the permissions it needs, message
 * tags, service hosts, and numeric codes for recognition plans, page origins and detection states.
 * Several fields are public static but not final, so any code can reassign them and every later
 * reader sees the new value. isColorfulLiveness is the only method with logic.
 */
package sf;

import android.Manifest;

/**
 * 活体检测常量
 */
public class FaceConstants {

    public static final String[] PERMISSIONS_FACE = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CAMERA};
    public static String GLOBAL_WHITE_LIST_TAG = "白名单";
    /**
     * 检测失败次数过多
     */
    public static String GLOBAL_FAILED_OVER_TIMES_TAG = "失败次数过多";
    /**
     * 系统异常
     */
    public static String GLOBAL_SYSTEM_EXCEPTION_TAG = "系统异常";
    public static String GLOBAL_SUB_MESSAGE_KEY = "globalSubMessage";

    public final static String HOST_YINNI = "https://api-idn.megvii.com";
    public final static String HOST_XJP = "https://api-sgp.megvii.com";

    /**
     * 活体检测模式
     * RECOGNIZE_PLAN_NORMAL 普通模式
     * RECOGNIZE_PLAN_LIVENESS 活体检测
     */
    public final static int RECOGNIZE_PLAN_NORMAL = 1;
    public final static int RECOGNIZE_PLAN_LIVENESS = 2;
    public final static int ALIVE_BIO_COLORFUL = 4;
    public final static int RECOGNIZE_PLAN_LIVENESS_COLORFUL = 10;

    /**
     * 是否是colorful liveness
     */
    public static boolean isColorfulLiveness(int biometricCode){
        // Exactly two codes count as colourful, 4 and 10. RECOGNIZE_PLAN_LIVENESS (2), for
        // example, returns false.
        return ALIVE_BIO_COLORFUL==biometricCode ||
                RECOGNIZE_PLAN_LIVENESS_COLORFUL==biometricCode;
    }

    public final static int RECOGNIZE_PLAN_LIVENESS_V2 = 5;
    public final static int RECOGNIZE_PLAN_FPP = 6;
    public final static int RECOGNIZE_PLAN_FPP_DEGRADE = 7;


    /**
     * 页面来源
     */
    public final static int FROM_GUIDE_PAGE = 1;
    public final static int FROM_DETECT_PAGE = 2;
    public final static int FROM_FPP_PAGE = 3;

    /**
     * 活体检测文件路径
     */
    public static String livenessFilePath;

    /**
     * 检测状态
     */
    public static final int STATUS_UNDERWAY = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_FAIL_LIMIT = 4;

    /**
     * These codes overlap the STATUS_ values above, with 2 meaning both underway and timeout, so
     * an int from one set must never be compared against the other.
     */
    public static int DETECT_STATUS_ACTION = 1;
    public static int DETECT_STATUS_TIMEOUT = 2;
    public static int DETECT_STATUS_MIRROR = 0;

    public static int ACTION_SKIP_TIME = 75;
}
