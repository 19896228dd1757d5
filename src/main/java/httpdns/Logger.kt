/*
 * Forwards each error, with its tag, message and throwable, to Android's Log.e.
 */
package httpdns

/** Log of the HTTP-DNS sender. */
object Logger {
    fun error(tag: String, msg: String, throwable: Throwable?) {
        android.util.Log.e(tag, msg, throwable)
    }
}
