/*
 * Loads a remote library off the main thread: install fetches it if needed, System.load loads it,
 * and an exception from either step reaches onFailure.
 */
package com.didi.tools.ultron.loader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Loads native libraries that SoInstaller fetches on demand. */
object SoLoader {
    /** Installs the library if needed and loads it; the callback runs on a background thread. */
    @JvmStatic
    fun loadLibraryRemoteAsync(library: String, callback: LoadCallback) {
        GlobalScope.launch(Dispatchers.IO) {
            // mapCatching turns an exception from System.load into a failure instead of letting it
            // end the coroutine.
            SoInstaller.install(library)
                .mapCatching { System.load(it.absolutePath) }
                .onSuccess { callback.onSuccess() }
                .onFailure { callback.onFailure(it) }
        }
    }
}
