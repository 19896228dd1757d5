package g60

import android.net.LinkProperties

/** Looks at the addresses of a network link. */
internal interface LinkInspector {
    fun isIpv6Only(properties: LinkProperties?): Boolean
}
