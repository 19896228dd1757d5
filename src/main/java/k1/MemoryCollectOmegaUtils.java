/*
 * Samples system and process memory during an order and sends each sample as a tracked event.
 * onTick is the entry point: it proceeds only while driver state is 4, and otherwise clears the
 * window anchor. uploadMemoryData anchors a collection window at the first tick of an order. It
 * then sends at most one sample per sSampleTime, and only between sCollectStartDelayTime and
 * sCollectStartDelayTime + sMaxCollectTime after the anchor. loadParams must fill the three
 * parameters from a remote toggle first; until then they stay -1 and nothing is sent.
 */
package k1;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;

import device.DeviceInfo;
import gnss.GnssMonitor;
import gnss.SensorExperimentConfig;
import log.LogManager;
import memory.MemoryInfoUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * desc:OMEGA埋点：收集客户端的内存占用并上报。
 */
public class MemoryCollectOmegaUtils {

    public static final String OG_LOC_MEMORY_COLLECT = "pub_loc_memory_collect_bt";

    // 不进行任何OMEGA埋点
    public static final int NO_SAMPLE = 0;
    public static final int UNSET = -1;

    // 上传控制数据，参数：sample
    public static final String UPLOAD_CONTROL_TOGGLE = "loc_memory_collect_upload_control";
    // 上传控制参数配置，参数：sample_time，单位：毫秒，默认1000*10毫秒
    public static final String PARAMS_CONFIG_TOGGLE = "loc_memory_collect_params_config";
    public static final String SAMPLE_KEY = "sample";

    // 采样间隔参数：sample_time，默认值：1000*10毫秒
    public static final String SAMPLE_TIME_KEY = "sample_time";
    // 参数：max_collect_time,  最大采集时长：180*1000毫秒
    public static final String MAX_COLLECT_TIME_KEY = "max_collect_time";
    // 参数：collect_start_delay_time, 采集开始时延：60*1000毫秒
    public static final String COLLECT_START_DELAY_KEY = "collect_start_delay_time";

    /**
     * The per-mille weight for isUploadEnabled, cached on first use. -1 means the toggle has not
     * been read yet.
     */
    public static int sampleControl = -1;

    /**
     * Time of the last tick that passed every timing gate, whether or not a sample was actually
     * sent.
     */
    public static long lastOmegaUploadTime = 0;

    /**
     * Start of the collection window for the current order; 0 means no window is anchored.
     */
    public static long firstOmegaUploadTime = 0;

    public static String lastOrderId = "";

    public static int sCollectStartDelayTime = -1;
    public static int sMaxCollectTime = -1;
    public static int sSampleTime = -1;

    /**
     * Returns {sample_time, max_collect_time, collect_start_delay_time} in that order, defaulting
     * to 10000, 180000 and 60000 ms. loadParams reads the array by these indices.
     */
    public static int [] getLocMemoryCollectParams(){
        IToggle locMemoryCollect = Apollo.getToggle(PARAMS_CONFIG_TOGGLE);
        if(locMemoryCollect.allow()) {
            return new int[]{
                    locMemoryCollect.getConfig().getInt(SAMPLE_TIME_KEY,10 * 1000),
                    locMemoryCollect.getConfig().getInt(MAX_COLLECT_TIME_KEY,3 * 60 * 1000),
                    locMemoryCollect.getConfig().getInt(COLLECT_START_DELAY_KEY,60 * 1000)
                    };
        }
        // With the toggle off, null is returned and loadParams keeps whatever values were loaded
        // before.
        return null;
    }

    public static boolean isUploadEnabled() {
        if (UNSET == sampleControl) {
            IToggle locMemoryCollect = Apollo.getToggle(UPLOAD_CONTROL_TOGGLE);
            if (locMemoryCollect.allow()) {
                sampleControl = locMemoryCollect.getConfig().getInt(SAMPLE_KEY, NO_SAMPLE);
            } else {
                sampleControl = NO_SAMPLE;
            }
        }
        if(sampleControl == NO_SAMPLE || sampleControl == UNSET){
            return false;
        }
        return RandomSampler.sample(sampleControl);
    }

    public static void onTick(long currentTimeMillis) {
        // Non-positive timestamps are ignored without touching the window anchor.
        if(currentTimeMillis <= 0)return;
        // Any driver state other than 4 clears the anchor. The next qualifying tick then restarts
        // the window, including its start delay.
        if(4 !=GnssMonitor.mDriverState){
            firstOmegaUploadTime = 0;
            return;
        }
        uploadMemoryData(currentTimeMillis);
    }

    public static void loadParams(){
        int [] locMemoryCollectParams = getLocMemoryCollectParams();
        if(locMemoryCollectParams != null) {
            sSampleTime = locMemoryCollectParams[0];
            sMaxCollectTime = locMemoryCollectParams[1];
            sCollectStartDelayTime = locMemoryCollectParams[2];
            LogManager.getInstance().log("MemoryCollectOmegaUtils::getLocMemoryCollectParams:" + sSampleTime + "," + sMaxCollectTime + "," + sCollectStartDelayTime);
        }
    }

    public static void uploadMemoryData(long currentTimeMillis) {
        // With no order id, nothing is anchored or sent.
        if(TextUtils.isEmpty(GnssMonitor.mOrderId)){
            return;
        }
        // The order id is compared with != (identity), so the window restarts whenever mOrderId
        // refers to a different String object than it did on the previous tick.
        if (0 == firstOmegaUploadTime || GnssMonitor.mOrderId != lastOrderId) {
            firstOmegaUploadTime = currentTimeMillis;
        }
        lastOrderId = GnssMonitor.mOrderId;
        // Parameters that are not loaded (-1) or not positive stop here, after the anchor has
        // already been updated.
        if(sSampleTime <= 0 || sMaxCollectTime <= 0 || sCollectStartDelayTime <= 0){
            return;
        }
        // Example: with sSampleTime 10000 and a last time of 100000, a tick at 110000 is rejected
        // and one at 110001 passes.
        if (currentTimeMillis - lastOmegaUploadTime <= sSampleTime) {
            return;
        }
        // 采集开始时延内不采集
        if (currentTimeMillis - firstOmegaUploadTime <= sCollectStartDelayTime ||
                // 超过最大采集时长不再采集
                currentTimeMillis - firstOmegaUploadTime >= (sMaxCollectTime + sCollectStartDelayTime)) {
            // With the default parameters and an anchor at 1000000, only ticks strictly between
            // 1060000 and 1240000 go on.
            return;
        }

        if (isUploadEnabled()) {
            HashMap<String, Object> omegaMap = new HashMap<>();
            /*
            1、系统总内存
            2、系统可用内存
            3、java堆内存可使用的最大内存
            4、java堆内存总内存
            5、java堆内存空闲内存
            6、java堆内存已用内存
            7、native堆分配的内存大小
            8、native堆已分配内存大小
            9、native堆空闲内存大小
            10、native堆已用内存大小
             */
            //系统总内存
            double adSystemMemTotal = -1;
            //系统可用内存
            double adSystemMemAvailable = -1;
            //java堆内存可使用的最大内存
            double adAppMemVmHeapLimit;
            //java堆内存总内存
            double adAppMemVmHeapTotal;
            //java堆内存空闲内存
            double adAppMemVmHeapFree;
            //java堆内存已用内存
            double adAppMemVmHeapUsed;
            //native堆分配的内存大小
            double adAppMemNatiHeap;
            //native堆已分配内存大小
            double adAppMemNatiHeapAlloc;
            //native堆空闲内存大小
            double adAppMemNatiHeapFree;
            //native堆已用内存大小
            double adAppMemNatiHeapUsed;

            String memInfo = MemoryInfoUtils.getMemInfo();
            if(!TextUtils.isEmpty(memInfo)){
                // Only groups 1 (MemTotal) and 3 (MemAvailable) are read below; the other
                // alternatives match but their values are discarded. The values are in kB.
                Pattern pattern = Pattern.compile("MemTotal:\\s+(\\d+) kB|MemFree:\\s+(\\d+) kB|MemAvailable:\\s+(\\d+) kB|Buffers:\\s+(\\d+) kB|Cached:\\s+(\\d+) kB");
                if(pattern != null){
                    Matcher matcher = pattern.matcher(memInfo);
                    if (matcher != null){
                        // If a line appears more than once, the later match overwrites the earlier
                        // one.
                        while (matcher.find()) {
                            if(matcher.group(1)!=null){
                                adSystemMemTotal = Long.parseLong(matcher.group(1));
                            }
                            if(matcher.group(3)!=null){
                                adSystemMemAvailable = Long.parseLong(matcher.group(3));
                            }
                        }
                        // kB divided by 1024 gives MB, then rounds to two decimals: 3900000 kB
                        // gives 3808.59375, which becomes 3808.59. If memInfo is non-empty but a
                        // line is missing, -1 becomes about -0.00098, which rounds to 0.0. If
                        // memInfo is empty, -1 is sent unchanged.
                        adSystemMemTotal /= 1024;
                        // 取两位小数, round()尾数浮点数时四舍五入
                        adSystemMemTotal = (double) Math.round(adSystemMemTotal * 100) / 100;
                        adSystemMemAvailable /= 1024;
                        // 取两位小数, round()尾数浮点数时四舍五入
                        adSystemMemAvailable = (double) Math.round(adSystemMemAvailable * 100) / 100;
                    }else {
                        LogManager.getInstance().log("MemoryInfoUtils::matcher is null");
                    }
                }else {
                    LogManager.getInstance().log("MemoryInfoUtils::pattern is null");
                }

            }

            adAppMemVmHeapLimit = MemoryInfoUtils.getVmHeapLimit();
            // Each heap figure is divided by 1024*1024 and rounded to two decimals. For example,
            // 268435456 becomes 256.0.
            adAppMemVmHeapLimit /= 1024*1024;
            // 取两位小数, round()尾数浮点数时四舍五入
            adAppMemVmHeapLimit = (double) Math.round(adAppMemVmHeapLimit * 100) / 100;


            adAppMemVmHeapTotal = MemoryInfoUtils.getVmHeapTotal();
            adAppMemVmHeapTotal /= 1024 * 1024;
            // 取两位小数, round()尾数浮点数时四舍五入
            adAppMemVmHeapTotal = (double) Math.round(adAppMemVmHeapTotal * 100) / 100;

            adAppMemVmHeapFree = MemoryInfoUtils.getVmHeapFree();
            adAppMemVmHeapFree /= 1024 *1024;
            // 取两位小数, round()尾数浮点数时四舍五入
            adAppMemVmHeapFree = (double) Math.round(adAppMemVmHeapFree * 100) / 100;


            adAppMemVmHeapUsed = MemoryInfoUtils.getVmHeapUsed();
            adAppMemVmHeapUsed /= 1024 * 1024;
            // 取两位小数, round()尾数浮点数时四舍五入
            adAppMemVmHeapUsed = (double) Math.round(adAppMemVmHeapUsed * 100) / 100;


            adAppMemNatiHeap = MemoryInfoUtils.getNativeHeap();
            adAppMemNatiHeap /= 1024 *1024;
            // 取两位小数, round()尾数浮点数时四舍五入
            adAppMemNatiHeap = (double) Math.round(adAppMemNatiHeap * 100) / 100;


            adAppMemNatiHeapAlloc = MemoryInfoUtils.getNativeHeapAlloc();
            adAppMemNatiHeapAlloc /= 1024 *1024;
            // 取两位小数, round()尾数浮点数时四舍五入
            adAppMemNatiHeapAlloc = (double) Math.round(adAppMemNatiHeapAlloc * 100) / 100;


            adAppMemNatiHeapFree = MemoryInfoUtils.getNativeHeapFree();
            adAppMemNatiHeapFree /= 1024*1024;
            // 取两位小数, round()尾数浮点数时四舍五入
            adAppMemNatiHeapFree = (double) Math.round(adAppMemNatiHeapFree * 100) / 100;


            // Used native heap is the difference of the already-rounded alloc and free values. It
            // is not rounded again, so floating-point residue past two decimals can appear.
            adAppMemNatiHeapUsed = adAppMemNatiHeapAlloc - adAppMemNatiHeapFree;

            //ad_sys_mem_total
            omegaMap.put("ad_sys_mem_total", adSystemMemTotal);
            //ad_sys_mem_available
            omegaMap.put("ad_sys_mem_available", adSystemMemAvailable);
            //ad_app_mem_vm_heap_limit
            omegaMap.put("ad_app_mem_vm_heap_limit", adAppMemVmHeapLimit);
            //ad_app_mem_total_vm_heap
            omegaMap.put("ad_app_mem_total_vm_heap", adAppMemVmHeapTotal);
            //ad_app_mem_free_vm_heap
            omegaMap.put("ad_app_mem_free_vm_heap", adAppMemVmHeapFree);
            //ad_app_mem_used_vm_heap
            omegaMap.put("ad_app_mem_used_vm_heap", adAppMemVmHeapUsed);
            //ad_app_mem_nati_heap
            omegaMap.put("ad_app_mem_nati_heap", adAppMemNatiHeap);
            //ad_app_mem_nati_heap_alloc
            omegaMap.put("ad_app_mem_nati_heap_alloc", adAppMemNatiHeapAlloc);
            //ad_app_mem_nati_heap_free
            omegaMap.put("ad_app_mem_nati_heap_free", adAppMemNatiHeapFree);
            //ad_app_mem_nati_heap_used
            omegaMap.put("ad_app_mem_nati_heap_used", adAppMemNatiHeapUsed);
            //gps_time_stamps
            omegaMap.put("gps_time_stamps", currentTimeMillis);
            //device_model
            omegaMap.put("device_model", DeviceInfo.getModel());
            //driver_state
            omegaMap.put("driver_state", GnssMonitor.mDriverState);
            //o_id
            String orderId = GnssMonitor.mOrderId;
            if(orderId != null){
                omegaMap.put("o_id", orderId);
            }
            //is_back_ground
            omegaMap.put("is_back_ground", DeviceInfo.isBackground());
            //is_eskf_version
            omegaMap.put("is_eskf_version", SensorExperimentConfig.getEskfVersionFlag());

            LogManager.getInstance().log("MemoryCollectOmegaUtils::uploadMemoryDataOmega success:"
                    + currentTimeMillis + "," +
                    adSystemMemTotal + "," +
                    adSystemMemAvailable + "," +
                    adAppMemVmHeapLimit + "," +
                    adAppMemVmHeapTotal + "," +
                    adAppMemVmHeapFree + "," +
                    adAppMemVmHeapUsed + "," +
                    adAppMemNatiHeapAlloc + "," +
                    adAppMemNatiHeap + "," +
                    adAppMemNatiHeapFree + "," +
                    adAppMemNatiHeapUsed);
            Omega.trackEvent(OG_LOC_MEMORY_COLLECT, omegaMap);
        }
        // This is reached even when the random gate declines, so a skipped sample still waits a
        // full sSampleTime before the next attempt.
        lastOmegaUploadTime = currentTimeMillis;
    }
}
