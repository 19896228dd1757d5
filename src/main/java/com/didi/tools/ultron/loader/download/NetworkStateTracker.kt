/*
 * Reports whether the default network is connected, validated and metered, to every listener. The
 * first addListener registers one default-network callback with ConnectivityManager. After that,
 * each capability change or loss builds a fresh NetworkState through state() and hands the same
 * object to every listener. A new listener also gets the current state at once, on the caller's
 * thread.
 */
package com.didi.tools.ultron.loader.download

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Tells its listeners the state of the default network whenever it changes.
 */
class NetworkStateTracker(context: Context) {
    class NetworkState(val isConnected: Boolean, val isValidated: Boolean, val isMetered: Boolean)

    fun interface Listener<T> {
        fun onStateChanged(state: T?)
    }

    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Copy-on-write, so a listener added while notifyState walks the list cannot break that walk.
     */
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<Listener<NetworkState>>()

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = notifyState()

        override fun onLost(network: Network) = notifyState()
    }

    /** The first listener starts the tracking; every listener gets the current state at once. */
    fun addListener(listener: Listener<NetworkState>) {
        // Registering only while the list is empty keeps the one callback from being registered
        // twice, which ConnectivityManager rejects.
        if (listeners.isEmpty()) {
            connectivity.registerDefaultNetworkCallback(callback)
        }
        listeners.add(listener)
        listener.onStateChanged(state())
    }

    fun state(): NetworkState {
        val caps = connectivity.activeNetwork?.let { connectivity.getNetworkCapabilities(it) }
        // connected comes from NetworkInfo, but validated comes from the capabilities. With no
        // active network, both are false.
        val connected = connectivity.activeNetworkInfo?.isConnected == true
        return NetworkState(
            connected,
            caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true,
            connectivity.isActiveNetworkMetered
        )
    }

    private fun notifyState() {
        val state = state()
        listeners.forEach { it.onStateChanged(state) }
    }
}
