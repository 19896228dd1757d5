/*
 * Suspends until WorkInfosObserver resumes it with the outcome of the named unique work.
 */
package com.didi.tools.ultron.loader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun CoroutineScope.awaitUniqueWork(uniqueWorkName: String): Result<Boolean> = suspendCancellableCoroutine { continuation ->
    val data = SoInstaller.workManager.getWorkInfosForUniqueWorkLiveData(uniqueWorkName)
    // observeForever has no lifecycle owner, so the observer removes itself when it is done.
    data.observeForever(WorkInfosObserver(continuation, data))
}
