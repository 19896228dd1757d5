/*
 * Reports whether a link's addresses are all IPv6, skipping any address whose text form is null or
 * empty.
 */
package g60

import android.net.LinkProperties
import com.peltelin.driver.util.SystemServiceUtils
import java.net.Inet6Address

internal object Ipv6OnlyInspector : LinkInspector {
    override fun isIpv6Only(properties: LinkProperties?): Boolean {
        // Check whether every address of the link is an IPv6 address
        var isHasIpv6 = false
        properties?.linkAddresses?.map { linkAddress -> linkAddress.address }?.let { addressList ->
            for (inetAddress in addressList) {
                if (SystemServiceUtils.ipString(inetAddress).isNullOrEmpty()) {
                    continue
                }
                if (inetAddress is Inet6Address) {
                    isHasIpv6 = true
                } else {
                    // A single non-IPv6 address makes the answer false and ends the scan, whatever
                    // comes before it.
                    isHasIpv6 = false
                    break
                }
            }
        }
        // Null properties, an empty address list or a list of only skipped addresses all return
        // false.
        return isHasIpv6
    }
}
