/*
 * Static helpers for POIs and the map: matching POIs and markers by position, deciding whether a
 * drag distance is close enough to snap, breaking display text into at most two lines, and
 * converting views, coordinates, colors and units. Location matching comes in two strengths.
 * findMatchingPoi uses the epsilon comparison in LatLngUtils, while isSameLocation and everything
 * built on it compare latitude and longitude exactly. Snap checks divide a distance by screen
 * width and compare the result with the AdsorbConfig rate for the drag count. Line breaking
 * chooses English or Chinese rules from the current LanguageManager language and reports the line
 * count through a one-element int array.
 */
package solmelio;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.util.ScreenUtil;
import com.didi.sdk.util.StringUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.sdk.poibase.model.RpcPoi;

import appinfo.AppInfoUtil;
import util.CollectionUtil;
import geo.GeoCoordinate;
import geo.GeoPoint;
import language.LanguageManager;
import marker.PoiMarker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import logging.LogUtil2;

public class CommonUtils {
    /**
     * Gates logDebug; while false, logDebug does no work.
     */
    public static boolean debugEnabled;

    /*
     * 找到Pois中是否有相同的位置
     */
    public static RpcPoi findMatchingPoi(List<RpcPoi> poiList, LatLng latlng) {
        // Returns the first POI within the LatLngUtils epsilon of latlng on both axes, or null for
        // a null point or an empty list. Entries are dereferenced without null checks, so each POI
        // and its base_info must be non-null.
        if (null == latlng || null == poiList || poiList.isEmpty()) {
            return null;
        }

        for (RpcPoi poi : poiList) {
            if (LatLngUtils.isNearbyLatLng(new LatLng(poi.base_info.lat, poi.base_info.lng), latlng)) {
                return poi;

            }
        }

        return null;
    }

    /**
     * 根据当前应用的包名返回来源类型
     */
    public static String getAppSourceType(Context ctx) {
        Context appCtx = ctx.getApplicationContext();
        String packageName = AppInfoUtil.getPackageNameFor(appCtx);
        // Two specific application package names map to "3" and "2"; every other package yields
        // "1".
        switch (packageName) {
            case "com.didi.es.psngr":
                return "3";
            case "com.sdu.didi.gsui":
                return "2";
            default:
                return "1";
        }
    }

    /**
     * 判断两个位置是不是相等的
     */
    public static boolean isSameLocation(RpcPoi locationA, RpcPoi locationB) {
        if (locationA == null || locationB == null) {
            return false;
        }
        // Uses exact double equality, so points that differ by any rounding count as different;
        // base_info must be non-null on both POIs.
        return locationA.base_info.lat == locationB.base_info.lat && locationA.base_info.lng == locationB.base_info.lng;
    }

    /**
     * 计算吸附点的吸附率
     */
    public static float getAdsorbRate(int mapLevel){
        // The argument is forwarded as a drag count, so 0 gives 0.05 and anything else gives 0.01.
        return AdsorbConfig.getNearestAdsorbRate(mapLevel);
    }

    /**
     * 判断给定的pois中是否有位置和名称都相同的点
     */
    public static boolean hasSameLocationAndName(List<RpcPoi> pois, RpcPoi targetPoi) {
        if (CollectionUtil.isEmpty(pois) || targetPoi == null) {
            return false;
        }
        for (RpcPoi poi : pois) {
            // Requires both an exact position match and equal, non-empty display names.
            if (isSameLocation(poi, targetPoi) && hasSameDisplayName(poi, targetPoi)) {
                return true;
            }
        }
        return false;
    }

    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            new StringBuilder().append("---dbg")
                    .append(2019)
                    .append("---")
                    .append(msg)
                    .toString();
        }
    }

    /**
     * 中文断句逻辑如下
     * <p>
     * 如果长度不超过10个字,不断句,直接显示,
     * <p/> 否则断成2句,截取前10个字符
     * <p/> 如果截取的字符串尾部还有'('
     * <p/> 如果原字符串尾部没有')'的话,增加'...'
     * <p/> 否则截取前9个字符后增加'... "
     * <p/> 否则取前10个字符后增加'...",使最终文字为10个字符+3个'.'
     */
    public static String breakLineChinese(String content, int[] lines) {
        if (StringUtil.isEmpty(content)) {
            return "";
        }

        // Text of up to 10 chars is returned unchanged and lines[0] is not written.
        int len = content.length();
        if (len <= 10) {
            return content;
        }

        String left, right;
        List<String> list = new ArrayList<String>();
        list.add(content.substring(0, 10));
        list.add(content.substring(10));

        left = list.get(0);
        right = list.get(1);
        StringBuilder sb = new StringBuilder();

        // If the tenth char is '(', it moves to the second line so a bracket never ends the first
        // line. For example, "123456789(ab)" becomes "123456789" and "(ab)".
        char lastChar = left.charAt(left.length() - 1);
        if ('(' == lastChar) {
            left = left.substring(0, left.length() - 1);
            right = "(" + right;
        } else {

            // 标点符号')'不能连在上一行末尾
            if (')' == right.charAt(0)) {
                // A leading ')' on the second line is pulled up to the first. For example,
                // "0123456789)" gives left "0123456789)" and an empty right, so the result is one
                // line with lines[0] = 1.
                left += ")";
                if (right.length() > 1) {
                    right = right.substring(1);
                } else {
                    right = "";
                }
            }

            // The same pull-up for a leading '-' runs after the ')' case, so a second line
            // starting ")-" has both chars moved up.
            if (!TextUtils.isEmpty(right) && '-' == right.charAt(0)) {
                left += "-";
                if (right.length() > 1) {
                    right = right.substring(1);
                } else {
                    right = "";
                }
            }
        }
        sb.append(left);
        int rightLen = right.length();
        if (rightLen > 0) {
            sb.append("\n");

            // A second line of 10 or more chars is cut to 10 and suffixed with "...". Two
            // exceptions apply: a 20-char input whose 11-char second line starts with '(' and
            // contains ')' is kept whole, and a 21-char input with a 10-char second line keeps 9
            // chars plus "...". For example, 25 plain chars give 10 chars, a newline, then the
            // next 10 chars plus "...".
            if (rightLen >= 10 && !(len == 20 && rightLen == 11 && right.startsWith("(") && right.contains(")"))) {
                right = (len == 21 && rightLen == 10) ? right.substring(0, 9) + "..." : right.substring(0, 10) + "...";
            }

            sb.append(right);
            // lines[0] reports the number of lines produced, so the caller's array must have at
            // least one element.
            lines[0] = 2;
        } else {
            lines[0] = 1;
        }

        return sb.toString();
    }

    /**
     * 英文断句逻辑如下
     * <p>
     * 如果长度不超过20个字符,不断句,直接显示
     * <p>
     * 否则判断前20个字符中,是否包含空格
     * <p>
     * 没有空格,则显示前20个字符,以'...'结尾
     * <p>
     * 有空格,在前20个字符中最后一个空格处断句,按上面的规则处理
     * <p>
     * 如果截取的字符串尾部还有'('
     * <p>
     * 如果原字符串尾部没有')'的话,增加'...'
     * <p>
     * 否则截取前17个字符后增加'... "
     * <p>
     * 否则取前17个字符后增加'...",使最终文字为17个字符+3个'.'
     */
    public static String breakLineEnglish(String content, int[] lines) {
        try {
            if (StringUtil.isEmpty(content)) {
                return "";
            }

            int len = content.length();
            if (len <= 20) {
                return content;
            }

            String subStr = content.substring(0, 20);

            // Breaks after the last space within the first 20 chars, and the space stays at the
            // end of the first line. For example, "Central Station North Gate Exit" (31 chars) has
            // its last such space at index 15, giving "Central Station " and "North Gate Exit"
            // with lines[0] = 2.
            int index = subStr.lastIndexOf(" ");

            List<String> list = new ArrayList<String>();

            String left, right;

            if (index != -1) {
                list.add(content.substring(0, 1 + index));
                list.add(content.substring(1 + index));

                left = list.get(0);
                right = list.get(1);

                StringBuilder sb = new StringBuilder();

                char lastChar = left.charAt(left.length() - 1);
                if ('(' == lastChar) {
                    left = left.substring(0, left.length() - 1);
                    right = "(" + right;
                } else {
                    // 标点符号')'不能连在上一行末尾
                    if (')' == right.charAt(0)) {
                        left += ")";
                        if (right.length() > 1) {
                            right = right.substring(1);
                        } else {
                            right = "";
                        }
                    }

                    if (!TextUtils.isEmpty(right) && '-' == right.charAt(0)) {
                        left += "-";
                        if (right.length() > 1) {
                            right = right.substring(1);
                        } else {
                            right = "";
                        }
                    }
                }
                sb.append(left);
                int rightLen = right.length();
                if (rightLen > 0) {
                    sb.append("\n");

                    // A second line of 20 or more chars is cut to 17 and suffixed with "...",
                    // except for a 40-char input whose 21-char second line starts with '(' and
                    // contains ')'.
                    if (rightLen >= 20 && !(len == 40 && rightLen == 21 && right.startsWith("(") && right.contains(")"))) {
                        right = (len == 41 && rightLen == 20) ? right.substring(0, 17) + "..." : right.substring(0, 17) + "...";
                    }

                    sb.append(right);
                    lines[0] = 2;
                } else {
                    lines[0] = 1;
                }

                return sb.toString();
            } else {
                // With no space in the first 20 chars, returns those 20 chars plus "..." without
                // writing lines[0].
                return content.substring(0, 20) + "...";
            }
        } catch (Exception e) {
            // Any runtime failure, such as a zero-length lines array, is logged and the unbroken
            // content is returned.
            LogUtil2.log("CommonSolmeLioBubble", "breakLineEnglish exception content= " + content);
            return content;
        }
    }

    /**
     * 判断是否包含中有相同位置的点
     */
    public static boolean containsSameLocation(List<RpcPoi> pois, RpcPoi targetPoi) {
        // Exact-position counterpart of hasSameLocationAndName that ignores names.
        if (CollectionUtil.isEmpty(pois) || targetPoi == null) {
            return false;
        }
        for (RpcPoi poi : pois) {
            if (isSameLocation(poi, targetPoi)) {
                return true;
            }
        }
        return false;
    }

    public static float getDensity(Context ctx) {
        return ctx.getResources().getDisplayMetrics().density;
    }

    /**
     * 将一个view转成  Bitmap
     *
     * @param v view对象
     * @return bitmap对象
     */
    public static Bitmap getViewBitmap(View v) {
        if (null == v) {
            return null;
        }

        // Measuring with UNSPECIFIED lets the view take its natural wrap-content size, and layout
        // must follow measure so the drawing cache is built at that size. The view's layout params
        // are replaced as a side effect.
        v.setDrawingCacheEnabled(true);
        v.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int spec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(spec, spec);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        return v.getDrawingCache();

    }

    public static LatLng toLatLng(GeoPoint point) {
        if(point == null) {
            return null;
        }
        // Reads the GeoPoint field longtitude as longitude and carries altitude over.
        return new LatLng(point.latitude,point.longtitude, point.altitude);
    }

    public static boolean isValidHexColor(String closeColor) {
        // Accepts only '#' followed by exactly 6 or 8 hex digits, such as "#FF8800" or
        // "#80FF8800"; "FF8800" and "#FFF" fail.
        return !TextUtils.isEmpty(closeColor) && (closeColor.matches("^#([0-9a-fA-F]{6})$") || closeColor.matches("^#([0-9a-fA-F]{8})$"));
    }


    public static String getVendorPrefix(MapVendor vendor) {
        String prefix = "";
        // A vendor not listed here leaves the prefix empty.
        switch (vendor) {
            case AMAP:
                prefix = "amap";
                break;
            case GOOGLE:
                prefix = "gmap";
                break;
            case TENCENT:
                prefix = "tmap";
                break;
            case DIDI:
                prefix = "dmap";
                break;
        }
        return prefix;
    }

    /**
     * 将一个poi列表转成字符串，便于日志展示
     */
    public static String poisToString(List<RpcPoi> poiList) {
        if (CollectionUtil.isEmpty(poiList)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Null entries are skipped, and each POI is followed by a newline.
        for (RpcPoi poi : poiList) {
            if (poi != null) {
                sb.append(poi.toString());
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * 获取当前位置
     */
    public static LatLng getCurrentLocation(Context context) {
        if (context != null) {
            // Uses only the manager's last known location, so the result is null when there is
            // none or when context is null.
            DIDILocationManager locationManager = DIDILocationManager.getInstance(context);
            DIDILocation location = locationManager.getLastKnownLocation();
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                return latLng;
            }
        }
        return null;
    }

    /**
     * 判断两个poi的名称是否相同，如果有一个为空，返回false
     */
    public static boolean hasSameDisplayName(RpcPoi poiA, RpcPoi poiB) {
        // A null POI, null base_info or empty name on either side gives false, so two unnamed POIs
        // never match.
        return poiA != null && poiA.base_info != null
                && poiB != null && poiB.base_info != null
                && (!TextUtils.isEmpty(poiA.base_info.displayname)) && (!TextUtils.isEmpty(poiB.base_info.displayname))
                && poiA.base_info.displayname.equals(poiB.base_info.displayname);
    }

    public static boolean hasMatchingLocation(List<PoiMarker> items,RpcPoi poi) {
        if(CollectionUtil.isEmpty(items) || poi == null){
            return false;
        }
        // Null markers are skipped; a marker whose getPoi() is null simply fails isSameLocation.
        for(PoiMarker item:items){
            if(item == null){
                continue;
            }
            RpcPoi targetPoi = item.getPoi();
            if(isSameLocation(targetPoi,poi)){
                return true;
            }
        }
        return false;
    }


    /**
     * 获取地图中心点
     */
    public static GeoCoordinate getMapCenterCoordinate(Map mapView) {
        LatLng latLng = null;
        if (mapView != null && mapView.getCameraPosition() != null) {
            latLng = mapView.getCameraPosition().target;
        }

        // When the map or its camera position is null, the coordinate is still built, with a null
        // LatLng, and always in gcj02 regardless of map vendor.
        return new GeoCoordinate(latLng, "gcj02");
    }

    /**
     * 断句
     * <p>
     * 当前语言为英文时使用英文断句
     * <p/>
     * 否则使用中文断句
     */
    public static String breakLine(String content, int[] lines) {
        // Empty input sets lines[0] to 0 and returns content as it is, which may be null.
        if (StringUtil.isEmpty(content)) {
            lines[0] = 0;
            return content;
        }

        // Only an exact "en-US" match uses the English rules; every other language, including
        // other English locales, uses the Chinese rules.
        if(isCurrentLanguage(OperationConstants.LANG_EN_US)){
            return breakLineEnglish(content,lines);
        }

        return breakLineChinese(content,lines);

    }

    /**
     * 判断是获取当前的语言环境是否是传入 language
     */
    public static boolean isCurrentLanguage(String language){
        String curLanguage = LanguageManager.getInstance().getLanguage();
        if(curLanguage.equals(language)){
            return true;
        } 
        return false;
    }

    /**
     * 获取Poi在地图上的显示边距padding
     */
    public static Padding getPoiPadding(Context context) {
        // These raw pixel values are used only when context is null. Otherwise the sides come from
        // 10, 25, 10 and 170 dp via dpToPx, for example 30, 75, 30 and 510 px at density 3.
        int right = 30;
        int left = 30;
        int top = 100;
        int bottom = 500;

        if (context == null) {
            return new Padding(left, top, right, bottom);
        }

        right = dpToPx(context, 10);
        left = dpToPx(context, 10);
        top = dpToPx(context, 25);
        bottom = dpToPx(context, 170);
        return new Padding(left, top, right, bottom);
    }

    /**
     * 判断移动距离是否在一个率之内
     */
    public static boolean isWithinDistance(double mdistance, int mapDragTimes,Context context) {
        if(context == null){
            return false;
        }
        // A null context or a negative distance never snaps.
        if(mdistance<0){
            return false;
        }
        boolean result = false;
        float mAdosorbrate = CommonUtils.getAdsorbRate(mapDragTimes);
        // Distance must be in the same units as the screen width. For example, at width 1080 the
        // limit is 54 (0.05 × 1080) with zero drags and 10.8 after any drag.
        double ratio = mdistance / ScreenUtil.getScreenWidth(context);

        result = ratio <= mAdosorbrate;

        return result;
    }

    public static String wifiInfoToJson(LocDataDef.LocWifiInfo wifiInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The mac field is written under the "bssid" key. A JSONException is swallowed,
            // leaving whatever keys were added before it.
            jsonObject.put("bssid", wifiInfo.mac);
            jsonObject.put("ssid", wifiInfo.ssid);
            jsonObject.put("level", wifiInfo.level);
            jsonObject.put("time_diff", wifiInfo.time_diff);
        } catch (JSONException e) {
        }

        return jsonObject.toString();
    }
    
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest. For example, 10 dp at
        // density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getEmptyString(){
        return "";
    }

    /**
     * 根据poi 找到 markList中存储的是否有相同的位置
     */
    public static PoiMarker findMatchingItem(List<PoiMarker> itemList, RpcPoi poi) {
        if(CollectionUtil.isEmpty(itemList) || poi == null){
            return null;
        }
        // Returns the first non-null marker whose POI has exactly the same position, or null if
        // there is none.
        for(PoiMarker mark:itemList){
            if(mark == null){
                continue;
            }
            RpcPoi targetPoi = mark.getPoi();
            //位置相同的判断
            if(isSameLocation(targetPoi,poi)){
                return mark;
            }
        }
        return null;
    }
}
