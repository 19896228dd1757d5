package g60

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the NAT64 detection each time the default network's link changes (once registered by
 * load), so Nat64Mapper always maps with the current link's result.
 */
internal object Nat64Config {
    private val loaded = AtomicBoolean(false)

    fun load(context: Context) {
        if (!loaded.compareAndSet(false, true)) return
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        try {
            cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                    Nat64Detector.detect(linkProperties)
                }

                override fun onLost(network: Network) {
                    Nat64Mapper.reset()
                }
            })
        } catch (e: Throwable) {
            loaded.set(false)
        }
    }
}
