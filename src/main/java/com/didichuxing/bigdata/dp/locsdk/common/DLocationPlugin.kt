/*
 * Defines the lifecycle of a location source: start, stop, restart, listener registration and
 * destroy. Every method defaults to doing nothing, so an implementation overrides only what it
 * supports.
 */
package com.didichuxing.bigdata.dp.locsdk.common

import service.ServiceProvider

/**
 * A location source found through the lookup (by alias). A plugin without an engine, as the
 * default one, starts nothing and reports no fixes.
 */
interface DLocationPlugin {
    /** The lookup mark of the plugin's class, or null. */
    fun getServiceProvider(): ServiceProvider? = javaClass.getAnnotation(ServiceProvider::class.java)

    fun start() {}

    fun stop() {}

    fun reStart() {}

    fun setLocationListener(locationListener: DLocationListener) {}

    fun removeLocationListener(locationListener: DLocationListener) {}

    fun destroy() {}
}
