/*
 * Reads remote A/B experiment toggles through Apollo and turns their parameters into settings for
 * sensor sampling, GNSS and NMEA recording, ESKF fusion groups, TCN switches, memory thresholds
 * and device model lists. Several getters compute their result once and keep it in a public static
 * field (sensorSampleCache, eskfExperimentConfig, sMemoryInfoCache, omegaSampleCache, the two sfc
 * groups, eskfMinSystemStatus), so later toggle changes are not seen until that field is reset to
 * its sentinel; the other getters query the toggle on every call. Many small predicates index into
 * the int arrays from getSensorSampleConfig and getEskfExperimentConfig, so the slot layout of
 * those arrays is a contract between them. The ESKF and sfc group getters check the device model
 * list first, then memory thresholds from getMemoryInfoControl, and may report an Omega event;
 * that whole chain runs only on their first call.
 */
package gnss;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;

import device.DeviceInfo;
import logging.Logger;
import java.util.Arrays;
import java.util.HashMap;
import memory.MemoryUtils;
import trace.OrderTraceUtils;

public class SensorExperimentConfig {

    /**
     * Cache for getMemoryInfoControl; null means not read yet, and once set the same 11-slot array
     * is returned to every caller, so writing into it changes what all later readers see.
     */
    public static double[] sMemoryInfoCache = null;
    /**
     * Toggle names passed to Apollo.getToggle by the getters below; renaming one points its getter
     * at a different experiment.
     */
    private static final String AB_VDR_SENSOR_FREQUENCY_EXPERIMENT = "vdrsdk_sensor_frequency";
    private static final String AB_VDR_SENSOR_EXPERIMENT = "loc_sdk_vdr_sensor_sample";
    private static final String AB_VDR_DIDI_PHONE_MODEL_CUSTOMIZATION_EXPERIMENT = "didivdr_phone_model_customization";
    private static final String AB_VDR_TCN_MODEL_EXPERIMENT = "vdrsdk_tcn_ab_model";
    private static final String AB_EXPERIMENT_VDR_TRACE_EVENT_SAMPLE = "vdrsdk_track_event_sample";
    private static final String AB_VDR_COLLDIR_SAMPLE = "eskf_omega_upload_control";
    private static final String AB_LOCSDK_VDR_ESKF_VIRTUAL_GYROSCOPE_EXPERIMENT = "eskf_virtual_gyroscope_control";
    private static final String AB_LOCSDK_VDR_ESKF_DEVICE_TYPE_VERSION_EXPERIMENT = "eskf_device_type_version_control";
    private static final String AB_VDR_ENABLE_TCN_V2_EXPERIMENT = "vdrsdk_enable_tcn_v2";
    private static final String AB_VDR_ENABLE_TCN_EXPERIMENT = "vdrsdk_enable_tcn";
    private static final String AB_VDR_TCN_VERSION_EXPERIMENT = "vdrsdk_tcn_version_selector";
    private static final String AB_PHONE_TYPE_NO_USE_MEM = "eskf_memory_info_control";
    private static final String AB_MAP_LOC_DUID_LOCSDK_ESKF_EXPERIMENT = "map_loc_duid_locsdk_use_eskf_experiment";
    private static final String AB_MAP_LOC_DUID_LOCSDK_ESKF_EXPERIMENT_SFC = "map_loc_duid_sfc_locsdk_use_eskf_experiment";
    private static final String AB_SFC_MAP_DRIVE2_EXPERIMENT = "sfc_map_drive2";
    private static final String AB_VDR_FILTER_BAD_GPS = "didi_vdr_filter_bad_gps";
    private static final String AB_LOCSDK_VDR_ESKF_MINI_SYSTEM = "locsdk_eskf_mini_system_experiment";

    /**
     * Built lazily by getEskfMinSystemStatus and null until its first call; after that the object
     * is reused, so the isSupportMiniSystem argument of later calls has no effect.
     */
    public static EskfMinSystemStatus eskfMinSystemStatus = null;
    /**
     * Mutable holder for the ESKF min-system settings; the field initialisers are what callers get
     * when the toggle is off and the support flag is false.
     */
    public static class EskfMinSystemStatus {
        public boolean isApolloMinSystemOpen = false; // abtest 是否开启eskf极小化系统
        public int eskfMinSystemGroup = -1; // abtest 实验组信号
        public int eskfTimeDiffThreshold = 3000; // 时间差阈值，默认 3000
        public int eskfContinuousFrequencyThreshold = 5; // 连续命中eskf阈值，默认 5 次
        public int gnssBlockContinuousCountThreshold = 10; // 连续命中断网条件阈值，默认 10

        @Override
        public String toString() {
            return "ESKFMinSystemStatus{" +
                    "isApolloMinSystemOpen=" + isApolloMinSystemOpen +
                    ", eskfMinSystemGroup=" + eskfMinSystemGroup +
                    ", eskfTimeDiffThreshold=" + eskfTimeDiffThreshold +
                    ", eskfContinuousFrequencyThreshold=" + eskfContinuousFrequencyThreshold +
                    ", gnssBlockContinuousCountThreshold=" + gnssBlockContinuousCountThreshold +
                    '}';
        }
    }

    /**
     * 传感器最小采样间隔 min_frequency_us，未开启时为 -1
     */
    public static long getSensorMinFrequency() {
        // Not cached: the toggle is queried and the value logged on every call.
        final IToggle eSwitch = Apollo.getToggle(AB_VDR_SENSOR_FREQUENCY_EXPERIMENT);
        long minFrequency = -1L;
        // Only an allowed toggle replaces the -1, and a missing min_frequency_us param also yields
        // -1, so callers can treat any -1 as "no minimum set".
        if (eSwitch.allow()) {
            minFrequency = eSwitch.getExperiment().getParam("min_frequency_us", -1L).longValue();
        }
        Logger.getInstance().log(String.format("vdrsdk_sensor_frequency min_frequency_us:" + minFrequency));
        return minFrequency;
    }

    /**
     * First call builds the status in two steps: the toggle fills all fields, then
     * isSupportMiniSystem overrides only the open flag and group. Example: toggle allowed with
     * group 0 and time_diff_threshold 5000, flag true, gives open=true, group=1, time threshold
     * 5000. Toggle off and flag false gives open=false, group=-1 and thresholds 3000, 5 and 10.
     */
    public static EskfMinSystemStatus getEskfMinSystemStatus(boolean isSupportMiniSystem) {
        if (null == eskfMinSystemStatus) {
            eskfMinSystemStatus = new EskfMinSystemStatus();
            final IToggle toggle = Apollo.getToggle(AB_LOCSDK_VDR_ESKF_MINI_SYSTEM);
            if (toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                eskfMinSystemStatus.isApolloMinSystemOpen = true;
                // An allowed toggle without a group param sets group 0, not the field's default of
                // -1, so -1 only appears when the toggle is off.
                eskfMinSystemStatus.eskfMinSystemGroup = experiment.getInt("group", 0);
                eskfMinSystemStatus.eskfTimeDiffThreshold = experiment.getInt("time_diff_threshold", 3000);
                eskfMinSystemStatus.eskfContinuousFrequencyThreshold = experiment.getInt("continuous_frequency_threshold", 5);
                eskfMinSystemStatus.gnssBlockContinuousCountThreshold = experiment.getInt("gnss_block_continuous_count_threshold", 10);
            }

            // Runs after the toggle read so the caller's flag wins over any group the toggle
            // supplied, while thresholds read from the toggle are kept.
            if (isSupportMiniSystem) {
                eskfMinSystemStatus.isApolloMinSystemOpen = true;
                eskfMinSystemStatus.eskfMinSystemGroup = 1;
            }
        }

        return eskfMinSystemStatus;
    }

    /**
     * Matches the current model against the comma list from getDeviceTypeVersionControl, which
     * queries the toggle on each call. Entries are trimmed and compared ignoring case. Example:
     * list "A1, b2" and model "B2" gives true. An empty list, an empty model or no match gives
     * false.
     */
    public static boolean isDeviceTypeInList() {
        final String deviceTypeString = getDeviceTypeVersionControl();
        if (TextUtils.isEmpty(deviceTypeString)) {
            Logger.getInstance().log("deviceTypeNotForEskfStr is error");
            return false;
        }
        final String deviceModel = DeviceInfo.getModel();
        Logger.getInstance().log("Device Model:" + deviceModel);
        if (TextUtils.isEmpty(deviceModel)) {
            Logger.getInstance().log("deviceModel is error");
            return false;
        }
        final String[] strings = deviceTypeString.split(",");
        if (strings == null || strings.length == 0) {
            Logger.getInstance().log("the strings_temp is error");
            return false;
        }
        // Blank entries, as in "A1,,B2", are skipped so they never match; the first match returns
        // at once.
        for (String listedModel : strings) {
            if (TextUtils.isEmpty(listedModel)) {
                continue;
            }
            listedModel = listedModel.trim();
            if (deviceModel.equalsIgnoreCase(listedModel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same matching as isDeviceTypeInList, but on a list the caller passes; getMemoryInfoControl
     * uses it for its two model blacklists. A null or empty list returns false without reading the
     * model.
     */
    public static boolean isPhoneTypeInList(String phoneTypeStr) {
        String[] strings_temp;
        if (TextUtils.isEmpty(phoneTypeStr)) {
            Logger.getInstance().log("phoneTypeNoUseMem is error");
            return false;
        }
        final String deviceModel = DeviceInfo.getModel();
        if (TextUtils.isEmpty(deviceModel)) {
            Logger.getInstance().log("The device model is error");
            return false;
        }
        strings_temp = phoneTypeStr.split(",");
        if (strings_temp == null || strings_temp.length == 0) {
            Logger.getInstance().log("strings_temp value is error");
            return false;
        }
        for (String listedModel : strings_temp) {
            if (TextUtils.isEmpty(listedModel)) {
                continue;
            }
            listedModel = listedModel.trim();
            if (deviceModel.equalsIgnoreCase(listedModel)) {
                return true;
            }
        }

        return false;
    }

    /**
     * -1 means not read yet; isOmegaUploadEnabled replaces it with the toggle's sample value, or 0
     * when the toggle is off.
     */
    public static int omegaSampleCache = -1;
    /**
     * Reads the sample value once, then on every call passes the stored value to
     * OrderTraceUtils.isOrderTraceAllowed. A stored 0 returns false without calling it. If the
     * toggle itself returns -1, the cache stays unset, so the toggle is read again on the next
     * call and the result is false.
     */
    public static boolean isOmegaUploadEnabled() {
        if (-1 == omegaSampleCache) {
            final IToggle eSwitch = Apollo.getToggle(AB_VDR_COLLDIR_SAMPLE);
            if (eSwitch.allow()) {
                int sample = eSwitch.getExperiment().getInt("sample", 0);
                omegaSampleCache = sample;
            } else {
                omegaSampleCache = 0;
            }
        }

        return (omegaSampleCache != 0 && -1 != omegaSampleCache) && OrderTraceUtils.isOrderTraceAllowed(omegaSampleCache);
    }

    public static boolean isAlwaysEnabled() {
        return true;
    }

    /**
     * Checks whether the number's decimal text occurs anywhere in orderTraceStrategy. Until
     * getSensorSampleConfig has read an allowed toggle, this uses the default "2,3,4", so it
     * depends on which getter runs first. Example: 3 gives true with the default, and 5 gives
     * false.
     */
    public static boolean isInOrderTraceStrategy(int sensorNumber) {
        return orderTraceStrategy.contains(String.valueOf(sensorNumber));
    }

    /**
     * True when either the ESKF sampleTime (slot 1) or the sensor sample_time (slot 3) is
     * positive. Either getter may do its first remote read, memory check and logging here.
     */
    public static boolean isSampleTimeEnabled() {

        int[] eskfConfig = getEskfExperimentConfig();
        int[] sensorConfig = getSensorSampleConfig();
        if (eskfConfig[1] > 0 || sensorConfig[3] > 0) {
            return true;
        }

        return false;
    }

    /**
     * Slot 4 of the sensor array is gnss_status_enable; any non-zero value, including negative,
     * counts as on.
     */
    public static boolean isGnssStatusEnabled() {

        int[] sensorConfig = getSensorSampleConfig();
        if (sensorConfig[4] != 0) {
            return true;
        }

        return false;
    }

    /**
     * Slot 5 is lost_gps_enable; non-zero means on.
     */
    public static boolean isLostGpsEnabled() {

        int[] sensorConfig = getSensorSampleConfig();
        if (sensorConfig[5] != 0) {
            return true;
        }

        return false;
    }

    /**
     * Slot 1 is gnss_enable; non-zero means on.
     */
    public static boolean isGnssEnabled() {

        int[] sensorConfig = getSensorSampleConfig();
        if (sensorConfig[1] != 0) {
            return true;
        }

        return false;
    }

    /**
     * Slot 6 is nav_rg_max_size, returned as is; it is 0 when the toggle is off or lacks the
     * param.
     */
    public static int getNavRgMaxSize() {
        int[] sensorConfig = getSensorSampleConfig();
        return sensorConfig[6];
    }

    /**
     * Slot 2 is nmea_enable; non-zero means on.
     */
    public static boolean isNmeaEnabled() {

        int[] sensorConfig = getSensorSampleConfig();
        if (sensorConfig[2] != 0) {
            return true;
        }

        return false;
    }

    /**
     * A positive ESKF sampleTime takes precedence over the sensor experiment's sample_time, and 0
     * is returned when neither is positive. Example: ESKF {2,0,0} and sensor slot 3 = 7200 gives
     * 7200. ESKF {1,600,0} gives 600 whatever the sensor value.
     */
    public static int getEskfSampleTime() {

        int[] eskfConfig = getEskfExperimentConfig();
        int[] sensorConfig = getSensorSampleConfig();

        if (eskfConfig[1] > 0) {
            return eskfConfig[1];
        }

        if (sensorConfig[3] > 0) {
            return sensorConfig[3];
        }

        return 0;
    }

    /**
     * Slot 2 of the ESKF array is delayTime; it stays 0 when the model is in the device list or
     * the toggle is off.
     */
    public static int getEskfDelayTime() {

        int[] eskfConfig = getEskfExperimentConfig();
        return eskfConfig[2];
    }

    /**
     * Picks the sensor delay, in microseconds per the 20000us note below, by priority: an ESKF
     * sampleTime > 0, or ESKF group 1 or 2, forces 10000; otherwise a positive sensor slot 0 is
     * used; otherwise 20000. Example: ESKF {0,0,0} and sensor toggle off gives slot 0 = 20000. The
     * same ESKF values with the sensor toggle allowed but lacking sensor_delay give 10000.
     */
    public static int getSensorDelay() {

        int[] eskfConfig = getEskfExperimentConfig();
        int[] sensorConfig = getSensorSampleConfig();

        if (eskfConfig[1] > 0) {
            return 10000;
        }

        // With the ESKF toggle off, the group defaults to 2, so this branch returns 10000 even
        // though no ESKF experiment was granted.
        if (eskfConfig[0] == 1 || eskfConfig[0] == 2) {
            return 10000;
        }

        // Slot 0 reaches the last fallback only if the toggle set sensor_delay to 0 or a negative
        // number.
        if (sensorConfig[0] > 0) {
            return sensorConfig[0];
        }
        return 20000;
    }

    /** Sampling rate Apollo control */
    public static int[] sensorSampleCache = null;
    /**
     * Shared with isInOrderTraceStrategy; getSensorSampleConfig overwrites it only when its toggle
     * is allowed, and only on its first call.
     */
    public static String orderTraceStrategy = "2,3,4";

    /**
     * 请求 VDR 采样率参数实验
     *
     * @return 采样参数：int[]
     */
    public static int[] getSensorSampleConfig() {
        // Slot layout: 0 sensor delay, 1 gnss enable, 2 nmea enable, 3 sample time, 4 gnss status
        // enable, 5 lost gps enable, 6 nav rg max size. The defaults differ by toggle state. Off
        // gives {20000,0,0,0,0,0,0}, while allowed with no params gives {10000,0,0,7200,0,0,0}.
        // The array is cached on the first call and shared by reference with every caller.
        if (null == sensorSampleCache) {
            final IToggle eSwitch = Apollo.getToggle(AB_VDR_SENSOR_EXPERIMENT);

            int deftSensorDatlay = 20000; // SENSOR_DELAY_GAME : 20000us
            int deftGnssEnable = 0;
            int deftNmeaEnable = 0;
            int deftSampleTime = 0;
            int deftGnssStatusEnable = 0;
            int deftLostGpsEnable = 0;
            int deftNavRgMaxSize = 0;

            int[] experiments = {
                    deftSensorDatlay,
                    deftGnssEnable,
                    deftNmeaEnable,
                    deftSampleTime,
                    deftGnssStatusEnable,
                    deftLostGpsEnable,
                    deftNavRgMaxSize
            };

            if (eSwitch.allow()) {
                IExperiment experiment = eSwitch.getExperiment();

                int sensorDatlay = experiment.getParam("sensor_delay", 10000).intValue();
                experiments[0] = sensorDatlay;

                int gnssEnable = experiment.getParam("gnss_enable", 0).intValue();
                experiments[1] = gnssEnable;

                int nmeaEnable = experiment.getParam("nmea_enable", 0).intValue();
                experiments[2] = nmeaEnable;

                int sampleTime = experiment.getParam("sample_time", 7200).intValue();
                experiments[3] = sampleTime;

                int gnssStatusEnable = experiment.getParam("gnss_status_enable", 0).intValue();
                experiments[4] = gnssStatusEnable;

                int lostGpsEnable = experiment.getParam("lost_gps_enable", 0).intValue();
                experiments[5] = lostGpsEnable;

                int navRgMaxSize = experiment.getParam("nav_rg_max_size", 0).intValue();
                experiments[6] = navRgMaxSize;

                // Side effect: replaces the shared strategy string used by isInOrderTraceStrategy,
                // which is why that check depends on this getter having run.
                final String strategy = experiment.getParam("order_trace_strategy", "2,3,4");
                orderTraceStrategy = strategy;
            }

            Logger.getInstance().log("requestVDRSensorSample samples:" + Arrays.toString(experiments));
            // Cached whether or not the toggle was allowed, so a toggle granted later is not
            // picked up.
            sensorSampleCache = experiments;
        }

        return sensorSampleCache;
    }

    /**
     * Not cached; returns {gps_acc_limit, gyro_time_limit}. Off gives {-1,-1}, while allowed with
     * no params gives {12,6000}. Params are read as int and widened to long.
     */
    public static long[] getPhoneModelCustomization() {
        final IToggle eSwitch = Apollo.getToggle(AB_VDR_DIDI_PHONE_MODEL_CUSTOMIZATION_EXPERIMENT);

        long deftGpsAcc = -1; // GPS 精度阈值
        long deftgyroTime = -1; // 陀螺仪时间阈值

        long[] experiments = {
                deftGpsAcc,
                deftgyroTime,
        };

        if (eSwitch.allow()) {
            long gpsAcc = eSwitch.getExperiment().getParam("gps_acc_limit", 12).intValue();
            experiments[0] = gpsAcc;

            long gyroTime = eSwitch.getExperiment().getParam("gyro_time_limit", 6000).intValue();
            experiments[1] = gyroTime;
        }

        return experiments;
    }

    /**
     * 请求 VDR TCN_V2 实验
     *
     * @return 开关
     */
    public static long[] getTcnV2Control() {
        // Returns {enable, ifx_verify}. Unlike getTcnConfig, enable defaults to 1 both when the
        // toggle is off and when it lacks the param, so V2 reads as on unless the experiment sets
        // enable to 0.
        final IToggle eSwitch = Apollo.getToggle(AB_VDR_ENABLE_TCN_V2_EXPERIMENT);
        long[] experiments = {1L, 0L};
        if (eSwitch.allow()) {
            int enable = eSwitch.getExperiment().getParam("enable", 1).intValue();
            experiments[0] = enable;
            int tcnUseIffx = eSwitch.getExperiment().getParam("ifx_verify", 0).intValue();
            experiments[1] = tcnUseIffx;
        }
        return experiments;
    }

    /**
     * 请求 VDR TCN 实验
     *
     * @return 开关
     */
    public static long[] getTcnConfig() {
        // Returns {enable, ifx_verify}, both 0 unless an allowed toggle supplies them; not cached.
        final IToggle eSwitch = Apollo.getToggle(AB_VDR_ENABLE_TCN_EXPERIMENT);
        long[] experiments = {0L, 0L};
        if (eSwitch.allow()) {
            int enable = eSwitch.getExperiment().getParam("enable", 0).intValue();
            experiments[0] = enable;
            int tcnUseIffx = eSwitch.getExperiment().getParam("ifx_verify", 0).intValue();
            experiments[1] = tcnUseIffx;
        }
        return experiments;
    }

    /**
     * 请求 VDR TCN 版本实验
     *
     * @return 版本
     */
    public static String getTcnVersion() {
        // Empty string when the toggle is off or has no version param; only an allowed toggle
        // logs.
        final IToggle eSwitch = Apollo.getToggle(AB_VDR_TCN_VERSION_EXPERIMENT);
        String version = "";
        if (eSwitch.allow()) {
            IExperiment experiment = eSwitch.getExperiment();
            version = experiment.getParam("version", "");
            Logger.getInstance().log(String.format("vdrsdk apollo tcn version: %s", version));
        }
        return version;
    }

    /**
     * "a_model" comes back both when the toggle is off and when it lacks model_version, so callers
     * cannot tell those cases apart by the value.
     */
    public static String getTcnModelVersion() {
        final IToggle eSwitch = Apollo.getToggle(AB_VDR_TCN_MODEL_EXPERIMENT);
        String version = "a_model";
        if (eSwitch.allow()) {
            IExperiment experiment = eSwitch.getExperiment();
            version = experiment.getParam("model_version", "a_model");
            Logger.getInstance().log(String.format("vdrsdk tcn new model: %s", version));
        } else {
            Logger.getInstance().log(String.format("vdrsdk tcn old model"));
        }

        return version;
    }

    /**
     * Overwritten by each getTrackEventSample call with the latest toggle handle.
     */
    public static IToggle trackEventToggle;
    /**
     * Holds the first sample seen per event id; later calls never update an entry, so it exists to
     * log each id once rather than to cache.
     */
    public static HashMap<String, Long> trackEventSampleMap = new HashMap<>();

    /**
     * Returns -1 for a null id, otherwise the event's param from the toggle or 100 when the toggle
     * is off or the param is missing. Each call queries the toggle afresh, so the returned value
     * follows the live toggle even though the map keeps the first one.
     */
    public static long getTrackEventSample(String eventId) {
        if (eventId == null) return -1L;
        long trackEventSample = 100L;
        trackEventToggle = Apollo.getToggle(AB_EXPERIMENT_VDR_TRACE_EVENT_SAMPLE);
        if (trackEventToggle.allow()) {
            IExperiment experiment = trackEventToggle.getExperiment();
            trackEventSample = experiment.getParam(eventId, 100).intValue();
        }
        if (! trackEventSampleMap.containsKey(eventId)) {
            trackEventSampleMap.put(eventId, trackEventSample);
            Logger.getInstance().log(String.format("event id: %s, sample:%d", eventId, trackEventSample));
        }
        return trackEventSample;
    }

    public static int[] eskfExperimentConfig = null;
    /**
     * 请求 VDR 切换 ESKF 融合策略
     *
     * @return {group, sampleTime, delayTime}
     */
    public static int[] getEskfExperimentConfig() {
        // Returns {group, sampleTime, delayTime}, computed once. A listed device model caches
        // {2,0,0} and skips both the toggle and the memory check. Toggle off also leaves {2,0,0},
        // but the memory check still runs. Allowed with no params gives {0,0,0}.
        if (null == eskfExperimentConfig) {
            int[] experiments = {
                    2,
                    0,
                    0
            };
            // Uses the device list from getDeviceTypeVersionControl, so a listed model is forced
            // into group 2 before the remote experiment is consulted.
            if (isDeviceTypeInList()) {
                eskfExperimentConfig = experiments;
                return eskfExperimentConfig;
            }
            final IToggle eSwitch = Apollo.getToggle(AB_MAP_LOC_DUID_LOCSDK_ESKF_EXPERIMENT);
            if (eSwitch.allow()) {
                IExperiment experiment = eSwitch.getExperiment();
                int group = experiment.getInt("group", 0);
                int sampleTime = experiment.getInt("sample_time", 0);
                int delayTime = experiment.getInt("delay_time", 0);
                experiments[0] = group;
                experiments[1] = sampleTime;
                experiments[2] = delayTime;
                Logger.getInstance().log("requestESKFExperiment => group:" + group + " sampleTime:" + sampleTime + " delayTime:" + delayTime);
            } else {
                Logger.getInstance().log("AB_LOCSDK_VDR_ESKF_EXPERIMENT is not allow => " + Arrays.toString(experiments));
            }

            // Only groups 1 and 2 trigger the memory check, and with it the first read of
            // getMemoryInfoControl and its model blacklists.
            if (experiments[0] == 1 || experiments[0] == 2) {
                HashMap<String, Object> collectorOmegaData = new HashMap<>();
                boolean isMemoryEnough = MemoryUtils.isMemoryEnough(getMemoryInfoControl());
                // Low memory does not change the group here; it sets
                // EskfConfig.isNeedUseEskfMinSystem instead, which differs from the sfc getters,
                // where group 1 drops to 0.
                if (! isMemoryEnough) {
                    EskfConfig.isNeedUseEskfMinSystem = true;
                } else {
                    collectorOmegaData.put("android_control_version_status", "memory_is_enough");
                }

                if (isOmegaUploadEnabled()) {
                    collectorOmegaData.put("device_model", DeviceInfo.getModel()); //机型
                    // Reads GnssMonitor's static order id and driver state as they are at this
                    // first call, so the event reflects whatever was set before the ESKF config
                    // was first requested.
                    collectorOmegaData.put("order_id", GnssMonitor.mOrderId); //订单号
                    collectorOmegaData.put("driver_state", GnssMonitor.mDriverState); //司机状态
                    collectorOmegaData.put("is_back_ground", DeviceInfo.getBackgroundState()); //是否后台
                    collectorOmegaData.put("ad_mem_info_detection", "true"); // 内存信息检测标志位
                    Omega.trackEvent("pub_sensor_register_failed_bt", collectorOmegaData);
                }
            }

            // Stored after the memory check and event, so those side effects happen only once, on
            // the first call.
            eskfExperimentConfig = experiments;
        }

        return eskfExperimentConfig;
    }
    /** sfc 长期实验分组 */
    public static int sfcLongTermGroup = -1;
    /**
     * -1 means not computed. A listed device or an off toggle gives 0. Group 1 is downgraded to 0
     * when MemoryUtils reports memory not enough. Any other group, such as 2, is stored without a
     * memory check. Example: toggle group 1 with low memory gives 0, and with enough memory gives
     * 1.
     */
    public static int getSfcLongTermGroup() {
        if (-1 == sfcLongTermGroup) {
            if (isDeviceTypeInList()) {
                sfcLongTermGroup = 0;
                return sfcLongTermGroup;
            }

            final IToggle eSwitch = Apollo.getToggle(AB_SFC_MAP_DRIVE2_EXPERIMENT);
            if (eSwitch.allow()) {
                IExperiment experiment = eSwitch.getExperiment();
                int experiments = experiment.getInt("loc_eskf_group", 0);
                // Only group 1 runs the memory check and may send the Omega event.
                if (experiments == 1) {
                    HashMap<String, Object> collectorOmegaData = new HashMap<>();
                    boolean isMemoryEnough = MemoryUtils.isMemoryEnough(getMemoryInfoControl());
                    if (! isMemoryEnough) {
                        collectorOmegaData.put("android_control_version_status", "memory_is_not_enough");
                        experiments = 0;
                    } else {
                        collectorOmegaData.put("android_control_version_status", "memory_is_enough");
                    }
                    if (isOmegaUploadEnabled()) {
                        collectorOmegaData.put("device_model", DeviceInfo.getModel()); //机型
                        collectorOmegaData.put("ad_mem_info_detection", "true"); // 内存信息检测标志位
                        Omega.trackEvent("pub_sensor_register_failed_bt", collectorOmegaData);
                    }
                }
                sfcLongTermGroup = experiments;
                Logger.getInstance().log("requestSfcMapDriver2Experiment => sfc long-term experiment:" + sfcLongTermGroup);
            } else {
                sfcLongTermGroup = 0;
                Logger.getInstance().log("requestSfcMapDriver2Experiment is not allow");
            }
        }

        return sfcLongTermGroup;
    }
    /** sfc 短期实验分组 */
    public static int sfcShortTermGroup = -1;
    /**
     * Same flow as getSfcLongTermGroup, but for a different toggle and its own cache, so the two
     * groups can differ for one device.
     */
    public static int getSfcShortTermGroupValue() {
        if (-1 == sfcShortTermGroup) {
            if (isDeviceTypeInList()) {
                sfcShortTermGroup = 0;
                return sfcShortTermGroup;
            }
            final IToggle eSwitch = Apollo.getToggle(AB_MAP_LOC_DUID_LOCSDK_ESKF_EXPERIMENT_SFC);
            if (eSwitch.allow()) {
                IExperiment experiment = eSwitch.getExperiment();
                int experiments = experiment.getInt("loc_eskf_group", 0);
                // Group 1 is kept only when memory is enough; otherwise it becomes 0 before being
                // cached.
                if (experiments == 1) {
                    HashMap<String, Object> collectorOmegaData = new HashMap<>();
                    boolean isMemoryEnough = MemoryUtils.isMemoryEnough(getMemoryInfoControl());
                    if (! isMemoryEnough) {
                        collectorOmegaData.put("android_control_version_status", "memory_is_not_enough");
                        experiments = 0;
                    } else {
                        collectorOmegaData.put("android_control_version_status", "memory_is_enough");
                    }
                    if (isOmegaUploadEnabled()) {
                        collectorOmegaData.put("device_model", DeviceInfo.getModel()); //机型
                        collectorOmegaData.put("ad_mem_info_detection", "true"); // 内存信息检测标志位
                        Omega.trackEvent("pub_sensor_register_failed_bt", collectorOmegaData);
                    }
                }
                sfcShortTermGroup = experiments;
                Logger.getInstance().log("requestSfcExperiment => sfc short-term experiment:" + sfcShortTermGroup);
            } else {
                sfcShortTermGroup = 0;
                Logger.getInstance().log("requestSfcExperiment is not allow");
            }
        }

        return sfcShortTermGroup;
    }

    /** ESKF 内存信息控制参数；黑名单机型不使用系统内存或 app 内存 */
    public static double[] getMemoryInfoControl() {
        // Slot layout: 0 use system memory flag, 1 system total threshold, 2 system avail
        // threshold, 3 use app memory flag, 4 free system memory, 5 vm heap limit, 6 total vm
        // heap, 7 free vm heap, 8 native allocated, 9 native heap, 10 native free. Flags default
        // to 0 and sizes to -1. The result is fed to MemoryUtils.isMemoryEnough by the group
        // getters.
        if (null == sMemoryInfoCache) {
            final IToggle eSwitch = Apollo.getToggle(AB_PHONE_TYPE_NO_USE_MEM);

            double deftUseSysMem = 0;
            double deftSystemTotalMemEnoughThreshold = -1;
            double deftSystemAvailMemEnoughThreshold = -1;
            double deftUseAppMem = 0;
            double deftFreeMem = -1;
            double deftVmHeapSizeLimit = -1;
            double deftTotalVmHeapSize = -1;
            double deftFreeVmHeapSize = -1;
            double deftNativeHeapAllocatedSize = -1;
            double deftNativeHeapSize = -1;
            double deftNativeHeapFreeSize = -1;
            String phoneTypeNoUseSysMem = MemoryUtils.PHONE_TYPE_NO_USE_SYS_MEM;
            String phoneTypeNoUseAppMem= MemoryUtils.PHONE_TYPE_NO_USE_APP_MEM;

            double[] experiments = {
                    deftUseSysMem,
                    deftSystemTotalMemEnoughThreshold,
                    deftSystemAvailMemEnoughThreshold,
                    deftUseAppMem,
                    deftFreeMem,
                    deftVmHeapSizeLimit,
                    deftTotalVmHeapSize,
                    deftFreeVmHeapSize,
                    deftNativeHeapAllocatedSize,
                    deftNativeHeapSize,
                    deftNativeHeapFreeSize
            };

            // Two blacklists: index 0 disables system memory use and index 1 disables app memory
            // use. The defaults come from MemoryUtils, and an allowed toggle may replace them.
            String[] phoneTypeList = {
                    phoneTypeNoUseSysMem,
                    phoneTypeNoUseAppMem,
            };

            if (eSwitch.allow()) {
                IExperiment experiment = eSwitch.getExperiment();
                deftUseSysMem = experiment.getParam("use_system_memory_info", 0.0).doubleValue();
                experiments[0] = deftUseSysMem;

                deftSystemTotalMemEnoughThreshold = experiment.getParam("system_total_mem_enough_threshold", -1.0).doubleValue();
                experiments[1] = deftSystemTotalMemEnoughThreshold;

                deftSystemAvailMemEnoughThreshold = experiment.getParam("system_avail_mem_enough_threshold", -1.0).doubleValue();
                experiments[2] = deftSystemAvailMemEnoughThreshold;

                deftUseAppMem = experiment.getParam("use_app_memory_info", 0.0).doubleValue();
                experiments[3] = deftUseAppMem;

                deftFreeMem = experiment.getParam("free_system_memory", -1.0).doubleValue();
                experiments[4] = deftFreeMem;

                deftVmHeapSizeLimit = experiment.getParam("vm_heap_size_limit", -1.0).doubleValue();
                experiments[5] = deftVmHeapSizeLimit;

                deftTotalVmHeapSize = experiment.getParam("total_vm_heap_size", -1.0).doubleValue();
                experiments[6] = deftTotalVmHeapSize;

                deftFreeVmHeapSize = experiment.getParam("free_vm_heap_size", -1.0).doubleValue();
                experiments[7] = deftFreeVmHeapSize;

                deftNativeHeapAllocatedSize = experiment.getParam("native_heap_allocated_size", -1.0).doubleValue();
                experiments[8] = deftNativeHeapAllocatedSize;

                deftNativeHeapSize = experiment.getParam("native_heap_size", -1.0).doubleValue();
                experiments[9] = deftNativeHeapSize;

                deftNativeHeapFreeSize = experiment.getParam("native_heap_free_size", -1.0).doubleValue();
                experiments[10] = deftNativeHeapFreeSize;

                phoneTypeNoUseSysMem = experiment.getParam("phone_type_no_use_sys_mem", MemoryUtils.PHONE_TYPE_NO_USE_SYS_MEM);
                phoneTypeList[0] = phoneTypeNoUseSysMem;

                phoneTypeNoUseAppMem = experiment.getParam("phone_type_no_use_app_mem", MemoryUtils.PHONE_TYPE_NO_USE_APP_MEM);
                phoneTypeList[1] = phoneTypeNoUseAppMem;
            }

            Logger.getInstance().log("MemoryInfoUtils::getESKFMemoryInfoControl:" + Arrays.toString(experiments));

            // 黑名单 phone type
            if (isPhoneTypeInList(phoneTypeList[0])) {
                experiments[0] = 0;
            }

            if (isPhoneTypeInList(phoneTypeList[1])) {
                experiments[3] = 0;
            }

            Logger.getInstance().log("MemoryInfoUtils::getESKFMemoryInfoControl after phone_type judgment:" + Arrays.toString(experiments));
            // Cached after blacklisting, so later calls skip both the toggle and the model
            // lookups.
            sMemoryInfoCache = experiments;
        }

        return sMemoryInfoCache;
    }

    /**
     * deviceType Control Switch
     *
     * @return 逗号分隔的机型列表
     */
    public static String getDeviceTypeVersionControl() {
        // Not cached; returns the comma list in device_type, or an empty string when the toggle is
        // off, which makes isDeviceTypeInList return false.
        final IToggle eSwitch = Apollo.getToggle(AB_LOCSDK_VDR_ESKF_DEVICE_TYPE_VERSION_EXPERIMENT);
        String result = "";
        if (eSwitch.allow()) {
            IExperiment experiment = eSwitch.getExperiment();
            String type = experiment.getParam("device_type", "");
            result = type;
        }
        return result;
    }

    /**
     * VirtualGyroscope Control Switch
     *
     * @return 逗号分隔的机型列表
     */
    public static String getVirtualGyroscopeControl() {
        // Not cached and logged on every call; an empty string when the toggle is off or lacks
        // phone_type.
        final IToggle eSwitch = Apollo.getToggle(AB_LOCSDK_VDR_ESKF_VIRTUAL_GYROSCOPE_EXPERIMENT);
        String result = "";
        if (eSwitch.allow()) {
            IExperiment experiment = eSwitch.getExperiment();
            String type = experiment.getParam("phone_type", "");
            result = type;
        }
        Logger.getInstance().log("getVirtualGyroscopeControl success:" + result);
        return result;

    }

    /**
     * VirtualGyroscope is whether support
     *
     * @return 当前机型是否在列表中
     */
    public static boolean isVirtualGyroscopeSupported() {
        // Same trimmed, case-insensitive matching as isDeviceTypeInList, against the virtual
        // gyroscope list; false on an empty list, an empty model or no match.
        final String virtualGyroscopeStr = getVirtualGyroscopeControl();
        if (TextUtils.isEmpty(virtualGyroscopeStr)) {
            Logger.getInstance().log("virtualGyroscopeStr is error");
            return false;
        }
        final String model = DeviceInfo.getModel();
        Logger.getInstance().log("Device Model:" + model);
        if (TextUtils.isEmpty(model)) {
            Logger.getInstance().log("deviceModel is error");
            return false;
        }
        final String[] strings_temp = virtualGyroscopeStr.split(",");
        if (strings_temp == null || strings_temp.length == 0) {
            Logger.getInstance().log("strings_temp is error");
            return false;
        }
        for (String listedModel : strings_temp) {
            if (TextUtils.isEmpty(listedModel)) {
                continue;
            }
            listedModel = listedModel.trim();
            if (model.equalsIgnoreCase(listedModel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns {enable, acc_limit, mm_dist_limit}; off gives {0,75,100}. Missing params on an
     * allowed toggle fall back to the same numbers, so only enable is 0 by default either way.
     */
    public static long[] getFilterBadGpsControl() {
        long[] result = {0L, 75L, 100L};
        final IToggle eSwitch = Apollo.getToggle(AB_VDR_FILTER_BAD_GPS);
        if (eSwitch.allow()) {
            long enable = eSwitch.getExperiment().getParam("enable", 0).intValue();
            result[0] = enable;
            long acc = eSwitch.getExperiment().getParam("acc_limit", 75).intValue();
            result[1] = acc;
            long dist = eSwitch.getExperiment().getParam("mm_dist_limit", 100).intValue();
            result[2] = dist;
        }
        return result;
    }

    /** 1 when the ESKF fusion runs (group 1 or 2 of the ESKF experiment), else 0. */
    public static int getEskfVersionFlag() {
        // May trigger the first ESKF config read and its side effects. Because the group defaults
        // to 2 when the toggle is off, the flag is then 1.
        int group = getEskfExperimentConfig()[0];
        return group == 1 || group == 2 ? 1 : 0;
    }

    public static boolean isEskfGroupTwo() {
        // Also true for listed device models and when the ESKF toggle is off, since both leave
        // group 2.
        return SensorExperimentConfig.getEskfExperimentConfig()[0] == 2;
    }

    /** Fused locating in every scene (not only while navigating): toggle "locsdk_flp_all_scene". */
    public static boolean isAllSceneEnabled() {
        return Apollo.getToggle("locsdk_flp_all_scene").allow();
    }

    /** Its param "delay_time" (ms), 0 when unset. */
    public static int getAllSceneDelayTime() {
        // Queries the toggle on every call, so the value follows the live toggle rather than a
        // cache.
        IToggle toggle = Apollo.getToggle("locsdk_flp_all_scene");
        return toggle.allow() ? toggle.getExperiment().getInt("delay_time", 0) : 0;
    }
}
