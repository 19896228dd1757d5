/*
 * Routes Wi-Fi fixes, GPS fixes, sensor bytes, route ids, order events and NMEA strings onto the
 * dispatcher returned by vdrThreadDispatcher, where posted Runnables hand them to JniUtils. Sensor
 * bytes and route ids are also passed at once to GnssMonitor on the caller's thread. GPS fixes are
 * converted to WGS84 before posting and given a new timestamp inside the posted task. The listener
 * properties are created lazily on first use and then reused, so each register call and its
 * matching unregister call get the same instance.
 */
package com.didi.flp.v3

import android.location.Location
import android.os.Build
import android.os.SystemClock
import com.didi.flp.utils.ApolloProxy
import com.didi.flp.utils.FlpLogger
import com.didi.flp.v3.jni.JniUtils
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import cz.CoordinateUtils
import gnss.GnssConfig
import gnss.GnssMonitor
import gnss.NmeaListener

object LocationDataCenter {
    //  -------------------- wifi ----------------------
    fun updateWifiLocation(didiWifiLocation: DidiWifiLocation) {
        // When the Apollo switch is off, the fix is dropped and nothing is queued.
        if (!ApolloProxy.isWifiLocationNavigationEnabled()) {
            FlpLogger.log("[FLP] --> isOpenWifiLocationNav:false")
            return
        }
        val r = WifiLocationRunnable(didiWifiLocation)
        vdrThreadDispatcher().post(r)
    }

    /**
     * The field is nullable, and a null fix skips both the JNI call and the log.
     */
    private class WifiLocationRunnable(private val didiWifiLocation: DidiWifiLocation?) : Runnable {
        override fun run() {
            if (didiWifiLocation != null) {
                JniUtils.updateWifiLocation(didiWifiLocation)
                if (JniUtils.OPEN_WIFI_LOCATION) {
                    FlpLogger.logWifiLocation(didiWifiLocation, 0)
                }
            }
        }
    }

    //---------------------------------------------wifi end-----------------------------------------------------



    /***********************************************************
                            功能函数
     ***********************************************************/

    /**
     * 行程开始
     */
    fun startOrder(orderStartFlag: Int, orderId: String) {
        vdrThreadDispatcher().post (OrderStartRunnable(orderStartFlag, orderId))
    }

    /**
     * 保存GPS信息
     *
     * @param location
     */
    fun updateGps(location: Location) {
        // Conversion runs only when the experiment does not mark the input as already WGS84. It
        // changes the caller's Location object in place and writes back only longitude and
        // latitude.
        if (!ApolloProxy.getInstance().gnssCalculationExperiment.is84) {
            val wgs84 = CoordinateUtils.convertCoordinate(location.longitude, location.latitude, location.altitude)
            location.longitude = wgs84[0]
            location.latitude = wgs84[1]
        }

        vdrThreadDispatcher().post(Runnable {
            // 记录文件的时间使用系统的时间
            val locationTime = location.time
            // 定位时刻与系统开机时钟的差值（毫秒）
            val timeOffset = location.elapsedRealtimeNanos / 1000000 - SystemClock.elapsedRealtime()

            // Uses elapsed-time offset only when the fix carries it and it is within one hour.
            // Example: elapsedRealtimeNanos 5,000,000,000 (5000 ms) with elapsedRealtime 7000
            // gives an offset of -2000, so mainTime is the wall clock minus 2 s. Otherwise the
            // current wall clock is used.
            val mainTime = if (location.elapsedRealtimeNanos > 0 && Math.abs(timeOffset) <= 3600000) {
                System.currentTimeMillis() + timeOffset
            } else {
                System.currentTimeMillis()
            }
            // Overwrites the fix's own time, so the log below prints mainTime in both of its first
            // two fields.
            location.time = mainTime

            // The flag is true on API 26 (Android O) and later.
            JniUtils.updateGps(location, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            FlpLogger.logGpsUpdate(StringBuilder()
                    .append("[updateGpsToJNI] => ")
                    .append(mainTime).append(',')
                    .append(location.time).append(',')
                    .append(location.longitude).append(',')
                    .append(location.latitude).append(',')
                    .append(location.altitude).append(',')
                    .append(location.accuracy).append(',')
                    .append(location.bearing).append(',')
                    .append(location.speed).append(',')
                    .append(location.provider).append(',')
                    .append(location.extras?.getInt("didi_fix_satellite_num"))
                    .toString())
        })
    }

    /**
     * 保存传感器信息
     */
    fun updateSensorData(data: ByteArray) {
        // The data is queued for JNI, and is also sent to GnssMonitor right away with an empty
        // route array and -1 as the route id.
        vdrThreadDispatcher().post(SensorDataRunnable(data))

        // update to provider
        GnssMonitor.getInstance().onRawData(data, LongArray(0), -1L)
    }

    /**
     * stopOrder
     */
   fun stopOrder() {
       vdrThreadDispatcher().post(OrderEndRunnable)
   }

    /**
     * 注册VDRSensorListener
     */
   fun registerVDRSensorListener() {
        GnssConfig.getInstance().registerListener(mVDRSensorListener)
    }

    /**
     * 注册VDRSensorListener
     */
    fun registerVDRSensorListenerV3() {
        VDRSensorManager.getInstance().registerListener(mVDRSensorListenerV3)
    }

    fun notifyOrderStage(orderStage: Int) {
        vdrThreadDispatcher().post(OrderStageRunnable(orderStage))
    }

    /**
     * Any Throwable from unregistering is swallowed and reported as false instead of being thrown.
     */
    fun tryUnregisterVDRSensorListener(): Boolean {
        return try {
            GnssConfig.getInstance().unregisterListener(mVDRSensorListener)
            true
        } catch (ignored: Throwable) {
            false
        }
    }

   fun tryUnregisterVDRSensorListenerV3(): Boolean {
        return try {
            VDRSensorManager.getInstance().unregisterListener(mVDRSensorListenerV3)
            true
        } catch (ignored: Throwable) {
            false
        }
    }

    fun notifyOrderState(flag: Int) {
        vdrThreadDispatcher().post(OrderStateRunnable(flag = flag))
    }

    /**
     * 保存routeid
     * @param allRouteID 全部路线id
     * @param currentRouteID 当前路线id
     */
    fun updateRouteIds(allRouteID: LongArray?, currentRouteID: Long) {
        // This mirrors updateSensorData: route ids go to GnssMonitor with an empty byte array in
        // place of sensor data.
        vdrThreadDispatcher().post(RouteIdRunnable(allRouteID, currentRouteID))

        // update to provider
        GnssMonitor.getInstance().onRawData(ByteArray(0), allRouteID, currentRouteID)
    }

    /**
    gnss 监听
     */
    private class GnssListener : NmeaListener {
        override fun onNmea(eventArgs: String?) {
            // Each NMEA string is moved onto the dispatcher thread, and a null string leads to no
            // JNI call.
            vdrThreadDispatcher().post(Runnable {
                eventArgs?.let {
                    JniUtils.setGNSSMeasurements(it)
                }
            })}
    }

    /**
     * 添加 gnss listener 监听
     */
    fun addGnssMeasurementsListener() {
        // Adding and removing both depend on the same isOpenGnss flag, so each acts only while
        // that flag is on.
        if (ApolloProxy.getInstance().gnssCalculationExperiment.isOpenGnss) {
            GnssMonitor.getInstance().addListener(gnssMeasurementsListener)
            LogHelper.log("addGnssMeasurementsListener")
        }
    }

    /**
     * remove gnss listener 监听
     */
    fun removeGnssMeasurementsListener() {
        if (ApolloProxy.getInstance().gnssCalculationExperiment.isOpenGnss) {
            GnssMonitor.getInstance().removeListener(gnssMeasurementsListener)
            LogHelper.log("removeGnssMeasurementsListener")
        }
    }

    /**
     * Each lazy listener is built by its provider on first access, and that single instance is
     * reused afterwards.
     */
    private val mVDRSensorListener by lazy(VDRSensorListenerProvider)
    private val mVDRSensorListenerV3 by lazy(VDRSensorListenerV3Provider)
    private val gnssMeasurementsListener by lazy {
        GnssListener()
    }
}
