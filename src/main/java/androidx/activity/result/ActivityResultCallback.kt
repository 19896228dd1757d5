package androidx.activity.result

/**
 * A callback for handling the result of an activity.
 */
fun interface ActivityResultCallback<O> {
    /**
     * Being a fun interface, a lambda can serve; a nullable O permits null results.
     */
    fun onActivityResult(result: O)
}
