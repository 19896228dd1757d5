package com.peltelin.driver.app.third.audiorecorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import audio.AudioRecorder
import audio.AudioRecorderImpl
import audioconfig.AudioRecordConfig
import audiorecord.AudioRecordContext
import com.didi.sdk.audiorecorder.model.UploadResponse
import com.didi.sdk.business.api.Logger2
import android.os.Bundle
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordListenerDispatcher
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordServiceProviderImpl
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.foundation.core.audiorecorder.recorder.AudioRecordContextImpl
import com.didi.sdk.foundation.tools.BroadcastUtil
import spi.ServiceLoader
import upload.UploadService
import java.io.File

/**
 * Log and set-up of the trip recorder. [init] gives the record context its business config, makes the
 * recorder and follows the cache manager's broadcasts: while an order's recording is on it records,
 * otherwise it stops; each saved file is uploaded through the record context ("kf_hh_mixing").
 */
object AudioRecorderInitHelper {

    const val TAG = "AudioRecorder"

    private var recorder: AudioRecorderImpl? = null

    private val serviceProvider = AudioRecordServiceProviderImpl()

    private val onlineBridge = object : OnlineStateBusinessServiceProvider.OnlineStateListener {
        override fun onStartOff(triggerBySetOnline: Boolean, extra: Bundle?) =
            AudioRecordListenerDispatcher.notifyOnlineStateChanged(true, triggerBySetOnline)

        override fun onEndOff(triggerBySetOnline: Boolean, extra: Bundle?) =
            AudioRecordListenerDispatcher.notifyOnlineStateChanged(false, triggerBySetOnline)
    }

    /** The orders the running recording belongs to, as "oid_1,oid_2". */
    private var recordingOids = ""

    @JvmStatic
    fun log(msg: String) {
        Logger2.getLogger().info(TAG, msg)
    }

    @JvmStatic
    fun init(context: Context) {
        val config = TripRecordServiceConfig(context.applicationContext)
        AudioRecordBizHolder.serviceConfig = config
        // The record service checks the mic permission on each online change (a denial takes the driver offline).
        // One service and one bridge per process: each init used to add another checker and another bridge, and a
        // denial then went offline once per checker, each time telling every checker through every bridge.
        AudioRecordBizHolder.serviceProvider = serviceProvider.also { it.serviceConfig = config }
        AudioRecordBizHolder.micPermissionChecker()
        OnlineStateBusinessService.getInstance().addOnlineStateListener(onlineBridge)
        val rec = AudioRecorderImpl(config.appContext, config.recordConfig.storageDir.path)
        rec.setFileCallback(object : AudioRecorder.FileCallback {
            override fun onFileSaved(path: String) = upload(path)
            override fun onFileCached(path: String) {}
        })
        recorder = rec
        val filter = IntentFilter(AudioRecordServingCacheManager.ACTION_RECORD_START_BY_CACHE_CHANGE)
        filter.addAction(AudioRecordServingCacheManager.ACTION_ORDER_SERVING_ACTIVITY_FINISHED)
        BroadcastUtil.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) = sync()
        }, filter)
    }

    private fun sync() {
        val rec = recorder ?: return
        val record = AudioRecordConfig.getInstance().isRecordEnabled() && AudioRecordServingCacheManager.hasValidRecord()
        if (record && !rec.isRecording) {
            recordingOids = AudioRecordServingCacheManager.getValidRecordOrderIds()
            log("start recording oids = $recordingOids")
            rec.update(null, AudioRecordContextImpl.BUSINESS_ALIAS, false, null, "trip")
            rec.startRecord()
        } else if (!record && rec.isRecording) {
            log("stop recording oids = $recordingOids")
            rec.stopRecord()
        } else if (record) { // an order joining the running recording (a carpool's next one) is one of its orders too
            recordingOids = (recordingOids.split(",") + AudioRecordServingCacheManager.getValidRecordOrderIds().split(","))
                .distinct().joinToString(",")
        }
        AudioRecordService.instance.isRecording = rec.isRecording
    }

    private fun upload(path: String) {
        val ctx = ServiceLoader.load(AudioRecordContext::class.java, AudioRecordContextImpl.BUSINESS_ALIAS).get() ?: return
        val params = mapOf<String, Any>(
            "oids" to recordingOids,
            "business_id" to ctx.businessId,
            "caller" to ctx.caller,
            "client_type" to ctx.clientType,
            "city_id" to ctx.cityId,
            "timezone" to ctx.timeZoneOffset,
            "extra_info" to ctx.extraInfo.orEmpty(),
        )
        ctx.uploadService.upload(path, params, object : UploadService.Callback {
            override fun onSuccess(response: UploadResponse) {
                log("uploaded $path errno = ${response.errno}")
                // a refused upload stays, to be sent again
                if (response.errno == 0) File(path).delete()
            }

            override fun onFailed() {
                log("upload failed, kept $path")
            }
        })
    }
}
