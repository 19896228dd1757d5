/*
 * Resumes a waiting coroutine once the first WorkInfo of a unique work reaches a finished state,
 * then stops observing. Enqueued, blocked or running states leave it waiting.
 */
package com.didi.tools.ultron.loader

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import kotlinx.coroutines.CancellableContinuation

/**
 *
 * @Description: 监听下载结果
 **/
internal class WorkInfosObserver(
    private val continuation: CancellableContinuation<Result<Boolean>>,
    private val data: LiveData<List<WorkInfo>>
) : Observer<List<WorkInfo>> {
    override fun onChanged(workInfos: List<WorkInfo>) {

        val workInfo = workInfos.firstOrNull()
        if (workInfo != null) {
            if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                // The outer Result is the resumption value; the inner one is what awaitUniqueWork
                // returns.
                continuation.resumeWith(Result.success(Result.success(true)))
            }
            if (workInfo.state == WorkInfo.State.FAILED) {
                val error = workInfo.outputData.getString("err")
                // A failure here makes awaitUniqueWork throw instead of returning a failed Result;
                // the err output may be null.
                continuation.resumeWith(
                    Result.failure(
                        RuntimeException("Download err $error")
                    )
                )
            }
            if (workInfo.state == WorkInfo.State.CANCELLED) {
                continuation.resumeWith(
                    Result.failure(
                        RuntimeException("Download err: work cancelled")
                    )
                )
            }
            // Finished states, including CANCELLED, stop observing.
            if (workInfo.state.isFinished) {
                data.removeObserver(this)
            }
        } else {
            // An empty list means nothing is registered under the name, so observing stops before
            // failing.
            data.removeObserver(this)
            continuation.resumeWith(
                Result.failure(
                    RuntimeException("Download err: can't find workInfo")
                )
            )
        }

    }
}
