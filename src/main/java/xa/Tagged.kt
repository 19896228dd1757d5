/*
 * Base for ResultCallback and FileChooserParams, exposing a nullable tag of any type.
 */
package xa

interface Tagged {
    fun getTag(): Any?
}
