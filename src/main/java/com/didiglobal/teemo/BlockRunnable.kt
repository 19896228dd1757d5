/*
 * Adapts a Kotlin lambda to Runnable by calling it in run().
 */
package com.didiglobal.teemo

internal class BlockRunnable(
    private val block: () -> Unit
) : Runnable {
    override fun run() {
        block()
    }
}
