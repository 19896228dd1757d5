/*
 * Tagged callback through which a single value of type T is delivered.
 */
package xa

interface ResultCallback<T> : Tagged {
    fun onReceiveValue(value: T)
}
