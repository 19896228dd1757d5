/*
 * Declares a reporting callback that takes a key and a detail map.
 */
package ux

interface Reporter {
    fun report(key: String, info: Map<String, Any>)
}
