/*
 * Builds text in a char array that grows when needed. size counts the used prefix of buffer, and
 * toString copies only that prefix. Both append methods and reserve call grow when the length they
 * need is more than the array can hold, so a run of appends copies the array only a logarithmic
 * number of times.
 */
package com.megvii.liveness;

import java.io.Serializable;

public final class GrowableCharBuffer implements Serializable {
    public int size;
    public char[] buffer;

    public GrowableCharBuffer(int initialAllocatedSize) {
        LivenessUtils.checkCapacity(initialAllocatedSize, "Buffer capacity");
        buffer = new char[initialAllocatedSize];
    }

    public void append(char ch) {
        int used = size + 1;
        if (used > buffer.length) {
            grow(used);
        }
        buffer[size] = ch;
        size = used;
    }

    public void append(String str) {
        if (str == null) {
            // A null string is written as the four characters "null", so it still adds to size.
            str = "null";
        }
        int associatedLength = str.length();
        int used = size + associatedLength;
        if (used > buffer.length) {
            grow(used);
        }
        str.getChars(0, associatedLength, buffer, size);
        size = used;
    }

    @Override
    public String toString() {
        return new String(buffer, 0, size);
    }

    public void reserve(int additionalAllocatedSize) {
        // A zero or negative request does nothing; otherwise it grows only when the free space,
        // buffer.length minus size, is too small.
        if (additionalAllocatedSize <= 0) {
            return;
        }
        if (additionalAllocatedSize > (buffer.length - size)) {
            grow(size + additionalAllocatedSize);
        }
    }

    public final void grow(int minCapacity) {
        // Takes the larger of double the length and minCapacity: with length 4 and size 3,
        // appending ten chars asks for 13, and max(8, 13) gives 13; a zero-length buffer doubles
        // to 0, so minCapacity decides.
        char[] newBuffer = new char[Math.max(buffer.length << 1, minCapacity)];
        System.arraycopy(buffer, 0, newBuffer, 0, size);
        buffer = newBuffer;
    }
}
