/*
 * A Header that also hands out the buffer holding its raw line.
 */
package com.megvii.liveness;

/** A header kept as the line it was read from. */
public interface BufferedHeader extends Header {
    GrowableCharBuffer getBuffer();
}
