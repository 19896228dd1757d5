package setting

/** The entries of a split list, trimmed, without the blank ones. */
internal fun List<String>.X4(): List<String> = map { it.trim() }.filter { it.isNotEmpty() }

/** Whether this text contains [other]. */
internal fun String.V1(other: String): Boolean = contains(other)

/** The elements of this set and of [other]. */
internal fun <T> Set<T>.x4(other: Set<T>): Set<T> = union(other)
