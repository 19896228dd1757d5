package ek0

/**
 * Compares two entries of [entrySize] bytes, read from the given arrays at the given indices.
 */
internal interface ByteArrayComparator {

    /**
     * The two entries may lie in the same array; only the first entrySize bytes from each index
     * are compared.
     */
    fun compare(entrySize: Int, o1Array: ByteArray, o1Index: Int, o2Array: ByteArray, o2Index: Int): Int
}
