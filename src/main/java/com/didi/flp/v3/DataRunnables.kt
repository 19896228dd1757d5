/*
 * Each task captures its arguments when it is built and, when run, makes one JniUtils call with
 * them, so the values the engine sees are those given at construction.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

/** The data center's tasks, run on the VDR thread: each hands its data to the engine. */
internal class OrderStartRunnable(private val orderStartFlag: Int, private val orderId: String) : Runnable {
    override fun run() = JniUtils.startOrder(orderStartFlag, orderId)
}

/**
 * A single shared object serves every order end, since this task carries no arguments.
 */
internal object OrderEndRunnable : Runnable {
    override fun run() = JniUtils.stopOrder()
}

internal class OrderStageRunnable(private val orderStage: Int) : Runnable {
    override fun run() = JniUtils.setOrderStage(orderStage)
}

internal class OrderStateRunnable(private val flag: Int) : Runnable {
    override fun run() = JniUtils.setOrderState(flag)
}

/**
 * The array reference is kept as given, not copied.
 */
internal class SensorDataRunnable(private val data: ByteArray) : Runnable {
    override fun run() = JniUtils.updateSensorData(data)
}

/**
 * allRouteID is passed through as it is, null included.
 */
internal class RouteIdRunnable(private val allRouteID: LongArray?, private val currentRouteID: Long) : Runnable {
    override fun run() = JniUtils.updateRouteIds(allRouteID, currentRouteID)
}
