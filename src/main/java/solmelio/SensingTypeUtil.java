/*
 * Decides whether a drag distance is close enough to snap, choosing the rate by snap type from
 * AdsorbConfig.
 */
package solmelio;

import android.content.Context;

import com.didi.sdk.util.ScreenUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 吸附类型的标志及吸附范围判断
 */
public class SensingTypeUtil {
    //目的地吸附的标志
    public static final String DESTINATION_SENSING_TYPE = "destination_sensing_type";
    //上车点同步定位点吸附的标志
    public static final String SYNC_DEPARTURE_SENSING_TYPE = "sync_departure_sensing_type";

    /**
     * A null context or a negative distance returns false before any rate lookup.
     */
    public static boolean isWithinSensingRange(double distance, int mapDragTimes,Context context,String poiType) {
        if(context == null){
            return false;
        }
        if(distance<0){
            return false;
        }
        boolean result = false;

        // Sync departure uses the toggle-driven AdsorbConfig rate. Destination and every other
        // type, including null, use the fixed 0.05/0.01 rate.
        if (SYNC_DEPARTURE_SENSING_TYPE.equals(poiType)) {
            //吸附的是上车点

            float syncDepartureAdosorbRate = AdsorbConfig.getSyncDepartureAdsorbRate(mapDragTimes);//有动态化，传地图的拖动次数
            // For example, at width 1080 after one drag, the limit is 10.8 with the toggle on and
            // 54 with it off.
            double ratio = distance / ScreenUtil.getScreenWidth(context);

            result = ratio <= syncDepartureAdosorbRate;

        } else if (DESTINATION_SENSING_TYPE.equals(poiType)) {
            //吸附的是终点
            float minAdosorbRate = CommonUtils.getAdsorbRate(mapDragTimes);
            double ratio = distance / ScreenUtil.getScreenWidth(context);

            result = ratio <= minAdosorbRate;
        } else {
            float mAdosorbrate = CommonUtils.getAdsorbRate(mapDragTimes);
            double ratio = distance / ScreenUtil.getScreenWidth(context);

            result = ratio <= mAdosorbrate;
        }

        return result;
    }

    /**
     * A source-retention marker with no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SensingType {}
}
