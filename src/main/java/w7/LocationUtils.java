package w7;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import java.util.Date;

/**
 * 位置工具类.
 */
public class LocationUtils {

    // 某些短时间内不允许再次触发的事件对应的最后触发时间 (1秒).
    public static long lastShortCheckMillis = 0;
    // 某些短时间内不允许再次触发的事件对应的最后触发时间 (8秒).
    public static long lastLongCheckMillis = 0;


    // 全角字符unicode编码从65281~65374 (十六进制 0xFF01 ~ 0xFF5E)
    // 半角字符unicode编码从33~126 (十六进制0x21~0x7E)
    // 除了空格全角是12288(十进制)，半角是32(十进制)
    // 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248(十进制)
    public static String toHalfWidth(String src) {
        // Works on a copy of the characters, so src is left as is; a null src throws.
        char c[] = src.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {// 空格比较特殊,12288是全角的空格
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {// 正常范围的字符转换
                // Example: full-width 'Ａ' (65313) minus 65248 gives 'A' (65);
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    // 是否在8秒以内
    public static boolean isThrottledLong() {
        long now = System.currentTimeMillis();
        long delta = now - lastLongCheckMillis;
        // A zero or negative delta (same millisecond or clock moved back) is not throttled and
        // resets the timestamp.
        if (0 < delta && delta < 8000) {
            return true;
        }
        // The timestamp moves only when a call passes, so blocked calls do not extend the window.
        lastLongCheckMillis = now;
        return false;
    }

    // 是否在1秒以内，如果在1秒以内，return true，否则return false
    public static boolean isThrottledShort() {
        long now = System.currentTimeMillis();
        long delta = now - lastShortCheckMillis;
        // The same rule with a 1 s window, on a timestamp kept apart from the 8 s one.
        if (0 < delta && delta < 1000) {
            return true;
        }
        lastShortCheckMillis = now;
        return false;
    }

    /**
     * 是否与当前时间为同一天.
     */
    public static boolean isSameDay(long timeMillis) {
        Date date = new Date(timeMillis);
        Date now = new Date();
        // Compared in the default time zone with deprecated Date fields; equal fields mean the
        // same calendar day.
        return date.getYear() == now.getYear() && date.getMonth() == now.getMonth() && date.getDate() == now.getDate();
    }

    /**
     * Resolve a lat/lng from the current location, falling back to the given one.
     *
     * @param context          used to fetch the current location provider
     * @param fallbackLatLng   default position when location is unavailable
     * @return the current location, or the fallback (which may be null)
     */
    public static LatLng resolveLocation(Context context, LatLng fallbackLatLng) {
        LatLng currentLatLng = fallbackLatLng;
        DIDILocation lastKnown = DIDILocationManager.getInstance(context)
                .getLastLocation();

        if (lastKnown == null) {
            return currentLatLng;
        }

        LatLng safePosition = new LatLng(lastKnown.getLatitude(), lastKnown.getLongitude());
        if (isInvalidLatLng(safePosition)) {
            return currentLatLng;
        }

        // A usable current fix replaces the fallback only when this flag is set or the fallback is
        // itself invalid.
        if (lastKnown.isEffective() || isInvalidLatLng(currentLatLng)) {
            currentLatLng = safePosition;
        }

        return currentLatLng;
    }

    /**
     * Check whether the given LatLng is invalid (null or outside meaningful range).
     */
    public static boolean isInvalidLatLng(LatLng synthesizeLatLng) {
        if (synthesizeLatLng == null) {
            return true;
        }

        // Null, the (0,0) point and out-of-range values all count as invalid.
        return !LocationHelper.isValidCoordinate(synthesizeLatLng.latitude, synthesizeLatLng.longitude);
    }

    /**
     * Returns null instead of a fallback when there is no location or the location is invalid.
     */
    public static LatLng getCurrentLatLng(Context context) {
        DIDILocation currentLocation = DIDILocationManager.getInstance(context)
                .getLastLocation();
        if (currentLocation == null) {
            return null;
        }
        LatLng currentLatlng = new LatLng(currentLocation.getLatitude(),
                currentLocation.getLongitude());
        if (isInvalidLatLng(currentLatlng)) {
            return null;
        }
        return currentLatlng;
    }
}
