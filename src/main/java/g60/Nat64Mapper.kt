/*
 * Rewrites IPv4 addresses into IPv6 addresses under the NAT64 prefix most recently published by
 * Nat64Detector, and records per thread what it mapped. mapAddresses clears the calling thread's
 * state and maps each address in order. report, called afterwards on the same thread, reads that
 * state and clears it. initialize registers a one-time Apollo cache listener, which sets up
 * Nat64Switch and loads Nat64Config if the switch is on.
 */
package g60

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener
import com.peltelin.driver.util.SystemServiceUtils
import java.net.Inet6Address
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicBoolean

@RequiresApi(Build.VERSION_CODES.M)
internal object Nat64Mapper {
    private val inited = AtomicBoolean(false)
    @Volatile
    internal var nat64Result: Nat64Result = Nat64Result.empty()
    /**
     * Per-thread lists and results let concurrent lookups each report only their own mappings.
     */
    private val localList = ThreadLocal<MutableList<String>>()
    private val localResult = ThreadLocal<Nat64Result>()

    fun mapAddresses(ipAddresses: List<InetAddress>): List<InetAddress> {
        // Clearing first keeps a report from showing state left by an earlier call on this thread.
        localList.remove()
        localResult.remove()
        val retList = ArrayList<InetAddress>()
        ipAddresses.forEach { address ->
            retList.add(mapAddress(address))
        }
        return retList
    }

    fun report(): List<String> {
        return if (Nat64Switch.isEnabled()) {
            // When nothing was mapped and no error was logged, the state is null, so the values
            // fall back to "no", "no" and "[]".
            val ipv6OnlyReport = localResult.get()?.ipv6Text() ?: "no"
            val nat64Report = localResult.get()?.ipv4Text() ?: "no"
            val ipv4List = localList.get()?.toString() ?: "[]"
            localList.remove()
            localResult.remove()
            listOf(ipv6OnlyReport, nat64Report, ipv4List)
        } else {
            // When the switch is off, the report still has three entries, all empty.
            listOf("", "", "")
        }
    }

    private fun mapAddress(inetAddress: InetAddress): InetAddress {
        // With the switch off, or for IPv6 input, the address is returned unchanged.
        if (!Nat64Switch.isEnabled()) {
            return inetAddress
        }
        if (inetAddress is Inet6Address) {
            return inetAddress
        }
        try {
            if (nat64Result.isValid() && nat64Result.prefix().isNotEmpty()) {
                val ipv4 = SystemServiceUtils.ipString(inetAddress)
                val segIpv4 = ipv4?.split(".")
                if (segIpv4 != null && segIpv4.size == 4) {
                    val builder = StringBuilder()
                    builder.append(nat64Result.prefix())
                    for (i in segIpv4.indices) {
                        val value = segIpv4[i].toInt().toString(16)
                        if (value.length == 1) {
                            builder.append("0")
                        }
                        builder.append(value)
                        if (i != segIpv4.size - 1 && i % 2 == 1) {
                            builder.append(":")
                        }
                    }
                    // A parse failure, such as a non-numeric octet, throws into the catch, which
                    // logs it and returns the original address.
                    val v6Address = InetAddress.getByName(builder.toString())
                    if (localList.get() == null) {
                        localList.set(ArrayList())
                    }
                    localList.get()!!.add(SystemServiceUtils.ipString(v6Address)!!)
                    if (localResult.get() == null) {
                        // Only the first result seen on this thread is kept for report, even if
                        // the detector publishes a new one later.
                        localResult.set(nat64Result)
                    }
                    return v6Address
                }
            }
            return inetAddress
        } catch (e: Throwable) {
            nat64Result.addLog("map error:" + e.message)
            if (localResult.get() == null) {
                localResult.set(nat64Result)
            }
            return inetAddress
        }
    }

    /**
     * Replaces the shared result with an empty one, which stays until the detector publishes
     * again.
     */
    internal fun reset() {
        nat64Result = Nat64Result.empty()
    }

    fun initialize(context: Context, apolloName: String) {
        // compareAndSet lets only the first call register a listener; later calls are ignored,
        // even with a different name.
        if (inited.compareAndSet(false, true)) {
            Apollo.addCacheLoadedListener(Listener(apolloName, context))
        }
    }

    private class Listener(private val apolloName: String, private val context: Context) : OnCacheLoadedListener {
        override fun onCacheLoaded() {
            // The listener removes itself, so this setup runs once per registration.
            Apollo.removeCacheLoadedListener(this)
            Nat64Switch.initialize(apolloName)
            if (Nat64Switch.isEnabled()) {
                Nat64Config.load(context)
            }
        }
    }
}
