/*
 * Allocates a fresh byte array on every call and returns null for sizes below one.
 */
package app.io;

/** Hands out copy buffers. */
final class BufferPool {
    private BufferPool() {
    }

    /** A buffer of the given size, or null for a size below 1. */
    static byte[] acquire(int size) {
        return size < 1 ? null : new byte[size];
    }
}
