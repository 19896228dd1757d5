/*
 * Callback that receives a long index with a byte buffer and answers a boolean.
 */
package ba;

public interface BufferHandler {
    boolean handleBuffer(long index, byte[] buffer);
}
