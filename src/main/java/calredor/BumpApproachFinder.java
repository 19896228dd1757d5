/*
 * Turns a GPS fix into distance records for nearby warning points and picks the one being
 * approached. findApproachInfos pools warning data from the cells that GeoGridUtil.surroundingGeos
 * returns around the fix. buildApproachInfos then keys each record by its geo and stores its
 * distance from the fix. findNearestApproach compares those distances with the ones kept from the
 * previous fix and returns the closest point whose distance fell by more than approachDistance.
 * The setters write static CalreDorConfig fields, so a change affects every caller.
 */
package calredor;

import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnApproachInfo;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import warnconfig.CalreDorConfig;
import warnutil.CollectionChecks;
import warnutil.GeoEncoder;
import warnutil.GeoGridUtil;
import warnutil.TextChecks;

public class BumpApproachFinder extends CalreDorConfig {

    /**
     * The value is stored in milliseconds because isNewTrigger compares it directly with a
     * difference of fix timestamps; for example, 30 becomes 30000.
     */
    public static void setCalreDorBreakSeconds(long breakSeconds){
        CalreDorConfig.calreDorBreakTime = breakSeconds * 1000;
    }

    /**
     * Returns null when either map is empty or no point qualifies. A geo missing from
     * lastBumpDistances is skipped, so a point must appear in two consecutive evaluated fixes
     * before it can be chosen.
     */
    public static DrivingWarnApproachInfo findNearestApproach(Map<String, DrivingWarnApproachInfo> approachInfos,
                                                              Map<String, Double> lastBumpDistances){

        if (CollectionChecks.isMapEmpty(approachInfos) || CollectionChecks.isMapEmpty(lastBumpDistances)){
            return null;
        }
        Map.Entry<String, DrivingWarnApproachInfo> nearestEntry = null;

        for (Map.Entry<String, DrivingWarnApproachInfo> entry : approachInfos.entrySet()){
            String geo = entry.getKey();
            Double distance = entry.getValue().getDistance();
            if (distance == null || lastBumpDistances.get(geo) == null || !hasApproached(distance, lastBumpDistances.get(geo))){
                continue;
            }
            // Strict less-than keeps the first of several equal distances, in the map's iteration
            // order.
            if (nearestEntry == null || distance < nearestEntry.getValue().getDistance()){
                nearestEntry = entry;
            }
        }

        return nearestEntry == null ? null : nearestEntry.getValue();
    }

    public static String toGeoCode(Double lat, Double lng){
        return GeoEncoder.encode(lat, lng, 8);
    }

    /**
     * 距离是否缩短。判断逻辑：最近一次位置点距离跟当前点距离之差大于 设定值。
     */
    public static boolean hasApproached(Double currDistance, Double lastDistance){
        // With approachDistance 10, a last distance of 120 and a current one of 100 differ by 20,
        // which gives true. A last distance of 105 differs by 5, which gives false, and a drop of
        // exactly 10 also gives false.
        return lastDistance - currDistance > CalreDorConfig.approachDistance;
    }

    /**
     * @param geoWarnDataMap 注意：geoWarnDataMap应该是实际数据，其中list为null表示数据不存在。
     */
    public static Map<String, DrivingWarnApproachInfo> findApproachInfos(Double lng, Double lat, Map<String, List<DrivingWarnData>> geoWarnDataMap){

        // Takes longitude first but passes latitude first to GeoGridUtil. Returns null, not an
        // empty map, when there are no cells or no data.
        List<String> geos = GeoGridUtil.surroundingGeos(lat, lng, 8);
        if (CollectionChecks.isListEmpty(geos) || CollectionChecks.isMapEmpty(geoWarnDataMap)){
            return null;
        }

        List<DrivingWarnData> warnDataList = new ArrayList<>();

        for (String geo : geos){
            if (TextChecks.isBlank(geo)) continue;

            List<DrivingWarnData> geoWarnData = geoWarnDataMap.get(geo);
            if (!CollectionChecks.isListEmpty(geoWarnData)){
                warnDataList.addAll(geoWarnData);
            }
        }

        // If every cell is missing or empty, the pooled list is empty and buildApproachInfos
        // returns null.
        return buildApproachInfos(lng, lat, warnDataList);
    }

    /**
     * Throws on blank input; otherwise the given cell is appended to the list of its neighbours.
     */
    public static List<String> getNeighborGeos(String geo){
        if (TextChecks.isBlank(geo)){
            throw new IllegalArgumentException("geo cannot be blank");
        }

        List<String> geos = GeoGridUtil.neighborsOf(geo);
        geos.add(geo);
        return geos;
    }

    /**
     * Records that share a geo collapse to the last one read. Blank geos are skipped, so a
     * non-empty list can still produce an empty map.
     */
    public static Map<String, DrivingWarnApproachInfo> buildApproachInfos(Double lng, Double lat, List<DrivingWarnData> warnDataList){
        if (CollectionChecks.isListEmpty(warnDataList)){
            return null;
        }
        Map<String, DrivingWarnApproachInfo> approachInfos = new HashMap<>();
        for (DrivingWarnData warnData : warnDataList){
            if (TextChecks.isBlank(warnData.getGeo())) continue;
            DrivingWarnApproachInfo approachInfo = new DrivingWarnApproachInfo();
            approachInfo.setDrivingWarnData(warnData);
            approachInfo.setDistance(GeoGridUtil.distanceTo(lat, lng, warnData.getGeo()));
            approachInfos.put(warnData.getGeo(), approachInfo);
        }
        return approachInfos;

    }

    /**
     * Unlike the break time, this value is stored as given and compared directly with distances in
     * isWithinBumpDistance.
     */
    public static void setCalreDorDistance(int distance){
        CalreDorConfig.calreDorDistance = distance;
    }
}
