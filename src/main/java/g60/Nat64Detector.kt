/*
 * Runs the NAT64 checks on a link's properties in a fixed order: IPv6-only first, then the IPv4
 * link check, then prefix discovery. Nat64Switch decides which of the first two checks run, and an
 * enabled check that fails ends detection early. In every case, the finally block publishes a
 * snapshot of what was collected to Nat64Mapper, including any exception message.
 */
package g60

import android.net.LinkProperties
import com.didiglobal.teemo.ipstack.Nat64PrefixUtil

internal object Nat64Detector {
    /**
     * begin to detect the target properties
     */
    fun detect(properties: LinkProperties?) {
        val result = Nat64Result()
        try {
            if (Nat64Switch.ipv6OnlyEnabled()) {
                result.setIpv6Only(Ipv6OnlyInspector.isIpv6Only(properties))
                if (!result.ipv6OnlyDetected()) {
                    return
                }
            }
            if (Nat64Switch.ipv4Enabled()) {
                result.setIpv4Result(Ipv4LinkInspector.check(properties))
                if (!result.ipv4Detected()) {
                    return
                }
            }
            val nat64Util = Nat64PrefixUtil()
            result.setNat64(nat64Util.hasNat64(properties))
            // Discovery still runs when the nat64 switch is off, and only the flag is cleared, so
            // the prefix and source log are still recorded.
            if (!Nat64Switch.nat64Enabled()) {
                result.setNat64(false)
            }
            result.setPrefix(nat64Util.prefixText())
            result.addLog(nat64Util.sourceText())
        } catch (e: Throwable) {
            result.addLog(e.message ?: "")
        } finally {
            Nat64Mapper.nat64Result = result.snapshot()
        }
    }
}
