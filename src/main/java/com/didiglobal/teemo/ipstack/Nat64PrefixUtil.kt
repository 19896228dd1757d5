/*
 * Checks a link for a NAT64 prefix and, when there is one, turns it into text to which the two hex
 * groups of an IPv4 address can be appended. hasNat64 must be called first: it resets and then
 * sets the two fields that prefixText and sourceText only read back. sourceText always says either
 * why the answer was false or where the prefix came from.
 */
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

    /** True when the link has a /96 NAT64 prefix; prefixText() then holds its groups, e.g. "64:ff9b:0:0:0:0:". */
    fun hasNat64(properties: LinkProperties?): Boolean {
        // Cleared first, so every false answer leaves prefixText empty rather than holding a
        // previous link's prefix.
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
        // Only /96 is handled, because the code takes exactly the first 12 bytes, six groups, as
        // the prefix.
        if (nat64.prefixLength != 96) {
            source = "unsupported nat64 prefix $nat64"
            return false
        }
        // The first six 16-bit groups, each followed by ':', so that the IPv4 part (two more
        // groups) completes the address: 64:ff9b::/96 gives "64:ff9b:0:0:0:0:".
        val bytes = nat64.rawAddress
        val sb = StringBuilder()
        for (i in 0 until 6) {
            // Kotlin bytes are signed: 0x9b reads as -101, whose Int is 0xffffff9b. Masking with
            // 0xff gives 0x9b back, so the group is 0xff9b rather than a negative number that
            // toHexString would print as "ffffff9b". Groups are neither padded nor compressed, so
            // a zero group prints as "0".
            val group = ((bytes[2 * i].toInt() and 0xff) shl 8) or (bytes[2 * i + 1].toInt() and 0xff)
            sb.append(Integer.toHexString(group)).append(':')
        }
        prefix = sb.toString()
        source = "link nat64 prefix $nat64"
        return true
    }

    fun prefixText(): String = prefix

    fun sourceText(): String = source
}
