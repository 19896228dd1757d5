/*
 * Turns the owner fields of a tracked step into event parameters. toParams leaves out each null
 * field instead of mapping it to null, so an empty TrackInfo gives an empty map.
 */
package q0

/**
 * Who a tracked step belongs to: SDK, module and page.
 */
class TrackInfo {
    var sdkType: String? = null
    var sdkVersion: String? = null
    var moduleName: String? = null
    var moduleVersion: String? = null
    var pageUrl: String? = null

    fun toParams(): Map<String, Any> {
        val m = HashMap<String, Any>()
        sdkType?.let { m["o_sdktype"] = it }
        sdkVersion?.let { m["o_sdkver"] = it }
        moduleName?.let { m["o_module"] = it }
        moduleVersion?.let { m["o_modulever"] = it }
        pageUrl?.let { m["o_url"] = it }
        return m
    }
}
