package permission

/** Lets the report screens know a permission answer came back, e.g. to refresh what they show. */
object PermissionHook {
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()

    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    /** Drops a listener added by [addListener], e.g. when its screen is destroyed. */
    fun removeListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    fun onPermissionResult() {
        listeners.forEach { it() }
    }
}
