/*
 * Records class names from any thread in first-seen order and drops duplicates. tracked() copies
 * the set while holding its lock, because iterating a synchronized set needs that lock.
 */
package px

import java.util.Collections

/**
 * The classes seen loaded in this run, for the coverage report.
 */
object ClassTracker {
    private val seen: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    @JvmStatic
    fun track(classes: List<String>) {
        seen.addAll(classes)
    }

    @JvmStatic
    fun tracked(): Set<String> = synchronized(seen) { LinkedHashSet(seen) }
}
