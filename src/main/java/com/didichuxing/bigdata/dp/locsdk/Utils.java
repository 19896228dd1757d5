/*
 * Static helpers for the location SDK: parsing, validity checks on location fixes, reading the SIM
 * operator code, detecting the cell type, permission checks and logging. A few mutable static
 * fields hold process-wide state (the verbose and debug flags, the allowed coordinate area, the
 * last valid operator code and an optional extra logger), so every caller sees the same values.
 * Permission queries go through checkPermission, which caches each result in AnrCacheValueManager,
 * and through the PermissionSwitchUtils singleton. The strategy-based checks (isLocatePermitted,
 * isBlocked, isAppPermissionStrategy and similar) read Config.sPermissionStrategy each time they
 * are called.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.NRCellLocation;
import com.didichuxing.omega.sdk.Omega;
import com.peltelin.driver.util.SystemServiceUtils;

import deviceinfo.DeviceInfoUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utils {

    /**
     * Set by setState and read by getState and isStateZero; it starts at 1, so isStateZero is
     * false until something stores 0.
     */
    public static int state = 1;
    public static boolean verbose = false;
    /**
     * Loaded lazily by isLocationValid on its first call and kept for the rest of the process.
     */
    public static ApolloProxy.RestrictLatLngArea restrictArea;
    /**
     * Becomes true after the first out-of-area analytics event, so at most one such event is sent
     * per process.
     */
    public static boolean restrictReported;
    public static boolean debugMode = false;
    /**
     * The last operator pair in which both mcc and mnc were non-"0"; getMccMnc returns it when a
     * fresh read yields {"0","0"}.
     */
    public static String[] cachedMncSid = null;
    public static LcyLoggerInterface sLcyLoggerInterface;
    public static boolean sIsDemoDebug;

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int counter = 0;

    /**
     * A null or malformed string makes parseFloat throw, and the default is returned instead; the
     * result is boxed.
     */
    public static Float parseFloatOrDefault(String value, float defaultValue) {
        try {
            return Float.parseFloat(value);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * A null, empty or out-of-int-range string gives the default instead of throwing.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static void setVerbose(boolean verb) {
        verbose = verb;
    }

    public static int decodeState(int preState) {
        return preState * 2 - 113;
    }

    public static void setState(int newState) {
        state = newState;
    }

    public static int getState() {
        return state;
    }

    public static boolean isStateZero() {
        return state == 0;
    }

    @SuppressLint("MissingPermission")
    public static String[] getMccMnc(Context context) {
        // Returns {mcc, mnc} as strings; a failed read leaves both at "0", or returns the cached
        // pair.
        String mcc_mnc = DeviceInfoUtils.getSimOperatorInfo(context);

        // This default stays when the operator string is empty, has a non-digit, or is shorter
        // than 5 characters.
        String[] mcc_mncIds = new String[]{"0", "0"};

        // 前3位为mcc
        if (!TextUtils.isEmpty(mcc_mnc) && TextUtils.isDigitsOnly(mcc_mnc) && mcc_mnc.length() > 4) {
            // The first three digits are the mcc, e.g. "46000" gives mcc "460".
            mcc_mncIds[0] = mcc_mnc.substring(0, 3);

            // mcc之后的连续数字作为mnc
            char[] ch = mcc_mnc.substring(3).toCharArray();
            int index = 0;

            // The whole string already passed isDigitsOnly, so this scan reaches the end and the
            // mnc is everything after the mcc: "46000" gives "00" and "460011" gives "011".
            while (index < ch.length) {
                if (!Character.isDigit(ch[index])) {
                    break;
                }
                index++;
            }

            mcc_mncIds[1] = mcc_mnc.substring(3, 3 + index);
        }

        // mcc解析为0时视为无效；mcc、mnc均为0时沿用上一次有效的解析结果
        int mcc = 0;
        try {
            // If parsing fails, mcc stays 0. An mcc of "000" parses to 0 and is then normalised to
            // "0" below.
            mcc = Integer.parseInt(mcc_mncIds[0]);
        } catch (Exception ex) {
        }
        if (mcc == 0) {
            mcc_mncIds[0] = "0";
        }

        // The test is on the exact string "0", so an mnc of "00" still counts as valid and
        // {"460","00"} is cached. A pair like {"0","12"} matches neither branch and is returned
        // unchanged.
        if (!mcc_mncIds[0].equals("0") && !mcc_mncIds[1].equals("0")) {
            cachedMncSid = mcc_mncIds;
        } else if (mcc_mncIds[0].equals("0") && mcc_mncIds[1].equals("0")) {
            if (cachedMncSid != null) {
                // The cached array itself is returned, so every caller in this case gets the same
                // array instance.
                mcc_mncIds = cachedMncSid;
                LogHelper.logWarn("try to fix mnc_sid mcc");
            }
        }


        return mcc_mncIds;
    }


    public static int getNetworkType(Context context) {
        String type = DeviceInfoUtils.getNetworkTypeName(context);
        // The result is 0 for "UNKNOWN", 1 for "WIFI" (both compared case-insensitively), and 2
        // for anything else, including null.
        if ("UNKNOWN".equalsIgnoreCase(type)) {
            return 0;
        }

        if ("WIFI".equalsIgnoreCase(type)) {
            return 1;
        }

        return 2;
    }


    /**
     * 是否是车辆记录仪自己
     */
    public static boolean isDrivingRecorderInstalled(Context context) {
        // Checks the host app's own package name rather than whether another app is installed.
        return "com.didi.drivingrecorder".equals(DeviceInfoUtils.getPackageName(context));
    }

    public static boolean isDrivingRecorderPackage(String pkg) {
        return "com.didi.drivingrecorder".equals(pkg);
    }

    public static boolean isHonorDevice(Context context) {
        String brand = DeviceInfoUtils.getBrand(context);
        if ("HONOR".equalsIgnoreCase(brand)) {
            return true;
        }
        return false;
    }

    public static boolean isHuaweiDevice(Context context) {
        String brand = DeviceInfoUtils.getBrand(context);
        if ("Huawei".equalsIgnoreCase(brand)) {
            return true;
        }
        return false;
    }

    /**
     * The checks run in order: null, then a non-zero error number, then an empty (0,0) fix, then
     * the world range, then the configured area. The first failing check returns false.
     */
    public static boolean isLocationValid(DIDILocation location) {
        if (location == null) {
            return false;
        }

        if (location.getErrorNo() != 0) {
            return false;
        }

        // A fix counts as (0,0) when both coordinates are within 1e-7 of zero.
        if (Math.abs(location.getLongitude()) < 1e-7 && Math.abs(location.getLatitude()) < 1e-7) {
            return false;
        }

        if (Math.abs(location.getLongitude()) > 180 || Math.abs(location.getLatitude()) > 90) {
            return false;
        }

        if (restrictArea == null) {
            // The area is fetched from ApolloProxy once; later changes there are not picked up
            // until restrictArea is cleared.
            restrictArea = ApolloProxy.getRestrictLatLngArea();
        }
        if (restrictArea.isAllow) {
            // The area check applies only when isAllow is set. A point on the min or max edge
            // still passes, because the comparisons are strict.
            if (location.getLongitude() < restrictArea.min_longitude || location.getLongitude() > restrictArea.max_longitude
                    || location.getLatitude() < restrictArea.min_latitude || location.getLatitude() > restrictArea.max_latitude) {
                //落点报错
                if (!restrictReported && OmegaUtils.shouldTrack(restrictArea.omage_percent)) {
                    // The event is sent once per process and sampled by OmegaUtils.shouldTrack
                    // with the configured percentage.
                    Map<String, Object> omegaMap = new HashMap<>();
                    omegaMap.put("bad_lng", location.getLongitude());
                    omegaMap.put("bad_lat", location.getLatitude());
                    omegaMap.put("acy", location.getAccuracy());
                    omegaMap.put("spd", location.getSpeed());
                    omegaMap.put("src", location.getSource());
                    omegaMap.put("provider", location.getProvider());
                    omegaMap.put("ddfp", SystemUtil.getIMEI());
                    // 限制范围外的定位错误打点
                    Omega.trackEvent("map_locsdk_restrict_latlng_area_bt", omegaMap);
                    restrictReported = true;
                }
                // The fix is rejected whether or not an event was sent.
                return false;
            }
        }

        return true;
    }


    /**
     * 是否详细日志
     */
    public static boolean isVerbose() {
        return verbose;
    }

    /**
     * 是否DEBUG日志，默认false
     */
    public static boolean isDebugMode() {
        return debugMode;
    }

    public static long getElapsedRealtime() {
        return android.os.SystemClock.elapsedRealtime();
    }

    public static double floatToDouble(float value) {
        // The conversion goes through the decimal string, so 0.1f becomes 0.1 rather than
        // 0.10000000149011612, which a plain cast would give.
        String decimal = String.valueOf(value);
        return new BigDecimal(decimal).doubleValue();
    }

    public static float doubleToFloat(double value) {
        // The double goes through its decimal string first, then is rounded to the nearest float.
        String decimal = String.valueOf(value);
        return new BigDecimal(decimal).floatValue();
    }


    /**
     * 是否GPS定位结果
     */
    public static boolean isGpsLocation(DIDILocation location) {
        if (location == null) {
            return false;
        }

        if (LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
            return true;
        }
        return false;
    }

    /**
     * 是否WiFi或基站定位结果
     */
    public static boolean isWifiOrCellLocation(DIDILocation location) {
        if (location == null) {
            return false;
        }

        // "didi_wifi" and "didi_cell" are the provider names the SDK itself puts on its own
        // network fixes.
        if ("didi_wifi".equals(location.getProvider()) || "didi_cell".equals(location.getProvider())) {
            return true;
        }
        return false;
    }

    public static void setLcyLogger(LcyLoggerInterface logger) {
        sLcyLoggerInterface = logger;
    }

    public static void setDebugMode(boolean mode) {
        debugMode = mode;
    }

    public static void setUseNtpTimestamp(Location loc, boolean status) {
        if (loc != null) {
            try {
                Bundle bundle;
                // Existing extras are reused so that other keys already on the location are kept.
                if (loc.getExtras() != null) {
                    bundle = loc.getExtras();
                } else {
                    bundle = new Bundle();
                }
                bundle.putBoolean("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_USE_NTP_TIMESTAMP", status);
                // setExtras is required because a new Bundle is not attached to the location until
                // it is set.
                loc.setExtras(bundle);
            } catch (Exception ex) {
            }
        }
    }

    public static boolean isUseNtpTimestamp(Location loc) {
        try {
            // A null location or one with no extras reads as false, and so does any exception.
            if (loc == null || loc.getExtras() == null) {
                return false;
            }
            Bundle bundle = loc.getExtras();
            boolean status = bundle.getBoolean("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_USE_NTP_TIMESTAMP", false);
            return status;
        } catch (Exception ex) {
        }
        return false;
    }

    public static boolean isValidSystemLocation(Location msgLoc) {
        if (msgLoc == null) {
            LogHelper.log("sys loc null!");
            return false;
        }
        boolean validFlag = true;
        double aLon = msgLoc.getLongitude();
        double aLat = msgLoc.getLatitude();
        // A (0,0) point is rejected only when it has no accuracy; a (0,0) fix that reports
        // accuracy passes.
        if (aLon == 0 && aLat == 0 && !msgLoc.hasAccuracy()) {
            validFlag = false;
            LogHelper.log("invalid loc: lon&lat 0, no acc.");
        } else if (aLon > 180 || aLat > 90) {
            validFlag = false;
            LogHelper.log("invalid loc lon:lat : " + aLon + ":" + aLat);
        } else if (aLon < -180 || aLat < -90) {
            validFlag = false;
            LogHelper.log("invalid loc lon:lat : " + aLon + ":" + aLat);
        } else if (Double.isNaN(aLon) || Double.isNaN(aLat)) {
            validFlag = false;
            LogHelper.log("invalid loc lon:lat : " + aLon + ":" + aLat);
        }

        return validFlag;
    }

    public static Object getSystemServiceObject(Context context, String name) {
        if (context == null) {
            return null;
        }

        Object service = null;
        try {
            // The application context is used instead of the caller's context; any Throwable gives
            // null.
            service = SystemServiceUtils.getSystemService(context.getApplicationContext(), name);
        } catch (Throwable ex) {

        }

        return service;
    }


    public static boolean isAppPermissionStrategy() {
        // The ALL strategy counts as both an app strategy and a system strategy, so both this
        // method and isSystemPermissionStrategy are true for it.
        return Config.sPermissionStrategy == Config.LocatePermissonStrategy.LOCATE_IF_APP_PERMISSON_ALLOWED ||
                Config.sPermissionStrategy == Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED;
    }

    public static boolean isSystemPermissionStrategy() {
        return Config.sPermissionStrategy == Config.LocatePermissonStrategy.LOCATE_IF_SYSTEM_PERMISSON_ALLOWED ||
                Config.sPermissionStrategy == Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED;
    }

    public static String getSavedAppVersion(Context context) {
        // The file name and the key are the same string. A missing value reads as "", and so does
        // a read exception.
        SharedPreferences sharedPreferences = context.getSharedPreferences("prefs_name_appversion", Context.MODE_PRIVATE);
        String appVersion = "";
        try {
            appVersion = sharedPreferences.getString("prefs_name_appversion", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return appVersion;
    }

    public static void saveAppVersion(Context context, String appVersion) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("prefs_name_appversion", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("prefs_name_appversion", appVersion);
        // apply writes to disk asynchronously, but getSavedAppVersion sees the new value at once
        // through the shared in-memory preferences.
        editor.apply();
    }

    /**
     * 权限开关函数，设置开关
     */
    public static void setPermissionSwitch(boolean enable) {
        PermissionSwitchUtils.getInstance().setPermissionSwitch(enable);
    }

    /**
     * 权限开关函数，重置开关的状态
     */
    public static void resetPermissionSwitch() {
        PermissionSwitchUtils.getInstance().resetPermissionSwitch();
    }

    /**
     * 权限开关函数，判断权限开关是否打开
     */
    public static boolean isPermissionSwitchOn(Context context) {
        return PermissionSwitchUtils.getInstance().isPermissionSwitchOn(context);
    }

    /**
     * 获取权限状态,包含权限、开关状态
     */
    public static int getPermissionStatus(Context context) {
        return PermissionSwitchUtils.getInstance().getPermissionStatus(context);
    }

    /**
     * 获取权限码,包含权限、开关码
     */
    public static int getPermissionCode(Context context) {
        return PermissionSwitchUtils.getPermissionCode(context);
    }

    //检查mock设置
    @SuppressLint("NewApi")
    public static boolean isMockLocationEnabled(Context context) {
        return MockLocationChecker.isMockLocationEnabled(context);
    }

    public static boolean hasGpsProvider(LocationManager aMgr) {
        if (null == aMgr) {
            return false;
        }
        try {
            List<String> providers = aMgr.getAllProviders();
            if (providers == null) {
                return false;
            }

            return providers.contains(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            LogHelper.log("hasGpsProvider Exception" + e.getMessage());
            return false;
        }
    }

    public static boolean hasPassiveProvider(LocationManager aMgr) {
        if (null == aMgr) {
            return false;
        }
        List<String> providers = aMgr.getAllProviders();
        if (providers == null) {
            return false;
        }

        return providers.contains(LocationManager.PASSIVE_PROVIDER);
    }

    /**
     * 按权限策略检查是否允许定位
     *
     * @return true for allowed，false for denied
     */
    public static boolean isLocatePermitted(Context context) {

        // The strategy is read fresh on each call, so a change to Config takes effect on the next
        // check.
        Config.LocatePermissonStrategy aStrategy = Config.sPermissionStrategy;

        switch (aStrategy) {
            case LOCATE_INGORE_PERMISSION:
                return true;

            case LOCATE_IF_APP_PERMISSON_ALLOWED:
                return isAppPermissionAllowed(context);

            case LOCATE_IF_SYSTEM_PERMISSON_ALLOWED:
                // A true result from checkSystemPermission counts as blocking here, the same
                // reading that isPermissionRestricted uses.
                return !isSystemPermissionAllowed(context);

            case LOCATE_IF_ALL_PERMISSION_ALLOWED:
                return isAppPermissionAllowed(context) && !isSystemPermissionAllowed(context);

            default:
                break;
        }

        // Any strategy not handled above denies locating.
        return false;
    }

    /**
     * 是否因权限阻断定位
     *
     * @return true 表示被阻断
     */
    public static boolean isPermissionRestricted(Context context) {
        //App 权限或者 系统权限有一个未打开，则认为是权限阻断
        return !isAppPermissionAllowed(context) || isSystemPermissionAllowed(context);
    }

    /**
     * 判断后台（非使用app状态下）的定位权限是否开启
     *
     * @return true for allowed
     */
    public static boolean isBackgroundLocationAllowed(Context context) {
        // 权限被阻断则后台定位也不允许
        if (isPermissionRestricted(context)) {
            return false;
        }

        // android.permission.ACCESS_BACKGROUND_LOCATION 是android10 新增的权限
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !"Q".equals(Build.VERSION.CODENAME)) {
            // Before Android 10 there is no separate background permission, so passing the
            // restriction check is enough.
            return true;
        }

        // The result goes through the cached checkPermission, so a grant made later may not show
        // until the cache entry expires.
        final int permission = checkPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION");

        // 检查是否配置了后台定位权限
        if (permission != PackageManager.PERMISSION_DENIED) {
            // Any result other than DENIED is treated as allowed.
            return true;
        }

        // 不需要后台定位权限时也视为允许
        if (!DeviceInfoUtils.needsBackgroundLocationPermission(context)) {
            // Background locating is still allowed when the device reports that no background
            // permission is needed.
            return true;
        }

        return false;
    }

    /**
     * 检查 app 的权限
     */
    public static boolean isAppPermissionAllowed(Context context) {
        return PermissionSwitchUtils.getInstance().checkAppPermission(context);
    }

    /**
     * 检查系统定位权限
     */
    public static boolean isSystemPermissionAllowed(Context context) {
        return PermissionSwitchUtils.getInstance().checkSystemPermission(context);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("MissingPermission")
    public static int getCellType(CellLocation location, Context context) {
        int cellType;
        // The codes are 0 (airplane mode or no location), 1 for GSM, 4 for LTE, 6 for NR, and 2
        // otherwise, provided the CDMA class can be loaded.
        if (isAirplaneModeOn(context) || null == location) {
            cellType = 0;
        } else if (location instanceof GsmCellLocation) {
            cellType = 1;
        } else if (location instanceof LteCellLocation) {
            cellType = 4;
        } else if (location instanceof NRCellLocation) {
            cellType = 6;
        } else {
            try {
                // Only whether the CDMA class loads is tested; the location is not checked against
                // that class.
                Class<?> c = Class.forName("android.telephony.cdma.CdmaCellLocation");
                cellType = 2;
            } catch (Exception e) {
                cellType = 0;
                LogHelper.logWarn(e.toString());
            }
        }

        return cellType;
    }

    // 判断飞行模式
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static boolean isAirplaneModeOn(Context context) {
        if (context == null) {
            return false;
        }
        int isAirplaneMode = 0;
        ContentResolver cr = context.getContentResolver();
        try {
            // The global setting is read; if it is missing or the read throws, the result is
            // false.
            isAirplaneMode = Settings.Global.getInt(cr, Settings.Global.AIRPLANE_MODE_ON);
        } catch (Exception e) {
            LogHelper.logWarn("AIRPLANE_MODE: exceptioin 1: " + e.toString());
            return false;
        }
        return isAirplaneMode == 1;
    }

    @SuppressLint("MissingPermission")
    @NonNull
    public static int checkPermission(final Context context, final String permission) {
        return checkPermission(context, permission, false);
    }

    @SuppressLint("NewApi")
    @NonNull
    public static int checkPermission(final Context context, final String permission, final boolean refresh) {
        // Each permission name has its own cache slot in AnrCacheValueManager.
        final String key = "Utils_checkSystemPermission_" + permission;
        // With refresh false, a valid cached value is returned without asking the system.
        if (!refresh && AnrCacheValueManager.getInstance().
                hasValidValue(key)) {
            return AnrCacheValueManager.getInstance().
                    getValue(key, PackageManager.PERMISSION_DENIED);
        }
        int result = PackageManager.PERMISSION_DENIED;
        try {
            // An exception leaves DENIED, and that DENIED is cached as well.
            result = ContextCompat.checkSelfPermission(context, permission);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        AnrCacheValueManager.getInstance().
                putValue(key, result);
        return result;
    }


    /**
     * The optional extra sink used by logMessage, logWithLcy and notifyLcyLogger; it stays null
     * until setLcyLogger is called.
     */
    public interface LcyLoggerInterface {
        void log(String msg);
    }

    public static void log(String msg) {
        LogHelper.log(msg);
    }

    /**
     * Sends the same message to the extra logger, if one is set, and then to LogHelper, as
     * logWithLcy does.
     */
    public static void logMessage(String msg) {
        notifyLcyLogger(msg);
        LogHelper.log(msg);
    }

    public static void logWithLcy(String msg) {
        if (sLcyLoggerInterface != null) {
            sLcyLoggerInterface.log(msg);
        }
        LogHelper.log(msg);
    }

    public static void notifyLcyLogger(String msg) {
        if (sLcyLoggerInterface != null) {
            sLcyLoggerInterface.log(msg);
        }
    }

    public static long getLocationElapsedMillis(Location location) {
        if (location != null) {
            // Nanoseconds are converted to milliseconds by integer division: 5,000,000,000 ns
            // gives 5000 ms. With no location, the current elapsed realtime is used.
            return location.getElapsedRealtimeNanos() / 1000000;
        }
        return SystemClock.elapsedRealtime();
    }

    /**
     * 从置信度和概率高中求最大
     */
    public static LocData getMaxConfidenceTransProbLoc(List<LocData> list) {
        // An empty list throws here. Because the comparison is strict, the earliest item wins a
        // tie in confidence times transprob.
        LocData lossLoc = list.get(0);

        for(LocData locData: list){
            LogHelper.logDebug("-getMaxConfiTransprobLoc- confi*transprob=" + locData.confidence*locData.transprob);
            if(lossLoc.confidence * lossLoc.transprob < locData.confidence * locData.transprob){
                lossLoc = locData;
            }
        }
        return lossLoc;
    }

    /**
     * 从置信度中求最大
     */
    public static LocData getMaxConfidenceLoc(List<LocData> list) {
        // The same pattern as above on confidence alone: an empty list throws, and on a tie the
        // first item is kept.
        LocData lossLoc = list.get(0);

        for(LocData locData: list){
            LogHelper.logDebug("-getMaxConfiLoc- confi=" + locData.confidence);
            if(lossLoc.confidence< locData.confidence){
                lossLoc = locData;
            }
        }
        return lossLoc;
    }

    /**
     * 是否使用Mock提供者的定位
     */
    public static boolean isMockProvider(Location location) {
        // The location must not be null.
        return location.isFromMockProvider();
    }

    /**
     * 获取当前网络类型
     */
    public static int getActiveNetworkType(NetworkInfo info) {
        // Returns -1 unless the network is both available and connected.
        return info != null && info.isAvailable() && info.isConnected()
                ? info.getType() : -1;
    }

    /** Fine or coarse location is granted to the app. */
    public static boolean isLocationPermissionGranted(Context context) {
        return checkPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    /** 0 none; bit 0: fine location granted; bit 1: locating allowed in the background. */
    public static int getLocationPermissionLevel(Context context) {
        // For example, fine location granted with background allowed gives 1 | 2 = 3; background
        // allowed without fine location gives 2.
        int level = checkPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED ? 1 : 0;
        return isBackgroundLocationAllowed(context) ? level | 2 : level;
    }

    /** The device's location switch. */
    public static boolean isLocationSwitchOn(Context context) {
        // The answer comes from the inverse of PermissionSwitchUtils.isLocationSwitchOff.
        return !PermissionSwitchUtils.getInstance().isLocationSwitchOff(context);
    }

    /** 500 ms updates need a GPS provider. */
    public static boolean canUseSuperHighFrequency(Context context) {
        // Requires a non-null context. A null LocationManager gives false through hasGpsProvider.
        return hasGpsProvider((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    /** 清空降权数据: the permission switch goes back to its first state. */
    public static void clearPermissionDowngrade() {
        // Delegates to resetPermissionSwitch.
        resetPermissionSwitch();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** Locating is blocked by the permission strategy. */
    public static boolean isBlocked(Context context) {
        // Exactly the inverse of isLocatePermitted.
        return !isLocatePermitted(context);
    }

    public static boolean hasLocationPermission(Context context) {
        return isLocationPermissionGranted(context);
    }
}
