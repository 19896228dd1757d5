package g60

/**
 * What one NAT64 detection found: whether the link is IPv6-only, whether it lacks IPv4, whether it
 * has NAT64 and with which prefix, plus a log of the steps. A result is valid when NAT64 was found.
 */
internal class Nat64Result {
    private var ipv6Only: Boolean? = null
    private var ipv4Result: Boolean? = null
    private var nat64: Boolean = false
    private var prefix: String = ""
    private val logs = ArrayList<String>()

    fun setIpv6Only(value: Boolean) {
        ipv6Only = value
    }

    fun ipv6OnlyDetected(): Boolean = ipv6Only == true

    fun setIpv4Result(value: Boolean) {
        ipv4Result = value
    }

    fun ipv4Detected(): Boolean = ipv4Result == true

    fun setNat64(value: Boolean) {
        nat64 = value
    }

    fun setPrefix(value: String) {
        prefix = value
    }

    fun prefix(): String = prefix

    @Synchronized
    fun addLog(log: String) {
        logs.add(log)
    }

    fun isValid(): Boolean = nat64

    /** "yes"/"no" for the IPv6-only check, "unchecked" when it did not run. */
    fun ipv6Text(): String = when (ipv6Only) {
        null -> "unchecked"
        true -> "yes"
        false -> "no"
    }

    /** "yes"/"no" for the no-IPv4 check, then the NAT64 prefix when one was found. */
    fun ipv4Text(): String = when (ipv4Result) {
        null -> "unchecked"
        true -> if (nat64) "yes $prefix" else "yes"
        false -> "no"
    }

    @Synchronized
    fun snapshot(): Nat64Result {
        val copy = Nat64Result()
        copy.ipv6Only = ipv6Only
        copy.ipv4Result = ipv4Result
        copy.nat64 = nat64
        copy.prefix = prefix
        copy.logs.addAll(logs)
        return copy
    }

    @Synchronized
    override fun toString(): String = "Nat64Result(ipv6=${ipv6Text()}, ipv4=${ipv4Text()}, logs=$logs)"

    companion object {
        fun empty(): Nat64Result = Nat64Result()
    }
}
