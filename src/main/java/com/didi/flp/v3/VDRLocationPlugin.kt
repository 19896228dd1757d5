/*
 * Runs a fused location engine through native calls and fans its output out to registered
 * listeners and status callbacks. start and stop queue engine setup and teardown on the dispatcher
 * thread, register or remove the data center feeds on the caller's thread, and then flip
 * isRunning. Each fused fix from the native side goes through locationOutPutStrategy, which drops
 * fixes that fail the checks before delivering the rest. The caller-facing sets can be changed
 * while a fix is being dispatched.
 */
package com.didi.flp.v3

import androidx.annotation.Keep
import com.didi.flp.utils.ApolloProxy
import com.didi.flp.v3.jni.JniUtils
import com.didi.flp.v3.jni.NativeUtils
import com.didichuxing.bigdata.dp.locsdk.common.DLocation
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraGNSSCalInfo
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraVDRInfo
import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener
import com.didichuxing.bigdata.dp.locsdk.common.DLocationPlugin
import com.didichuxing.bigdata.dp.locsdk.common.ext.isLocCorrect
import com.didichuxing.bigdata.dp.locsdk.common.ext.isNaNError
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import debug.DebugLog
import gnss.EskfConfig
import service.ServiceProvider
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

@Keep
@ServiceProvider(value = [DLocationPlugin::class], alias = "alias_didi_vdr")
open class VDRLocationPlugin : DLocationPlugin {
    /**
     * Set on the caller's thread right after the engine work is posted, so it shows that start or
     * stop was requested, not that the native engine has finished starting or stopping.
     */
    val isRunning: AtomicBoolean by lazy { AtomicBoolean(false) }
    /**
     * A copy-on-write set ignores duplicate listeners and iterates over a snapshot, so adding or
     * removing during dispatch does not disturb the loop in progress.
     */
    private val mDLocationListenerList by lazy { CopyOnWriteArraySet<DLocationListener>() }

    private val mSlopeStatusCallBackList by lazy { CopyOnWriteArraySet<SlopeStatusCallBack>() }
    private val mLowConfidenceStatusCallBackList by lazy { CopyOnWriteArraySet<LowConfidenceStatusCallBack>() }
    private val mGnssCalResultCallBackCallBackList by lazy { CopyOnWriteArraySet<GnssCalResultCallBack>() }

    /**
     * Called from the native fuse listener for every fused fix. A null location passes both checks
     * but reaches no listener or callback, because each delivery goes through location?.
     */
    private fun locationOutPutStrategy(location: DLocation?) {
        // 1、nan报错
        if (location != null && location.isNaNError()) {
            LogHelper.i("[ESKF] --> DLocation isNaNError")
            DebugLog.log("Nan", location)
            return
        }
        // 2、定位结果信息正确性判断
        if (location != null && !location.isLocCorrect()) {
            LogHelper.i("[ESKF] --> DLocation locCorrect")
            DebugLog.log("Correct", location)
            return
        }
        // 3、定位结果输出
        mDLocationListenerList.forEach {
            location?.let { location -> it.onLocationChanged(location) }
        }
        mSlopeStatusCallBackList.forEach {
            // A fix without a VDR extra is skipped for this callback, and any slopeStatus other
            // than 0 or 1 sends nothing.
            location?.getDLocationExtra(DLocationExtraVDRInfo::class.java)?.apply {
                // Called for every accepted fix, not only when the value changes: two fixes in a
                // row with slopeStatus 1 give two TUNNEL_IN calls.
                when (this.slopeStatus) {
                    0 -> it.onSlopeStatusChanged(SlopeStatusEnum.TUNNEL_OUT)
                    1 -> it.onSlopeStatusChanged(SlopeStatusEnum.TUNNEL_IN)
                }
            }
        }
        mLowConfidenceStatusCallBackList.forEach {
            location?.getDLocationExtra(DLocationExtraVDRInfo::class.java)?.apply {
                // Mapping order matters here: 0 gives HIGH and 1 gives LOW.
                when (this.lowConfidenceStatus) {
                    0 -> it.onLowConfidenceStatusChanged(
                        LowConfidenceStatusEnum.HIGH
                    )
                    1 -> it.onLowConfidenceStatusChanged(
                        LowConfidenceStatusEnum.LOW
                    )
                }
            }
        }
        mGnssCalResultCallBackCallBackList.forEach {
            (location?.getDLocationExtraMap()?.get(DLocationExtraGNSSCalInfo::class.java.name) as? DLocationExtraGNSSCalInfo)?.let { info ->
                it.onGnssCalResult(
                    info
                )
            }
        }
    }

    enum class SlopeStatusEnum {
        TUNNEL_OUT,
        TUNNEL_IN
    }

    interface SlopeStatusCallBack {
        fun onSlopeStatusChanged(slopeStatus: SlopeStatusEnum)
    }

    enum class LowConfidenceStatusEnum {
        LOW,
        HIGH
    }

    interface LowConfidenceStatusCallBack {
        fun onLowConfidenceStatusChanged(lowConfidenceStatusEnum: LowConfidenceStatusEnum)
    }

    interface GnssCalResultCallBack {
        fun onGnssCalResult(dLocationExtraGNSSCalInfo: DLocationExtraGNSSCalInfo)
    }

    override fun getServiceProvider(): ServiceProvider? {
        return super.getServiceProvider()
    }

    override fun start() {
        // A second start while running is a no-op, so the engine is not initialised twice.
        if (isRunning.get()) {
            return
        }
        vdrThreadDispatcher().post(Runnable {
            // The experiment values are read each time the posted setup runs, so a reStart picks
            // up changed settings.
            val isUseGnss = ApolloProxy.getInstance().gnssCalculationExperiment.isUseGnss
            val fusionVersion = ApolloProxy.getInstance().gnssCalculationExperiment.fusionVersion
            val is84 = ApolloProxy.getInstance().gnssCalculationExperiment.is84

            LogHelper.i("ESKF start isMinSystem=" + EskfConfig.isNeedUseEskfMinSystem + ", IS_DEBUG=false, isUseGnss=" + isUseGnss + ", fusionVersion=" + fusionVersion+", is84="+is84)
            // The native calls run in a fixed order: init with the config, start the engine, pass
            // an ephemeris path if one exists, then attach the fix listener.
            JniUtils.initWrapper(
                -2,
                false,
                EskfConfig.isNeedUseEskfMinSystem,
                isUseGnss,
                fusionVersion,
                is84
            )
            JniUtils.startVDR()
            // An empty path means no ephemeris file has been recorded, so the engine is left
            // without one.
            if (Utils.sLastSuccessEphemerisFilePath.isNotEmpty()) {
                JniUtils.setEphFilePath(Utils.sLastSuccessEphemerisFilePath)
            }
            // The listener is attached after startVDR, so fixes are passed on only from this point
            // in the setup.
            NativeUtils.setFuseLocNativeListener(object : NativeUtils.FuseLocListener4Native {
                override fun onFuseLocChanged(location: DLocation?) {
                    locationOutPutStrategy(location)
                }
            })

        })
        // the data center feeds the engine the phone's sensors and GNSS measurements while it runs
        LocationDataCenter.registerVDRSensorListenerV3()
        LocationDataCenter.addGnssMeasurementsListener()
        // Set before the posted setup has necessarily run, so a stop that follows at once still
        // passes its guard.
        isRunning.set(true)
    }

    override fun stop() {
        if (!isRunning.get()) {
            return
        }
        // Teardown goes through the same dispatcher as start's setup, while the feeds are removed
        // right away on the caller's thread.
        vdrThreadDispatcher().post(Runnable {
            LogHelper.i("ESKF stop")
            JniUtils.stopVDR()
        })
        LocationDataCenter.tryUnregisterVDRSensorListenerV3()
        LocationDataCenter.removeGnssMeasurementsListener()
        isRunning.set(false)
    }

    /**
     * If the plugin is not running, stop returns at once and this acts like a plain start.
     */
    override fun reStart() {
        stop()
        start()
    }

    /**
     * Also kept in the local set, because locationOutPutStrategy only notifies listeners held
     * here.
     */
    override fun setLocationListener(locationListener: DLocationListener) {
        super.setLocationListener(locationListener)
        mDLocationListenerList.add(locationListener)
    }

    override fun removeLocationListener(locationListener: DLocationListener) {
        super.removeLocationListener(locationListener)
        mDLocationListenerList.remove(locationListener)
    }

    /**
     * The slope, confidence and GNSS callbacks are held only in this class, with no superclass
     * call.
     */
    fun setSlopeStatusCallBack(slopeStatusCallBack: SlopeStatusCallBack) {
        mSlopeStatusCallBackList.add(slopeStatusCallBack)
    }

    fun removeSlopeStatusCallBack(slopeStatusCallBack: SlopeStatusCallBack) {
        mSlopeStatusCallBackList.remove(slopeStatusCallBack)
    }

    fun setLowConfidenceStatusCallBack(lowConfidenceStatusCallBack: LowConfidenceStatusCallBack) {
        mLowConfidenceStatusCallBackList.add(lowConfidenceStatusCallBack)
    }

    fun removeLowConfidenceStatusCallBack(lowConfidenceStatusCallBack: LowConfidenceStatusCallBack) {
        mLowConfidenceStatusCallBackList.remove(lowConfidenceStatusCallBack)
    }

    fun setGnssCalResultCallBack(gnssCalResultCallBack: GnssCalResultCallBack) {
        mGnssCalResultCallBackCallBackList.add(gnssCalResultCallBack)
    }

    fun removeGnssCalResultCallBack(gnssCalResultCallBack: GnssCalResultCallBack) {
        mGnssCalResultCallBackCallBackList.remove(gnssCalResultCallBack)
    }

    companion object {
        /**
         * Shared instance. The class is open and its constructor is public, so other instances
         * with their own listener sets can still exist.
         */
        val vdrLocationPlugin: VDRLocationPlugin = VDRLocationPlugin()
    }

    override fun destroy() {
        super.destroy()
        // destroy stops a running engine and its data center listeners, then clears the flag.
        stop()
        isRunning.set(false)
    }
}
