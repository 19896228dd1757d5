package g60

import android.net.LinkProperties
import java.net.Inet4Address

/**
 * NAT64 only matters on a link without IPv4: check is true when the link has no IPv4 address
 * (other than loopback) and no IPv4 default route.
 */
internal object Ipv4LinkInspector {
    fun check(properties: LinkProperties?): Boolean {
        if (properties == null) return false
        val hasIpv4Address = properties.linkAddresses.any {
            it.address is Inet4Address && !it.address.isLoopbackAddress
        }
        val hasIpv4Route = properties.routes.any { it.isDefaultRoute && it.destination.address is Inet4Address }
        return !hasIpv4Address && !hasIpv4Route
    }
}
