/*
 * Holds either a lambda or a Callable producing T and returns its result from execute; exceptions
 * thrown by either propagate to the caller.
 */
package vt

import java.util.concurrent.Callable
import wt.Logger

class Task<T> {
    private val job: Callable<T>?
    private val task: (() -> T)?

    constructor(job: () -> T) {
        this.task = job
        this.job = null
    }

    constructor(job: Callable<T>) {
        this.job = job
        this.task = null
    }

    @Throws(Exception::class)
    internal fun execute(): T? {
        return if (job == null && task != null) {
            task.invoke()
        } else if (job is Callable<T> && task == null) {
            job.call()
        } else {
            // With neither or both set, it logs and yields null, so callers must handle a null
            // result.
            Logger.log("you must set job or task on Call.")
            null
        }
    }
}
