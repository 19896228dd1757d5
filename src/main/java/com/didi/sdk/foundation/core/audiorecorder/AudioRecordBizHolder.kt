/*
 * Reads every business value the recorder needs through serviceConfig at each access, so a
 * replaced config takes effect at once. Manager values go through bizManagers with null checks,
 * and the mic permission checker comes from serviceProvider.
 */
package com.didi.sdk.foundation.core.audiorecorder

import android.content.Context
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker

/** The business config the trip recorder reads from; set once by the record service. */
object AudioRecordBizHolder {

    /**
     * Reading any derived property before this is set throws UninitializedPropertyAccessException.
     */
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
    /**
     * Compared with true, so a missing manager gives false.
     */
    val isServing: Boolean get() = bizManagers.orderServingManager?.isServing == true
    val servingOrder: AudioRecordBizManagers.BizOrderServingManager.BizOrder?
        get() = bizManagers.orderServingManager?.servingOrder
    val audioUploader: AudioRecordBizManagers.BizAudioUploader get() = bizManagers.audioUploader

    /** The record service that made the mic permission checker; set by the app's init. */
    lateinit var serviceProvider: AudioRecordServiceProviderImpl

    fun appContext(): Context = serviceConfig.appContext

    fun bizManagers(): AudioRecordListenerDispatcher = AudioRecordListenerDispatcher

    fun logger(): Logger = Logger

    /**
     * Built by the provider on first access; needs serviceProvider to be set first.
     */
    internal fun micPermissionChecker(): MicPermissionChecker = serviceProvider.micPermissionChecker

    /** Writes through the business's record logger. */
    object Logger {
        fun log(msg: String) = recordLogger.logInfo(msg)

        /**
         * log and info both write through logInfo; error passes a null throwable unless one is
         * given.
         */
        fun info(msg: String) = recordLogger.logInfo(msg)

        fun error(msg: String, throwable: Throwable? = null) = recordLogger.logError(msg, throwable)
    }
}
