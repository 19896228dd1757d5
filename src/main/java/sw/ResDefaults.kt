/*
 * resListJson returns an empty JSON array, so the default list holds no resources.
 */
package sw

/** The speech resources downloaded when the remote config names none: none. */
object ResDefaults {
    fun resListJson(): String = "[]"
}
