package com.didiglobal.teemo.ipstack

import android.net.LinkProperties
import android.os.Build

/**
 * Finds the NAT64 prefix of a link from what the system discovered for it (RFC 7050 / RA PREF64,
 * LinkProperties.getNat64Prefix on Android 11+).
 */
class Nat64PrefixUtil {

    private var prefix: String = ""
    private var source: String = ""

    /** True when the link has a NAT64 prefix; prefixText() then holds it, e.g. "64:ff9b::". */
    fun hasNat64(properties: LinkProperties?): Boolean {
        prefix = ""
        if (properties == null) {
            source = "no link properties"
            return false
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            source = "nat64 prefix needs api 30, have ${Build.VERSION.SDK_INT}"
            return false
        }
        val nat64 = properties.nat64Prefix
        if (nat64 == null) {
            source = "link has no nat64 prefix"
            return false
        }
        prefix = nat64.address.hostAddress ?: ""
        source = "link nat64 prefix $nat64"
        return prefix.isNotEmpty()
    }

    fun prefixText(): String = prefix

    fun sourceText(): String = source
}
