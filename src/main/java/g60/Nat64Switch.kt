package g60

import com.didichuxing.apollo.sdk.Apollo

/**
 * NAT64 mapping settings, read from the Apollo toggle named at initialize: the toggle turns the
 * feature on; its params "ipv6only", "ipv4" and "nat64" (1 = on, the default) turn the single
 * checks on or off. Off until initialized.
 */
internal object Nat64Switch {
    @Volatile
    private var enabled = false
    @Volatile
    private var ipv6Only = true
    @Volatile
    private var ipv4 = true
    @Volatile
    private var nat64 = true

    fun initialize(apolloName: String) {
        val toggle = Apollo.getToggle(apolloName)
        enabled = toggle.allow()
        val experiment = toggle.experiment
        if (enabled && experiment != null) {
            ipv6Only = experiment.getInt("ipv6only", 1) == 1
            ipv4 = experiment.getInt("ipv4", 1) == 1
            nat64 = experiment.getInt("nat64", 1) == 1
        }
    }

    fun isEnabled(): Boolean = enabled

    fun ipv6OnlyEnabled(): Boolean = ipv6Only

    fun ipv4Enabled(): Boolean = ipv4

    fun nat64Enabled(): Boolean = nat64
}
