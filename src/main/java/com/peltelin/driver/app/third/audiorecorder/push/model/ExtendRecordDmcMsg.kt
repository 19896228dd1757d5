package com.peltelin.driver.app.third.audiorecorder.push.model

import com.google.gson.annotations.SerializedName

/** The push (DMC 991011) that keeps the recording of an order on until the given time. */
data class ExtendRecordDmcMsg(
    @SerializedName("scene_type") val sceneType: Int? = null,
    @SerializedName("oid") val oid: String? = null,
    @SerializedName("base_product_id") val baseProductId: String? = null,
    /** When the extended recording ends, in seconds since the epoch. */
    @SerializedName("end_timestamp") val endTimestampSeconds: Long = 0L,
)
