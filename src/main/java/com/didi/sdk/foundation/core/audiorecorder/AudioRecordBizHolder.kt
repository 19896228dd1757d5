package com.didi.sdk.foundation.core.audiorecorder

import android.content.Context
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers

/** The business config the trip recorder reads from; set once by the record service. */
object AudioRecordBizHolder {

    lateinit var serviceConfig: AudioRecordServiceConfig

    val appContext: Context get() = serviceConfig.appContext
    val businessId: String get() = serviceConfig.businessId
    val appVersion: String get() = serviceConfig.appVersion
    val deviceId: String get() = serviceConfig.deviceId
    val isOverseas: Boolean get() = serviceConfig.isOverseas
    val recordConfig: AudioRecordServiceConfig.RecordConfig get() = serviceConfig.recordConfig
    val recordLogger: AudioRecordServiceConfig.RecordLogger get() = serviceConfig.recordLogger
    val bizManagers: AudioRecordBizManagers get() = serviceConfig.bizManagers

    val userId: String? get() = bizManagers.passportManager?.userId
    val phoneNumber: String? get() = bizManagers.passportManager?.phoneNumber
    val isServing: Boolean get() = bizManagers.orderServingManager?.isServing == true
    val servingOrder: AudioRecordBizManagers.BizOrderServingManager.BizOrder?
        get() = bizManagers.orderServingManager?.servingOrder
    val audioUploader: AudioRecordBizManagers.BizAudioUploader get() = bizManagers.audioUploader
}
