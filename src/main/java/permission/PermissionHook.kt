/*
 * Listeners stay for the life of the process; onPermissionResult runs each one on the caller's
 * thread, in the order added.
 */
package permission

/** Lets the report screens know a permission answer came back, e.g. to refresh what they show. */
object PermissionHook {
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()

    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun onPermissionResult() {
        listeners.forEach { it() }
    }
}
