/*
 * Reports a thread name and exception name as one tracked event, but only for a random share of
 * calls set by a remote toggle. log asks isEnabled first. On its first call, isEnabled reads the
 * toggle's "sample" value into the static sampleControl, and later calls reuse that cached value.
 * log is synchronized, so the first toggle read made through log happens under the class lock.
 */
package k1;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;

import device.DeviceInfo;

import java.util.HashMap;

/**
 * crash监控OMEGA埋点，按采样率上报线程名及对应的异常信息
 * <p>
 * OMEGA 收集ID：pub_loc_crash_monitor_bt
 */
public class CrashMonitorOmegaUtils {
    public static final String OG_LOC_CRASH_MONITOR = "pub_loc_crash_monitor_bt";

    // 默认不采样
    public static final int DEFAULT_SAMPLE = 0;
    public static final int UNSET = -1;

    // 上传控制数据，参数：sample
    public static final String UPLOAD_CONTROL_TOGGLE = "loc_crash_monitor_omega_upload_control";
    public static final String SAMPLE_KEY = "sample";


    public static final String FLP_V3_THREAD_NAME = "flp_v3_work_thread";
    public static final String FLP_INTERNAL_THREAD_NAME = "flp_internal_thread";
    public static final String ESKF_THREAD_NAME = "eskf_work_thread";

    /**
     * UNSET (-1) means the toggle has not been read yet. After the first isEnabled call this holds
     * the configured per-mille weight, or 0 when the toggle is off. This class never sets it back
     * to UNSET.
     */
    public static int sampleControl = -1;

    public static synchronized void log(String threadName,String exceptionName){
        if(isEnabled()){
            HashMap<String, Object> omegaMap = new HashMap<>();
            // The thread name is the map key and the exception name its value, so each event
            // carries exactly one such pair.
            omegaMap.put(threadName,exceptionName);
            omegaMap.put("device_model", DeviceInfo.getModel());
            omegaMap.put("sys_time_stamp_ms",System.currentTimeMillis());
            Omega.trackEvent(OG_LOC_CRASH_MONITOR, omegaMap);
        }
    }

    public static boolean isEnabled() {
        if (UNSET == sampleControl) {
            IToggle locCrashMonitor = Apollo.getToggle(UPLOAD_CONTROL_TOGGLE);
            if (locCrashMonitor.allow()) {
                sampleControl = locCrashMonitor.getConfig().getInt(SAMPLE_KEY, DEFAULT_SAMPLE);
            } else {
                sampleControl = DEFAULT_SAMPLE;
            }
        }
        // A configured value of 0 or -1 turns reporting off. Otherwise, for example, sample=50
        // reports about 50 of every 1000 calls.
        if(sampleControl == DEFAULT_SAMPLE || sampleControl == UNSET){
            return false;
        }
        return RandomSampler.sample(sampleControl);
    }
}
