/*
 * Decides for each GPS fix whether to raise a bump warning, keeping its memory in a
 * BicycleMonitorContext. checkBump encodes the fix into a cell and drops the fix if isNewTrigger
 * refuses it. Otherwise it finds the nearest warning point being approached and alerts if that
 * point lies within calreDorDistance. updateContext then stores this fix's distances as the
 * baseline for the next fix; on an alert it also records the trigger cell and time that
 * isNewTrigger checks next. Fixes for one rider therefore need to pass through one context in time
 * order.
 */
package calredor;

import com.kuaidadi.wanxiang.jolt.bean.BicycleMonitorContext;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnApproachInfo;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;
import com.kuaidadi.wanxiang.jolt.bean.GeoLocation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import warnconfig.CalreDorConfig;
import warnlog.WarnLogger;
import warnutil.CollectionChecks;
import warnutil.TextChecks;

public class CalreDorChecker {

    /**
     * 位置点是否满足距离条件
     */
    public static boolean isWithinBumpDistance(Double nearestDistance){
        // A null distance fails, and the bound is inclusive, so with calreDorDistance 50 a
        // distance of 50 alerts.
        return nearestDistance != null && nearestDistance <= CalreDorConfig.calreDorDistance;
    }


    /**
     * 当前geo与上次触发的geo不同，且距上次触发已超过间隔时间时，才可再次触发
     */
    public static boolean isNewTrigger(String currGeo, BicycleMonitorContext context, Long currTime){
        // A fix in the same cell as the last trigger is always refused. In a different cell the
        // stored trigger geo is cleared first, even when the time check then refuses, so a later
        // return to that cell is limited only by time. With a 30000 ms break and the last trigger
        // at 1000, a fix at 20000 is refused and one at 32000 passes.
        if (TextChecks.isBlank(currGeo)) return false;
        String lastTriggerGeo = context.getLastTriggerGeo();
        if (!TextChecks.isBlank(lastTriggerGeo)){
            if (currGeo.equals(lastTriggerGeo)) return false;
            context.setLastTriggerGeo(null);
        }
        Long lastTriggerGeoTime = context.getLastTriggerTime();
        return lastTriggerGeoTime == null || (currTime - lastTriggerGeoTime > CalreDorConfig.calreDorBreakTime);
    }

    public static boolean checkBump(GeoLocation gps, BicycleMonitorContext context, Map<String, List<DrivingWarnData>> geoWarnData){

        // Returns before updateContext runs, so the previous baseline distances survive.
        if (CollectionChecks.isMapEmpty(geoWarnData)) return false;

        String approachGeo = BumpApproachFinder.toGeoCode(gps.getLat(), gps.getLng());
        // Refused fixes also skip updateContext, so the next accepted fix is compared with an
        // older baseline.
        if (!isNewTrigger(approachGeo, context, gps.getTimestamp())){
            WarnLogger.log("last alerting, geo:{}, lastAlertGeo:{}, lastTriggerGeoTime:{},gps:{}",
                    approachGeo, context.getLastAlertGeo(), context.getLastTriggerTime(), gps);
            return false;
        }

        Map<String, DrivingWarnApproachInfo> approachInfos = BumpApproachFinder.findApproachInfos(gps.getLng(), gps.getLat(), geoWarnData);
        DrivingWarnApproachInfo approachInfo = BumpApproachFinder.findNearestApproach(approachInfos, context.getLastBumpDistances());
        Double distance = null;
        boolean alertFlag = false;
        if (approachInfo != null && approachInfo.getDrivingWarnData() != null){
            distance = approachInfo.getDistance();
            alertFlag = isWithinBumpDistance(distance);
        }
        WarnLogger.log("approachGeo:{}, distance:{}, checkResult:{}，gps:{}, ", approachInfo, distance, alertFlag, gps);
        // The approach info is passed only on an alert, so the trigger fields change only then.
        // The distance baseline is replaced on every evaluated fix.
        updateContext(approachInfos, context, alertFlag ? approachInfo : null, gps.getTimestamp(), approachGeo);

        return alertFlag;
    }

    public static void updateContext(Map<String, DrivingWarnApproachInfo> approachInfos, BicycleMonitorContext context,
                                     DrivingWarnApproachInfo approachInfo, Long currTime, String currGeo){

        // A null or empty approachInfos leaves lastBumpDistances null, so on the next fix
        // findNearestApproach returns null and that fix cannot alert.
        Map<String, Double> lastBumpDistances = null;
        if (approachInfos != null && approachInfos.size() > 0){
            lastBumpDistances = new HashMap<>();
            for (Map.Entry<String, DrivingWarnApproachInfo> entry : approachInfos.entrySet()){
                if (entry.getValue() != null){
                    lastBumpDistances.put(entry.getKey(), entry.getValue().getDistance());
                }
            }
        }

        context.setLastBumpDistances(lastBumpDistances);
        if (approachInfo != null && approachInfo.getDrivingWarnData() != null){
            DrivingWarnData warnData = approachInfo.getDrivingWarnData();
            context.setLastAlertGeo(warnData.getGeo());
            context.setLastTriggerTime(currTime);
            context.setLastTriggerGeo(currGeo);
            context.setLastWarnType(warnData.getType());
        }
        // Uses wall-clock time, not the fix timestamp that is stored as the trigger time.
        context.setTimestamp(System.currentTimeMillis());

    }


}
