/*
 * Wraps either a lambda or a Runnable and runs whichever one was given when execute is called.
 */
package vt

import wt.Logger

class Job {
    private val job: Runnable?
    private val task: (() -> Unit)?

    constructor(job: (() -> Unit)) {
        this.task = job
        this.job = null
    }

    constructor(job: Runnable) {
        this.job = job
        this.task = null
    }

    internal fun execute() {
        if (job == null && task != null) {
            task.invoke()
        } else if (job is Runnable && task == null) {
            job.run()
        } else {
            // Fallback when neither or both fields are set: it logs and runs nothing.
            Logger.log("you must set job or task.")
        }
    }
}
