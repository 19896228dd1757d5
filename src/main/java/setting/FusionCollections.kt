package setting

/** The entries of a split list, trimmed, without the blank ones. */
internal fun List<String>.trimmedNonEmpty(): List<String> = map { it.trim() }.filter { it.isNotEmpty() }
