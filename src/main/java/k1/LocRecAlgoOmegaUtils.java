/*
 * Measures the gaps between consecutive algorithm locations using location.ts. Once per 15 minutes
 * of location time it emits one event with the location count and every gap of at least 1500 ms.
 * All state is static and shared. onLocationReceived updates the count, the delay map and the last
 * timestamp, and decides when a period ends. resetCountAndDelays clears the count and the map
 * after each period, while reset clears only the two timestamps.
 */
package k1;

import com.didi.flp.utils.LogUtils;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didichuxing.omega.sdk.Omega;

import device.DeviceInfo;
import gnss.GnssMonitor;
import gnss.SensorExperimentConfig;

import java.util.HashMap;

/**
 * 统计算法输出位置的接收间隔，上传的方式为throttle，每隔一段时间进行采样上报OMEGA
 */
public class LocRecAlgoOmegaUtils {
    public static final String OG_LOC_RECEIVE_FROM_ALGO = "pub_loc_receive_from_algo_bt";

    /**
     * Zero means no period has started; the next location starts one without uploading.
     */
    public static long lastOmegaUploadTime = 0L;
    //每15分钟上传一个点
    public static final long OG_UPLOAD_SAMPLE_TIME_MS = 15 * 60 * 1000L;

    public static long lastLocRecFromAlgoTime = 0L;
    public static int locRecFromAlgoCount = 0;
    // key->algo receive time , value -> delay time;
    public static HashMap<Long, Long> delayInfoMap = new HashMap<>();

    //超过该阈值的延迟就纳入统计
    public static final long LOC_RECEIVE_FROM_ALGO_DELAY_TIME = 1500L;


    /**
     * The count and the delay map are left as they are, so they are folded into the next period's
     * report. The first gap after a reset is not recorded, because lastRecTime is then 0.
     */
    public static void reset() {
        lastOmegaUploadTime = 0;
        lastLocRecFromAlgoTime = 0;
    }
    /**
     * 记录一次算法输出的位置，到达采样周期时上报统计数据
     */
    public static void onLocationReceived(DidiVDRLocation location) {
        locRecFromAlgoCount++;

        long currentRecvTime = location.ts;
        long lastRecTime = lastLocRecFromAlgoTime;
        // Example: a previous point at 10000 and a current one at 12000 give a gap of 2000. That
        // is at least 1500, so it is stored under key 10000.
        long algoDelayTime = currentRecvTime - lastRecTime;
        //超过LOC_RECEIVE_FROM_ALGO_DELAY_TIME的延迟就纳入统计,不考虑第一次
        if (lastRecTime > 0 && algoDelayTime >= LOC_RECEIVE_FROM_ALGO_DELAY_TIME) {
            // The key is the earlier point's timestamp, so a repeated timestamp overwrites the
            // earlier entry.
            delayInfoMap.put(lastRecTime, algoDelayTime);
        }
        //记录最近一次的算法返回点的时间
        lastLocRecFromAlgoTime = location.ts;

        // The first location after start or reset only opens a period and sends nothing.
        if (lastOmegaUploadTime != 0) {
            if (location.ts - lastOmegaUploadTime >= OG_UPLOAD_SAMPLE_TIME_MS) {
                if (SensorExperimentConfig.isOmegaUploadEnabled()) {
                    HashMap<String, Object> omegaMap = new HashMap<>();
                    omegaMap.put("loc_total_count", locRecFromAlgoCount);
                    if (!delayInfoMap.isEmpty()) {
                        //只有存在超过阈值的点才上传延迟信息
                        omegaMap.put("delay_info_array", delayInfoMap.toString());
                    }

                    omegaMap.put("device_model", DeviceInfo.getModel());
                    omegaMap.put("order_id", GnssMonitor.mOrderId);
                    omegaMap.put("driver_state", GnssMonitor.mDriverState);
                    omegaMap.put("is_back_ground", DeviceInfo.isBackground());
                    Omega.trackEvent(OG_LOC_RECEIVE_FROM_ALGO, omegaMap);
                }
                // The period restarts and the counters clear even when upload is disabled, so a
                // skipped period's data is discarded rather than carried over.
                lastOmegaUploadTime = location.ts;
                resetCountAndDelays();
            }
        } else {
            LogUtils.log("LocRecAlgoOmegaUtils lastOmegaUploadTime is zero,not upload" + location.ts);
            lastOmegaUploadTime = location.ts;
        }
    }

    public static void resetCountAndDelays() {
        locRecFromAlgoCount = 0;
        delayInfoMap.clear();
    }
}
