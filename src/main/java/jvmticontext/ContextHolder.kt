package jvmticontext

import android.content.Context

/**
 * The application context of the JVMTI tools.
 */
object ContextHolder {
    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
