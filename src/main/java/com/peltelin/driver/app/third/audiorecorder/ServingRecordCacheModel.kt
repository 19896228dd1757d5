/*
 * Holds one cached order for the trip recorder next to a mutable post-trip recording duration; a
 * newer copy of the order can replace only its recording instruction.
 */
package com.peltelin.driver.app.third.audiorecorder

import com.peltelin.driver.order_serving.serving.model.NOrderInfo

/**
 * One order in the recorder's cache: the order (with its recording instruction) and how many
 * seconds recording still goes on after the trip (0 while the trip runs).
 */
class ServingRecordCacheModel(private val orderInfo: NOrderInfo, private var duration: Long) {

    fun getOrderInfo(): NOrderInfo = orderInfo

    fun getDuration(): Long = duration

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    /**
     * Same effect as setDuration: the value is overwritten, not added to.
     */
    fun updateDuration(duration: Long) {
        this.duration = duration
    }

    /** Takes the recording instruction of [order]; true when the flag changed. */
    fun updateRecordFlag(order: NOrderInfo): Boolean {
        val old = orderInfo.mRecordInfo?.flag
        val new = order.mRecordInfo?.flag
        // The instruction is swapped even when the flags are equal. The result reports only a flag
        // change: null to a set flag gives true, two equal flags give false.
        orderInfo.mRecordInfo = order.mRecordInfo
        return old != new
    }
}
