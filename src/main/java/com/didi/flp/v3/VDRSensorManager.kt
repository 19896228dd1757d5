/*
 * Fans sensor readings out to listeners through one process-wide instance. The accelerometer and
 * gyroscope are attached to the platform only while at least one listener is registered. Each
 * reading is packed into a byte array and passed to every listener. Both providers build listeners
 * that forward those bytes to LocationDataCenter.updateSensorData.
 */
package com.didi.flp.v3

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Reads the phone's accelerometer and gyroscope while a listener is registered and hands each
 * reading on, packed as sensor type (int), event time (long, ns) and the values (floats).
 */
class VDRSensorManager private constructor() : SensorEventListener {
    fun interface VDRSensorListener {
        fun onSensorData(data: ByteArray)
    }

    private val listeners = CopyOnWriteArraySet<VDRSensorListener>()

    private fun sensorManager() = dz.AppContextHolder.getContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager

    @Synchronized
    fun registerListener(listener: VDRSensorListener) {
        // Sensors are attached only when the first listener arrives; adding a listener that is
        // already there makes add return false, so nothing is registered twice.
        if (listeners.add(listener) && listeners.size == 1) {
            val manager = sensorManager()
            for (type in intArrayOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE)) {
                // A sensor the device lacks gives null and is skipped, and the other sensor is
                // still registered.
                manager.getDefaultSensor(type)?.let { manager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME) }
            }
        }
    }

    @Synchronized
    fun unregisterListener(listener: VDRSensorListener) {
        // Sensors are released only when the last listener leaves; removing a listener that was
        // never added changes nothing.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            sensorManager().unregisterListener(this)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        // The first 12 bytes hold the int type and the long timestamp, then 4 bytes per value: the
        // accelerometer's three values give 24 bytes, in ByteBuffer's default big-endian order.
        val buffer = ByteBuffer.allocate(12 + 4 * event.values.size).putInt(event.sensor.type).putLong(event.timestamp)
        event.values.forEach { buffer.putFloat(it) }
        // Every listener receives the same array.
        listeners.forEach { it.onSensorData(buffer.array()) }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        private val instance = VDRSensorManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** The data center's sensor listeners: each reading goes to the engine and the GNSS trace. */
internal object VDRSensorListenerProvider : () -> VDRSensorManager.VDRSensorListener {
    override fun invoke() = VDRSensorManager.VDRSensorListener { LocationDataCenter.updateSensorData(it) }
}

internal object VDRSensorListenerV3Provider : () -> VDRSensorManager.VDRSensorListener {
    override fun invoke() = VDRSensorManager.VDRSensorListener { LocationDataCenter.updateSensorData(it) }
}
