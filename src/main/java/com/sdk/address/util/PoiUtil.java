/*
 * Helpers for the POI selection pages: finding start or end entries in a point-pair list,
 * converting between cities and POI base info, keyboard and screen queries, dp/px conversion and
 * click debouncing. isLargeScreen, hideKeyboard and getShortCityName follow the same rules as
 * their counterparts in PoiMapUtil and HighlightUtil. The static lastClickTime is shared by every
 * caller of isFastClick, so debouncing applies across the whole process.
 */
package com.sdk.address.util;

import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.peltelin.driver.util.SystemServiceUtils;
import com.sdk.address.R;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * POI 工具类.
 */
public class PoiUtil {

    /**
     * elapsedRealtime of the last click that was let through; starts at 0.
     */
    public static long lastClickTime;

    /**
     * listData must be non-null; returns the first start pair that carries a POI, or null if none
     * does.
     */
    public static PoiSelectPointPair findStartPair(ArrayList<PoiSelectPointPair> listData) {

        for (int i = 0; i < listData.size(); i++) {
            PoiSelectPointPair poiPointPair = listData.get(i);

            // 地址类型 1 为起点
            if (poiPointPair != null && poiPointPair.addressType == 1
                    && poiPointPair.rpcPoi != null) {

                return poiPointPair;
            }
        }

        return null;
    }

    public static void log(String tag, String msg) {

    }

    /**
     * 屏幕信息.
     *
     * @param context 上下文
     * @return 大屏或者小屏
     */
    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }

        WindowManager wm = (WindowManager) SystemServiceUtils.getSystemService(context, Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return (dm.heightPixels > 1000 && dm.widthPixels > 750);
    }

    /**
     * dp转为像素.
     *
     * @param dipValue dp值.
     * @return 将dp值转化为对应的像素.
     */
    public static int dpToPx(Context context, float dp) {
        // Delegates to dp2px, so both names round the same way.
        return dp2px(context, dp);
    }

    public static int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

    public static RpcPoiBaseInfo cityToPoiBaseInfo(RpcCity city, Context context) {
        RpcPoiBaseInfo poiBaseInfo = null;
        if (city != null) {
            poiBaseInfo = new RpcPoiBaseInfo();
            // The name is shortened before it is stored; only name, id and coordinates are filled
            // in, and the other fields keep their defaults.
            poiBaseInfo.city_name = getShortCityName(context, city.cityName);
            poiBaseInfo.city_id = city.cityId;
            poiBaseInfo.lat = city.lat;
            poiBaseInfo.lng = city.lng;
        }

        return poiBaseInfo;
    }

    /**
     * 展示键盘.
     */
    public static void showKeyboard(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }

        // Cursor and focus are set first because showSoftInput acts on the focused view.
        editText.setCursorVisible(true);
        // 设置获取焦点
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) SystemServiceUtils.getSystemService(context, Context.INPUT_METHOD_SERVICE);
        // 调用系统输入法
        inputMethodManager.showSoftInput(editText, 0);
    }

    /**
     * 防抖动.
     */
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        // Uses elapsedRealtime, so wall-clock changes do not affect it. Only clicks that pass move
        // lastClickTime: with clicks at 1500, 2000, 2500 and 3000 ms, the first and last pass and
        // the middle two are fast clicks.
        if (time - lastClickTime > 1000) {
            lastClickTime = time;
            return false;
        }
        return true;
    }

    public static String getEntrancePage(PoiSelectParam aParam) {
        // confirmEntrancePage is the fallback; types 1 to 4 replace it with fixed ids, and any
        // other value keeps it.
        String entrance = aParam.confirmEntrancePage;
        switch (aParam.entranceDepartureConfirmPageType) {
            case 1:
                entrance = PageIds.POI_SELECT_START_END_PAGE_ID;
                break;
            case 2:
                entrance = "checkpage";
                break;
            case 3:
                entrance = "orderblock";
                break;
            case 4:
                entrance = "airportpage";
                break;
            default:
                break;
        }
        return entrance;
    }

    public static boolean hasUngroupedCity(ArrayList<RpcCity> cities) {
        if (util.CollectionUtil.isEmpty(cities)) {
            return false;
        }

        boolean hasUngroupedCity = false;
        for (RpcCity city : cities) {
            // Stops at the first city whose group is null or empty.
            if (TextUtils.isEmpty(city.group)) {
                hasUngroupedCity = true;
                break;
            }
        }

        return hasUngroupedCity;
    }

    /**
     * 去掉市名字里面的“市”字，海内外地区根据实际返回，可能不带市.
     *
     * @return 简称
     */
    public static String getShortCityName(Context context, CharSequence cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            CharSequence lastWord = cityName.subSequence(cityName.length() - 1, cityName.length());
            // The suffix is dropped only from names longer than two characters.
            return (context.getResources().getString(R.string.poi_one_address_city)
                    .equals(lastWord) && cityName.length() > 2) ?
                    cityName.subSequence(0, cityName.length() - 1).toString() : cityName.toString();
        }
        return "";
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) SystemServiceUtils.getSystemService(context, Context.POWER_SERVICE);
        log("zrz2033", "powerManager.isScreenOn()==" + powerManager.isScreenOn());
        return powerManager.isScreenOn();
    }

    public static boolean isSameCity(RpcCity city1, RpcCity city2) {
        if (city1 == null || city2 == null) {
            return city1 == null && city2 == null;
        }

        // Both the id and the name must match, with the name compared ignoring case; a null
        // cityName on city1 throws.
        return city1.cityId == city2.cityId && city1.cityName.equalsIgnoreCase(city2.cityName);
    }

    public static String dumpWayPoints(ArrayList<WayPointDataPair> pairs) {
        StringBuilder sb = new StringBuilder();
        if (!util.CollectionUtil.isEmpty(pairs)) {
            for (WayPointDataPair pair : pairs) {
                if (pair != null) {
                    // Each non-null pair is wrapped in dashes with nothing between pairs; nulls
                    // are skipped, and a null or empty list gives an empty string.
                    sb.append("--------");
                    sb.append(pair.toString());
                    sb.append("--------");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 判断是否存在终点.
     */
    public static boolean hasEndPointPair(ArrayList<PoiSelectPointPair> listData) {

        boolean hasEnd = false;

        for (int i = 0; i < listData.size(); i++) {
            PoiSelectPointPair poiPointPair = listData.get(i);
            // 地址类型 2 为终点
            if (poiPointPair != null && poiPointPair.addressType == 2
                    && poiPointPair.rpcPoi != null) {

                hasEnd = true;
                break;
            }
        }

        return hasEnd;
    }

    public static boolean isNetworkError(Throwable e) {
        // Only e itself is tested, so a wrapper exception whose cause is one of these types does
        // not count.
        return e != null && (e instanceof ConnectException
                || e instanceof SocketTimeoutException || e instanceof UnknownHostException);

    }

    public static RpcCity toRpcCity(RpcPoiBaseInfo info) {
        // info must be non-null; a missing city name or a city id of 0 yields null.
        if (TextUtils.isEmpty(info.city_name) || info.city_id == 0) {
            return null;
        }

        RpcCity city = new RpcCity();
        city.cityId = info.city_id;
        city.cityName = info.city_name;
        // Coordinates are narrowed from double to float, which keeps only about seven significant
        // digits.
        city.lat = (float) info.lat;
        city.lng = (float) info.lng;

        return city;
    }


    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) SystemServiceUtils.getSystemService(context, Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Truncates instead of rounding: 27 px at density 2.75 is 9.8, returned as 9, so
        // px2dp(dp2px(x)) may differ from x.
        return (int) (pxValue / scale);
    }
}
